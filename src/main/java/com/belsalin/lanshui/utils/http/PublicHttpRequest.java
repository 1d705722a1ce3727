/*
 * Static helpers that build an HttpRequestParams for a named server endpoint, add body fields and
 * post it through xUtils, usually returning the Cancelable handle. Some methods take a
 * caller-supplied HttpCallBack and leave result handling to it. The two list loaders build their
 * own callback that merges a page of results into a caller-owned list and adapter. Those loaders
 * keep paging state in the SwipeViewGroup's paging helper. Several requests read the signed-in
 * user from BaseActivity.userData, which must be set before they are called.
 */
package com.belsalin.lanshui.utils.http;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.BaseAdapter;

import com.belsalin.lanshui.R;
import com.belsalin.lanshui.application.base.BaseActivity;
import com.belsalin.lanshui.model.SimpleJsonData;
import com.belsalin.lanshui.model.TuijianData;
import com.belsalin.lanshui.model.UserInforData;
import com.belsalin.lanshui.model.XuQiuData;
import com.belsalin.lanshui.model.XuQiuScreenData;
import com.belsalin.lanshui.model.enumeration.CarPropetry;
import com.belsalin.lanshui.model.enumeration.GpsStatus;
import com.belsalin.lanshui.model.enumeration.SeeStatus;
import com.belsalin.lanshui.model.enumeration.UserMode;
import com.belsalin.lanshui.ui.widget.SwipeViewGroup;
import com.belsalin.lanshui.ui.widget.empty_layout.ContextData;
import com.belsalin.lanshui.ui.widget.empty_layout.LoadingAndRetryManager;

import java.util.Collection;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.x;

/**
 * Holds no fields, so the only state shared between requests is BaseActivity.userData and any
 * SwipeViewGroup passed in.
 */
public class PublicHttpRequest {

    /**
     * 留言
     * @param content2 留言内容
     * @param idd 订单号
     * @param send 发送留言者
     * @param rid 接收留言者
     * @param rtype 接收留言者类型
     */
    public static void postLiuyan(Context content, String content2, String idd, UserInforData send, int rid, int rtype){
        HttpRequestParams entity = new HttpRequestParams("AllMessageInfoAndSend");
        entity.addBodyParameter("idd", idd);
        entity.addBodyParameter("content", content2);
        // send must be non-null, because the sender's id and type are read from it directly.
        entity.addBodyParameter("id", send.getId());
        // The key "retype" carries the sender's type, while "rtype" below carries the receiver's
        // type.
        entity.addBodyParameter("retype", send.getUserType());
        entity.addBodyParameter("rid", rid);
        entity.addBodyParameter("rtype", rtype);
        HttpCallBack<SimpleJsonData> callBack = new HttpCallBack<SimpleJsonData>(content){
            @Override
            public void onSuccess(SimpleJsonData result) {
                super.onSuccess(result);
                if (result.getCode() == 0){}
            }
        };
        // The Cancelable returned by post is dropped, so a caller cannot cancel this request.
        x.http().post(entity, callBack);
    }

