/*
 * Shows the recommended-friends list in a SwipeViewGroup, with the bottom tab set and an "添加"
 * button that opens AddFriendActivity. Fetching is delegated to PublicHttpRequest.getTuijianData,
 * which receives the adapter, the shared listDatas, the swipe group and the loading manager, so it
 * fills the list and updates the views itself. A refresh or retry asks for the first page, and
 * scrolling to the end asks for the next one. A successful return from AddFriendActivity puts the
 * list back into its refreshing state.
 */
package com.belsalin.lanshui.ui.shiji.activity.tuijian;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.belsalin.lanshui.R;
import com.belsalin.lanshui.adapter.TuijianAdapter;
import com.belsalin.lanshui.application.base.BaseActivity;
import com.belsalin.lanshui.application.base.MainBaseActivity;
import com.belsalin.lanshui.model.TuijianData;
import com.belsalin.lanshui.ui.common.AddFriendActivity;
import com.belsalin.lanshui.ui.widget.SwipeViewGroup;
import com.belsalin.lanshui.ui.widget.autoloadding.OnLoaddingListener;
import com.belsalin.lanshui.ui.widget.empty_layout.ContextData;
import com.belsalin.lanshui.utils.http.PublicHttpRequest;
import com.belsalin.lanshui.utils.other.ObjectUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 推荐好友
 */
public class TuijianActivity extends MainBaseActivity implements OnLoaddingListener,OnRefreshListener
{
	private TuijianAdapter adapter;
	private List<TuijianData> listDatas = new ArrayList<TuijianData>();
	@ViewInject(R.id.switchRoot)
	private SwipeViewGroup swipeViewGroup;
	
	public static void startUI(Activity activity)
	{
		Intent intent = new Intent(activity, TuijianActivity.class);
		// REORDER_TO_FRONT brings an existing instance of this screen forward instead of stacking
		// a new one.
		intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		activity.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sj_tuijian);
		
		initView();
		getService(true);
	}
	
	@Override
	public void initView()
	{
		setCurrentBotton(3,3);
		
		setBackArrows(findViewById(R.id.top_bar_left));
		setTop(null, 0, getString(R.string.botton_tab33), "添加", 0);

		adapter = new TuijianAdapter(TuijianActivity.this, listDatas);
		swipeViewGroup = (SwipeViewGroup) findViewById(R.id.switchRoot);
		swipeViewGroup.setDividerHeight(1.2f);
		swipeViewGroup.setAdapter(adapter);
		swipeViewGroup.setOnLoaddingListener(this);
		swipeViewGroup.setOnRefreshListener(this);
		swipeViewGroup.getListView().setPadding(ObjectUtils.dip2px(this, getResources().getDimension(R.dimen.dp_6)), 0, ObjectUtils.dip2px(this, getResources().getDimension(R.dimen.dp_6)), 0);
		// Text shown when loading more finds no further friends.
		swipeViewGroup.getConfigChang().setAutoloaddingNoData("没有更多的好友");
	}
	
	@Event(R.id.top_bar_right)
	private void fbOnClick(View v)
	{
		AddFriendActivity.startUI(this);
	}
	
	/**
	 * 获取数据
	 */
	private void getService(boolean isFirst)
	{
		// isFirst true starts from the first page; the request is registered so the base activity
		// can cancel it.
		Callback.Cancelable cancelable = PublicHttpRequest.getTuijianData(this,isFirst, adapter, listDatas, swipeViewGroup,loadingAndRetryManager);
		addCancelable(cancelable);
	}
	
	@Override
	public void onLoadding()
	{
		getService(false);
	}
	
	@Override
	public void onRefresh()
	{
		getService(true);
	}
	
	@Override
	public void onRetry(BaseActivity.MODE type, ContextData data)
	{
		// In the empty state the retry action opens the add-friend screen; any other state reloads
		// the list.
		if (type == BaseActivity.MODE.Empty)
		{
			fbOnClick(null);
		}else{
			getService(true);
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Both the request code and the result code must equal SUCCESS_FINISH_CODE, so other
		// results are ignored.
		if (requestCode == AddFriendActivity.SUCCESS_FINISH_CODE && resultCode == AddFriendActivity.SUCCESS_FINISH_CODE)
		{
			swipeViewGroup.setRefreshing(true);
		}
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
	}
	
	@Override
	protected void onPause()
	{
		super.onPause();
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
	}
}
