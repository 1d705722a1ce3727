/*
 * Combines the looping pager, a row of indicator dots and a timed auto-advance into one banner
 * inflated from a layout. Call setPages first: it stores the data, builds one dot per item, hands
 * adapter and dot list to the pager, then refreshes the adapter, which builds the wrap pages and
 * selects the first real page. startTurning posts an AdSwitchTask that moves one page on and
 * reposts itself while turning is true; touching pauses it and releasing resumes it. The dot list
 * object is shared with the pager, so rebuilding dots changes what the pager recolours.
 */
package com.belsalin.lanshui.ui.widget.banner;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.belsalin.lanshui.R;
import com.belsalin.lanshui.utils.other.ObjectUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class ConvenientBanner<T> extends LinearLayout {
    /**
     * Auto-advance interval used by startTurning(), in milliseconds as postDelayed expects.
     */
    private static long DEFAULT_TIME = 6000;

    /**
     * 设置页指示器对齐方式
     */
    public static enum PageIndicatorAlign {

        /**
         * 居左
         */
        ALIGN_PARENT_LEFT,

        /**
         * 居右
         */
        ALIGN_PARENT_RIGHT,

        /**
         * 居中
         */
        CENTER_HORIZONTAL
    }

    /**
     * 显示的数据
     */
    private List<T> mDatas;
    /**
     * 中间布局的viewapger
     */
    private CBLoopViewPager viewPager;
    /**
     * Holds the dots; setPageIndicatorAlign assumes its layout params are RelativeLayout params.
     */
    private ViewGroup loPageTurningPoint;
    /**
     * One instance is both posted and removed, so removeCallbacks matches whatever run is pending.
     */
    private AdSwitchTask adSwitchTask;
    private CBPageAdapter pageAdapter;
    /**
     * 指示器的颜色，有两个值，[0]选中的颜色，[1]未选中的颜色
     */
    private int[] pageIndicatorColor = new int[]{Color.RED, Color.GRAY};
    /**
     * 分割
     */
    private int pageIndicatorSeparation = 3;
    /**
     * 指示器圆点的半径
     */
    private int circleRadius = 4;

    /**
     * 分别是图片的宽和高 当这两个值都不为0的时候，ConvenientBanner的高度，才会根据图片的缩放比 适配相应的缩放高度，如果这两个值为0
     * 那么ConvenientBanner是match_parent的特性
     */
    private int widthScroll = 0;
    private int heightScroll = 0;
    /**
     * Kept so a touch release can restart turning with the same interval.
     */
    private long autoTurningTime;
    private ArrayList<CircleDotsView> mPointViews = new ArrayList<>();
    /**
     * True while an advance is scheduled; AdSwitchTask checks it before moving and reposting.
     */
    private boolean turning;
    /**
     * Set by startTurning only with at least two items; stopTurning leaves it set, so a later
     * touch release restarts turning.
     */
    private boolean canTurn = false;
    /**
     * Read only by setPages, so its value then decides whether the new adapter loops.
     */
    private boolean canLoop = true;

    //初始化加载
    public ConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.obtainStyledAttributes(attrs,
                R.styleable.ConvenientBanner);
        // Attributes are read by position in the ConvenientBanner styleable array: 0 loop flag, 1
        // and 2 unselected and selected colours, 3 spacing, 4 radius, 5 and 6 width and height
        // ratio. Spacing and radius default to 3 and 4 dp in pixels.
        canLoop = ta.getBoolean(0, true);
        //选中的小圆点的颜色
        pageIndicatorColor[0] = ta.getColor(2, pageIndicatorColor[0]);
        //未选中小圆点的颜色
        pageIndicatorColor[1] = ta.getColor(1, pageIndicatorColor[1]);
        //小圆点的分割
        pageIndicatorSeparation = ta.getDimensionPixelSize(3, ObjectUtils.dip2px(context, pageIndicatorSeparation));
        //选中圆点的半径
        circleRadius = ta.getDimensionPixelSize(4, ObjectUtils.dip2px(context, circleRadius));

        widthScroll = ta.getInteger(5, widthScroll);
        heightScroll = ta.getInteger(6, heightScroll);
        // Must precede setPageIndicatorAlign, which needs the inflated dot container.
        init(context);
        //默认设置小圈点居中
        setPageIndicatorAlign(PageIndicatorAlign.CENTER_HORIZONTAL);

    }

    public ConvenientBanner(Context context, boolean showScroll) {
        this(context, null);
        // Null attributes give the defaults; the loop flag set here only matters if setPages runs
        // afterwards.
        this.canLoop = showScroll;
    }


    /**
     * 加载本地资源文件
     */
    private void init(Context context) {
        // Inflated into this view, so the returned root is this banner and both lookups search the
        // inflated children.
        View hView = LayoutInflater.from(context).inflate(R.layout.convenient_banner, this, true);
        viewPager = (CBLoopViewPager) hView.findViewById(R.id.cbLoopViewPager);
        loPageTurningPoint = (ViewGroup) hView.findViewById(R.id.loPageTurningPoint);

        adSwitchTask = new AdSwitchTask(this);
    }

    /**
     * 设置资源集合
     *
     * @param holderCreator 加载图片的控制类
     * @param datas         数据集合
     */
    public ConvenientBanner setPages(CBViewHolderCreator holderCreator, List<T> datas) {

        // Stored first because setPageIndicator sizes the dot row from it.
        this.mDatas = datas;

        pageAdapter = new CBPageAdapter<T>(getContext(), holderCreator, mDatas);
        setPageIndicator(pageIndicatorColor);
        viewPager.setAdapter(pageAdapter, mPointViews, pageIndicatorColor, canLoop);
        // This refresh builds the wrap pages, picks the first real page and colours the dots,
        // which exist by now.
        pageAdapter.notifyDataSetChanged();
        return this;
    }

    public void notifyDataSetChanged() {
        // Dots are rebuilt before the adapter refresh, since that refresh recolours the dot list
        // for the selected page.
        setPageIndicator(pageIndicatorColor);
        viewPager.getAdapter().notifyDataSetChanged();
    }

    /**
     * 设置是否显示小圆点
     *
     * @param visible true代表显示，false为隐藏
     */
    public ConvenientBanner setPointViewVisible(boolean visible) {
        loPageTurningPoint.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }


    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if ((widthScroll != 0) && (heightScroll != 0)) {
            // Height follows the width ratio, e.g. width 1080 with 16:9 gives 1080 * 9 / 16 = 607
            // after integer division. A zero in either value leaves the height alone and avoids
            // dividing by zero.
            int height = (getMeasuredWidth() * heightScroll) / widthScroll;
            getLayoutParams().height = height;
        }
    }

    /**
     * 设置布局的宽度和高度，与图片的比例设置 对里面的图片  进行布局
     */
    public void setWidthAndHeight(int widthScroll, int heightScroll) {
        this.widthScroll = widthScroll;
        this.heightScroll = heightScroll;
        if ((widthScroll != 0) && (heightScroll != 0)) {
            invalidate();
        }
    }

    /**
     * 设置指示器
     *
     * @param pageIndicatorColor 指示器的颜色数组，有两个值，[0]选中的颜色，[1]未选中的颜色
     */
    public ConvenientBanner setPageIndicator(int[] pageIndicatorColor) {
        // Each dot is a square twice the radius wide with the spacing on both sides, so neighbours
        // sit two spacings apart; radius 4 and spacing 3 give 8-pixel dots 6 pixels apart. All
        // dots share this params object.
        LayoutParams pageTurningPointLp = new LayoutParams(circleRadius * 2, circleRadius * 2);
        pageTurningPointLp.setMargins(pageIndicatorSeparation, 0, pageIndicatorSeparation, 0);
        this.pageIndicatorColor = pageIndicatorColor;
        mPointViews.clear();
        loPageTurningPoint.removeAllViews();
        if (mDatas != null) {
            // One dot per data item, not per adapter page, all unselected; without data the row
            // stays empty.
            for (int count = 0; count < mDatas.size(); count++) {
                //翻页指示的点
                CircleDotsView pointView = new CircleDotsView(getContext());
                pointView.setLayoutParams(pageTurningPointLp);
                pointView.setRadius(circleRadius);
                pointView.setCircleColor(pageIndicatorColor[1]);
                mPointViews.add(pointView);
                loPageTurningPoint.addView(pointView);
            }

        }
        return this;
    }

    /**
     * 设置圈点半径
     */
    public void setCircleRadius(int radius) {
        // Given in dp, stored in pixels, then the dots are rebuilt to apply it.
        this.circleRadius = ObjectUtils.dip2px(getContext(), radius);
        setPageIndicator(pageIndicatorColor);
    }

    /**
     * 设置指示器之间的间隔
     */
    public void setPageIndicatorSeparation(int padding) {
        // Given in dp, stored in pixels, then the dots are rebuilt to apply it.
        this.pageIndicatorSeparation = ObjectUtils.dip2px(getContext(), padding);

        setPageIndicator(pageIndicatorColor);
    }

    /**
     * 布置指示器点的位置
     *
     * @param align 居中或左或者右
     */
    @SuppressWarnings("deprecation")
    public ConvenientBanner setPageIndicatorAlign(PageIndicatorAlign align) {
        // Each of the three rules is set or cleared on every call, so only the chosen alignment
        // remains.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) loPageTurningPoint
                .getLayoutParams();
        layoutParams
                .addRule(
                        RelativeLayout.ALIGN_PARENT_LEFT,
                        align == PageIndicatorAlign.ALIGN_PARENT_LEFT ? RelativeLayout.TRUE
                                : 0);
        layoutParams
                .addRule(
                        RelativeLayout.ALIGN_PARENT_RIGHT,
                        align == PageIndicatorAlign.ALIGN_PARENT_RIGHT ? RelativeLayout.TRUE
                                : 0);
        layoutParams
                .addRule(
                        RelativeLayout.CENTER_HORIZONTAL,
                        align == PageIndicatorAlign.CENTER_HORIZONTAL ? RelativeLayout.TRUE
                                : 0);
        loPageTurningPoint.setLayoutParams(layoutParams);
        return this;
    }

    /**
     * Holds the banner weakly so a queued run does not by itself keep it reachable; as a nested
     * class it reads the banner's private fields.
     */
    static class AdSwitchTask implements Runnable {

        private final WeakReference<ConvenientBanner> reference;

        AdSwitchTask(ConvenientBanner convenientBanner) {
            this.reference = new WeakReference<>(convenientBanner);
        }

        @Override
        public void run() {
            ConvenientBanner convenientBanner = reference.get();
            if (convenientBanner != null && convenientBanner.viewPager != null && convenientBanner.turning) {
                // Goes through the pager's mapping: with three looping items, page 3 plus one is
                // 4, a copy page, so the pager jumps straight to page 1.
                int page = convenientBanner.viewPager.getCurrentItem() + 1;
                convenientBanner.viewPager.setCurrentItem(page);
                // Reposts only while turning stays true; stopTurning clears the flag and removes
                // the pending run.
                convenientBanner.postDelayed(convenientBanner.adSwitchTask,
                        convenientBanner.autoTurningTime);
            }
        }
    }

    /**
     * 是否翻页
     */
    public boolean isTurning() {
        return turning;
    }

    /**
     * 开始自动翻页
     *
     * @param autoTurningTime 自动翻页时间
     */
    public ConvenientBanner startTurning(long autoTurningTime) {
        // Stopping first leaves at most one pending run.
        if (turning) { // 如果设置了定时器，就先暂停
            stopTurning();
        }
        // Needs setPages first, since mDatas is read; with one item or none nothing is scheduled
        // and touch releases won't start it.
        if (mDatas.size() > 1) {
            canTurn = true;
            this.autoTurningTime = autoTurningTime;
            turning = true;
            postDelayed(adSwitchTask, autoTurningTime);
        } else {
            canTurn = false;
            turning = false;
        }
        return this;
    }

    /**
     * 停止翻页
     */
    public void stopTurning() {
        turning = false;
        removeCallbacks(adSwitchTask);
    }

    /**
     * 开始翻页
     */
    public ConvenientBanner startTurning() {
        return startTurning(DEFAULT_TIME);
    }

    /**
     * 设置翻页的效果，不需要效果可以传null
     */
    public ConvenientBanner setPageTransformer(ViewPager.PageTransformer transformer) {
        // The true argument asks the pager for reverse drawing order of pages.
        viewPager.setPageTransformer(true, transformer);
        return this;
    }

    public boolean isManualPageable() {
        return viewPager.isCanScroll();
    }

    /**
     * @param manualPageable true can manual page false cannot manual page
     */
    public void setManualPageable(boolean manualPageable) {
        // Only blocks swipes; auto-turning calls setCurrentItem directly and keeps working.
        viewPager.setCanScroll(manualPageable);
    }

    /**
     * touch is on the cycle view,the cycle turning will stop
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // ACTION_DOWN pauses turning; release, cancel or outside restart it with the last
        // interval. The event is always passed on, so the pager still gets it.
        switch (ev.getAction()) {

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_OUTSIDE:
                if (canTurn)
                    startTurning(autoTurningTime);
                break;
            case MotionEvent.ACTION_DOWN:
                if (canTurn)
                    stopTurning();
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 描述：获取当前条目.
     *
     * @return the current item
     */
    public int getCurrentItem() {
        // Returns the adapter page index, which in loop mode counts the front copy; -1 without a
        // pager.
        return viewPager != null ? viewPager.getCurrentItem() : -1;
    }

    public void setcurrentitem(int position) {
        if (viewPager != null) {
            // Goes through the pager's mapping, so a copy page index is redirected to its real
            // page.
            viewPager.setCurrentItem(position);
        }
    }

    public boolean isCanLoop() {
        return viewPager.isCanLoop();
    }

    public CBLoopViewPager getViewPager() {
        return viewPager;
    }

    public void setCanLoop(boolean canLoop) {
        this.canLoop = canLoop;
        // The pager's flag changes at once and rebuilds the pages; this banner's own flag is used
        // by the next setPages.
        viewPager.setCanLoop(canLoop);
    }
}