    /**
     * Loads one page of results for the filter in screenData. With isFirst true, paging restarts
     * and the list is replaced once the response arrives; otherwise the page is appended.
     */
    public static Callback.Cancelable getXuQiuData(final Context content, final boolean isFirst,
                                                      final RecyclerView.Adapter adapter, XuQiuScreenData screenData, final List listDatas,
                                                      final SwipeViewGroup swipeViewGroup, final LoadingAndRetryManager loadingAndRetryLayout){
        // The reset must come before addPaging, so that a first load always requests the first
        // page.
        if (isFirst){
            swipeViewGroup.getPagingHelp().clear();
        }
        HttpRequestParams entity = new  HttpRequestParams("SupplyAndUseCars");
        entity.addPaging(swipeViewGroup.getPagingHelp());
        // With screenData null, only the paging fields are sent and the results are unfiltered.
        if (screenData != null){
            if (!TextUtils.isEmpty(screenData.getTitle())){
                entity.addBodyParameter("Title", screenData.getTitle());
            }
            String startTime = screenData.getStartTime();
            if (!TextUtils.isEmpty(startTime)){
                entity.addBodyParameter("STime", startTime);
            }
            String endTime = screenData.getEndTime();
            if (!TextUtils.isEmpty(endTime)){
                entity.addBodyParameter("ETime", endTime);
            }
            if (screenData.getStartCityData() != null){
                // Each place level is sent by name, and only when its id is above zero and its
                // name is non-empty. For example, proId 0 with a name still omits SProvince.
                if (screenData.getStartCityData().getProId() > 0 && !TextUtils.isEmpty(screenData.getStartCityData().getProName())){
                    entity.addBodyParameter("SProvince", screenData.getStartCityData().getProName());
                }
                if (screenData.getStartCityData().getCityId() > 0 && !TextUtils.isEmpty(screenData.getStartCityData().getCityName())){
                    entity.addBodyParameter("SCity", screenData.getStartCityData().getCityName());
                }
                if (screenData.getStartCityData().getAreaId() > 0 && !TextUtils.isEmpty(screenData.getStartCityData().getAreaName())){
                    entity.addBodyParameter("SCounty", screenData.getStartCityData().getAreaName());
                }
                if (screenData.getStartCityData().getJichang() > 0 && !TextUtils.isEmpty(screenData.getStartCityData().getJichangName())){
                    entity.addBodyParameter("SAir", screenData.getStartCityData().getJichangName());
                }
            }
            if (screenData.getEndCityData() != null){
                if (screenData.getEndCityData().getProId() > 0 && !TextUtils.isEmpty(screenData.getEndCityData().getProName())){
                    entity.addBodyParameter("EProvince", screenData.getEndCityData().getProName());
                }
                if (screenData.getEndCityData().getCityId() > 0 && !TextUtils.isEmpty(screenData.getEndCityData().getCityName())){
                    entity.addBodyParameter("ECity", screenData.getEndCityData().getCityName());
                }
                if (screenData.getEndCityData().getAreaId() > 0 && !TextUtils.isEmpty(screenData.getEndCityData().getAreaName())){
                    entity.addBodyParameter("ECounty", screenData.getEndCityData().getAreaName());
                }
                if (screenData.getEndCityData().getJichang() > 0 && !TextUtils.isEmpty(screenData.getEndCityData().getJichangName())){
                    entity.addBodyParameter("EAir", screenData.getEndCityData().getJichangName());
                }
            }
            // Both bounds are sent only as a valid pair. Min 5 with max 3, or min 0 with max 10,
            // sends neither bound.
            if (screenData.getMinNum() > 0 && screenData.getMaxNum() > 0 && screenData.getMinNum() <= screenData.getMaxNum()){
                entity.addBodyParameter("NumMax", screenData.getMaxNum());
                entity.addBodyParameter("NumMin", screenData.getMinNum());
            }
            // A null property or CarPropetry.All means no Propetry filter is sent.
            if (screenData.getPropetry() != null && screenData.getPropetry() != CarPropetry.All){
                entity.addBodyParameter("Propetry", screenData.getPropetry().getValuse());
            }
        }
        HttpCallBack<SimpleJsonData> callBack = new HttpCallBack<SimpleJsonData>(content){
            @Override
            public void onSuccess(SimpleJsonData result) {
                super.onSuccess(result);
                // A non-zero code leaves the list, the adapter and the empty view untouched.
                if (result.getCode() == 0){
                    // The list is cleared here rather than before the request, so the old items
                    // stay visible until the response arrives.
                    if (isFirst){
                        listDatas.clear();
                    }
                    // Only the items returned by getValidData are appended, and the adapter is
                    // refreshed when that batch is non-empty or the list was cleared, so a later
                    // page with no new items leaves the list and its view as they were.
                    Collection<XuQiuData> validData = swipeViewGroup.getValidData(result.getData(XuQiuData.class));
                    listDatas.addAll(validData);
                    if (isFirst || validData.size() != 0){
                        adapter.notifyDataSetChanged();
                    }
                    // The empty view appears only when nothing is left after the merge. A null
                    // loadingAndRetryLayout skips it.
                    if (listDatas.size() == 0 && loadingAndRetryLayout != null){
                        loadingAndRetryLayout.showEmpty(new ContextData(content.getString(R.string.autoloadding_no_data), 0));
                    }
                }
            }
        }.setSwipeToLoadLayout(isFirst ? swipeViewGroup.swipeView : null).setStatusChangListener(swipeViewGroup.getRecyclerView()).setLoadingAndRetryManager(loadingAndRetryLayout);
        return x.http().post(entity, callBack);
    }

    /**
     * Both IDs are sent unchanged, and the caller's callback decides how to read the reply.
     */
    public static <T> Callback.Cancelable getAddress(int ID, int Meth, HttpCallBack<T> callBack){
        HttpRequestParams entity = new HttpRequestParams("ByIDAddress");
        entity.addBodyParameter("ID", ID);
        entity.addBodyParameter("Meth", Meth);
        return x.http().post(entity, callBack);
    }

    /**
     * BaseActivity.userData must be non-null here, because its id and type are sent along with the
     * order number and status.
     */
    public static <T> Callback.Cancelable postTongyiAndJujue(String IDD, int status, HttpCallBack<T> callBack) {
        HttpRequestParams entity = new HttpRequestParams("RefuseorReOrder");
        entity.addBodyParameter("IDD", IDD);
        entity.addBodyParameter("ID", BaseActivity.userData.getId());
        entity.addBodyParameter("status", status);
        entity.addBodyParameter("Type", BaseActivity.userData.getUserType());
        return x.http().post(entity, callBack);
    }

    /**
     * Follows the same page-and-merge flow as getXuQiuData, but for a BaseAdapter backed by a
     * ListView, and with no filter beyond the current user.
     */
    public static Callback.Cancelable getTuijianData(final Context content, final boolean isFirst,
                                                      final BaseAdapter adapter, final List listDatas,
                                                      final SwipeViewGroup swipeViewGroup, final LoadingAndRetryManager loadingAndRetryLayout){
        if (isFirst){
            swipeViewGroup.getPagingHelp().clear();
        }
        HttpRequestParams params = new HttpRequestParams("FriendsListAndReply");
        params.addPaging(swipeViewGroup.getPagingHelp());
        params.addBodyParameter("ID", BaseActivity.userData.getId());
        // The same endpoint is also used by postTuijianFriend with sType 2, so this value is what
        // separates the two calls.
        params.addBodyParameter("sType", 1);
        params.addBodyParameter("UserType", BaseActivity.userData.getUserType());
        HttpCallBack<SimpleJsonData> callBack = new HttpCallBack<SimpleJsonData>(content){
            @Override
            public void onSuccess(SimpleJsonData result) {
                super.onSuccess(result);
                if (result.getCode() == 0){
                    if (isFirst){
                        listDatas.clear();
                    }
                    Collection<TuijianData> validData = swipeViewGroup.getValidData(result.getData(TuijianData.class));
                    listDatas.addAll(validData);
                    if (isFirst || validData.size() != 0){
                        adapter.notifyDataSetChanged();
                    }
                    if (listDatas.size() == 0 && loadingAndRetryLayout != null){
                        // The empty state uses fixed text passed straight to ContextData, unlike
                        // getXuQiuData, which reads a string resource.
                        loadingAndRetryLayout.showEmpty(new ContextData("您还没有推荐好友", 0, "立即推荐"));
                    }
                }
            }
        }.setSwipeToLoadLayout(isFirst ? swipeViewGroup.swipeView : null).setStatusChangListener(swipeViewGroup.getListView()).setLoadingAndRetryManager(loadingAndRetryLayout);
        return x.http().post(params, callBack);
    }

    public static <T> Callback.Cancelable postTuijianFriend(String gsmc, String fName, String fTel, String fType, HttpCallBack<T> callBack){
        HttpRequestParams entity = new HttpRequestParams("FriendsListAndReply");
        entity.addBodyParameter("ID", BaseActivity.userData.getId());
        entity.addBodyParameter("sType", 2);
        // Only gsmc is optional. fName, fTel and fType are added even when null or empty.
        if (!TextUtils.isEmpty(gsmc)){
            entity.addBodyParameter("gsmc", gsmc);
        }
        // UserType goes through UserMode.getValuse(...).getValuse() here, while getTuijianData
        // sends getUserType() unchanged.
        entity.addBodyParameter("UserType", UserMode.getValuse(BaseActivity.userData.getUserType()).getValuse());
        entity.addBodyParameter("fName", fName);
        entity.addBodyParameter("fTel", fTel);
        entity.addBodyParameter("fType", fType);
        return x.http().post(entity, callBack);
    }

    /**
     * 拉近圈
     * @param id 合作方id
     * @param type 合作方类型
     * */
    public static <T> Callback.Cancelable lajinTeam(int id, int type, HttpCallBack<T> callBack) {
        // The current user is sent as ID and the partner as PID.
        HttpRequestParams entity = new HttpRequestParams("AgencyServer/AgencyAddCoopPartners");
        entity.addBodyParameter("ID", BaseActivity.userData.getId());
        entity.addBodyParameter("PID", id);
        entity.addBodyParameter("Type", type);
        // OpType is always 0 in this call.
        entity.addBodyParameter("OpType", 0);
        return x.http().post(entity, callBack);
    }

    public static <T> Callback.Cancelable lxsUpdataGcfAndDySee(String IDD, SeeStatus gcf, SeeStatus dy, HttpCallBack<T> callBack) {
        HttpRequestParams entity = new HttpRequestParams("AgencyServer/AgenSetISSeeCusts");
        entity.addBodyParameter("IDD", IDD);
        // gcf sets CType and dy sets GType, each through its getKey() value.
        entity.addBodyParameter("CType", gcf.getKey());
        entity.addBodyParameter("GType", dy.getKey());
        return x.http().post(entity, callBack);
    }

    /**
     * 设置用户gps状态
     */
    public static <T> Callback.Cancelable userGpsSee(BaseActivity activity, final GpsStatus gpsStatus, final PublicHttpRequestCallback publicHttpRequestCallback) {
        HttpRequestParams entity = new HttpRequestParams("GpsOpen");
        entity.addBodyParameter("id", BaseActivity.userData.getId());
        entity.addBodyParameter("type", BaseActivity.userData.getUserType());
        entity.addBodyParameter("open", gpsStatus.getKey());
        HttpCallBack<SimpleJsonData> callBack = new HttpCallBack<SimpleJsonData>(activity, "设置中..."){
            @Override
            public void onSuccess(SimpleJsonData result) {
                super.onSuccess(result);
                // The server message is shown for any code, before the success check.
                showMessageNoFinish(result);
                if (result.getCode() == 0){
                    // The new state is parsed from the LclOpen field into a GpsStatus and passed
                    // as Object, so the receiver must cast it.
                    publicHttpRequestCallback.onSuccess(GpsStatus.getState(JsonHelper.getInt(result.getJsonObject(), "LclOpen")));
                }
            }
        };
        return x.http().post(entity, callBack);
    }

    /**
     * Callback with a single untyped result. Each caller must know which type a given request
     * delivers.
     */
    public interface PublicHttpRequestCallback{
        void onSuccess(Object object);
    }
}
