/*
 * An auto-scrolling, looping banner of programs built on a ViewPager with a circle page indicator,
 * both inflated from a layout. setDatas stores the list and builds the pager. The adapter reports
 * a huge page count and maps positions back by modulo, and the pager starts near 10000 on a
 * position that maps to index 0. Auto play posts a runnable on a handler after delayMillis. A
 * Scroller swapped in by reflection sets how long each page change takes.
 */
package com.melsadex.join.homed.mobile.beifangyun.widget;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Scroller;
import android.widget.TextView;

import cn.ipanel.android.net.imgcache.ImageCacheLoader;
import cn.ipanel.android.net.imgcache.ImageFetchTask;

import com.melsadex.join.homed.AppSettings;
import com.melsadex.join.homed.entity.ProgramListObject.ProgramListItem;
import com.melsadex.join.homed.mobile.beifangyun.R;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class Banner extends FrameLayout {

    ViewPager viewPager;
    private CirclePageIndicator pageIndicator;
    private BannerScroller scroller;
    BannerPagerAdapter adapter;
    OnBannerListener listener;//点击item时的回调接口
    private List<ProgramListItem> programs = new ArrayList<>();
    /**
     * Set true by startAutoPlay and false by stopAutoPlay, so it tells whether a timed post is
     * meant to be pending.
     */
    boolean autoPlay = true;//是否启动自定功能
    int pageIndex = 0;
    //设置定时滚动
    Handler handler = new Handler();//用于自动滚动
    int delayMillis = 6000;//默认轮播时间
    private boolean autoPlayEnabled = true;//是否自动轮播
    /**
     * Final, so start and stop post and remove the same instance; removeCallbacks matches the
     * runnable by identity.
     */
    private final Runnable autoPlayRunnable = new BannerAutoScroller(this);


    public Banner(Context context) {
        super(context);
        initViews();
    }


    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public Banner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        FrameLayout.inflate(getContext(), R.layout.banner, this);
        viewPager = (ViewPager) findViewById(R.id.vp);
        pageIndicator = (CirclePageIndicator) findViewById(R.id.cpi_image_indicator);
        initScroller();
    }

    /**
     * Replaces the ViewPager's private mScroller by reflection so that setDuration and
     * setUseDefaultDuration apply. If the field is missing or not accessible, the trace is printed
     * and scroller stays null. The pager then keeps its own scroller, getDuration returns 0 and
     * both setters do nothing.
     */
    private void initScroller() {
        try {
            Field m = ViewPager.class.getDeclaredField("mScroller");
            m.setAccessible(true);

            scroller = new BannerScroller(viewPager.getContext());
            m.set(viewPager, scroller);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * Each call sets a new adapter and adds one more page change listener to the pager.
     */
    private void setupPager() {
        viewPager.setAdapter(adapter = new BannerPagerAdapter());
        if (programs.size() == 1)
            pageIndicator.setVisibility(View.GONE);
        else if (programs.size() > 1) {
            pageIndicator.setVisibility(View.VISIBLE);
            // 10000 - 10000 % n is the largest multiple of n not above 10000, so the start maps to
            // index 0 and there is room to swipe back. With 3 programs, 10000 % 3 = 1, so the
            // pager starts at 9999, and 9999 % 3 = 0.
            viewPager.setCurrentItem(10000 - 10000 % adapter.getRealCount());
        }

        viewPager.addOnPageChangeListener(new BannerPageListener(this));
        pageIndicator.setViewPager(viewPager);
    }


    /****
     * 开启定时滚动功能
     */
    public void startAutoPlay() {
        // Does nothing before setDatas has built an adapter. Stopping first means a second call
        // replaces the pending post instead of adding another.
        if (adapter == null)
            return;
        if (autoPlayEnabled) {
            stopAutoPlay();
            autoPlay = true;
            handler.postDelayed(autoPlayRunnable, delayMillis);
        }
    }

    /****
     * 结束定时滚动功能
     */
    public void stopAutoPlay() {
        autoPlay = false;
        handler.removeCallbacks(autoPlayRunnable);
    }

    /**
     * Maps the virtual pager position back to a program index; with 3 programs, position 10001
     * gives 2.
     */
    public int getCurrentPage() {
        if (adapter == null || adapter.getRealCount() == 0)
            return 0;
        return viewPager.getCurrentItem() % adapter.getRealCount();
    }

    public int getDuration() {
        if (scroller != null)
            return scroller.getDefaultDuration();
        return 0;
    }

    /****
     * 图片滚动点击的监听器
     */
    public interface OnBannerListener {
        void onBannerClick(int position);
    }

    class BannerPagerAdapter extends LoopPagerAdapter {
        final Banner banner = Banner.this;

        public BannerPagerAdapter() {
        }

        @Override
        public int getRealCount() {
            return programs == null ? 0 : programs.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getCount() {
            // An empty list gives no pages and one program gives a single page with no looping.
            // More programs give Integer.MAX_VALUE pages, so swiping in either direction
            // practically never reaches an end.
            return programs == null || programs.size() == 0 ? 0 : programs.size() == 1 ? 1 : Integer.MAX_VALUE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            View view = LayoutInflater.from(container.getContext()).inflate(R.layout.small_item, container, false);
            // Pages are only built while getCount is positive, so getRealCount is at least 1 here.
            // For example, position 9999 with 3 programs gives index 0.
            int index = position % getRealCount();

            ProgramListItem program = programs.get(index);

            ImageView imageView = (ImageView) view.findViewById(R.id.iv_consume);

            TextView tv_name = (TextView) view.findViewById(R.id.tv_consume_name);

            CornerView corner_view = (CornerView) view.findViewById(R.id.corner_view);

            // A null item shows the loading label and gets no image, corner or click listener.
            if (program == null || programs.size() <= 0) {
                tv_name.setText("正在加载");

            } else {
                // Ids "0", "-1" and "-2" take the image URL from the tag, and only id "0" asks for
                // NO_CACHE so its image is fetched each time. Other ids load the poster at the
                // app's big size, except type 1, which gets no image.
                if (program.getId().equals("0")) {
                    if (program.getTag() != null && !TextUtils.isEmpty(program.getTag().toString())) {
                        ImageCacheLoader loader = ImageCacheLoader.getFetcher(container.getContext());
                        ImageFetchTask rqst = loader.createRequest(program.getTag().toString());
                        rqst.setCachePolicy(ImageFetchTask.CachePolicy.NO_CACHE);
                        loader.loadImage(rqst, imageView);
                    }

                } else if (program.getId().equals("-1") || program.getId().equals("-2")) {
                    String imgUrl = "";
                    if (!TextUtils.isEmpty(program.getTag())) {
                        imgUrl = program.getTag().toString();
                        ImageCacheLoader loader = ImageCacheLoader.getFetcher(imageView.getContext());
                        loader.loadImage(imgUrl, imageView);
                    }

                } else {
                    if (program.getType() != 1) {
                        String postUrl = "";
                        if (!TextUtils.isEmpty(program.getPoster_list().getPostUrl())) {
                            postUrl = program.getPoster_list().getPostUrlBySize(AppSettings.bigImageSize);
                            ImageCacheLoader loader = ImageCacheLoader.getFetcher(imageView.getContext());
                            loader.loadImage(postUrl, imageView);
                        }

                    }
                }

                corner_view.bindItem(program);
                tv_name.setText(program.getName());

                //监听view的点击事件
                view.setOnClickListener(new BannerItemClickListener(this, index));
            }
            container.addView(view, 0);
            return view;
        }
    }

    /**
     * Fixes how long page changes take. The call without a duration uses defaultDuration (1000 ms
     * unless changed). The call with a duration keeps the caller's value only when
     * useDefaultDuration is true and uses defaultDuration otherwise.
     */
    public static class BannerScroller extends Scroller {
        private int defaultDuration = 1000;
        private boolean useDefaultDuration = false;

        public BannerScroller(Context context) {
            super(context);
        }

        public int getDefaultDuration() {
            return defaultDuration;
        }

        public void setDefaultDuration(int duration) {
            defaultDuration = duration;
        }

        public void setUseDefaultDuration2(boolean useDefault) {
            useDefaultDuration = useDefault;
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy) {
            super.startScroll(startX, startY, dx, dy, defaultDuration);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            super.startScroll(startX, startY, dx, dy, useDefaultDuration ? duration : defaultDuration);
        }
    }

    /**
     * Rejects negative indexes and, once an adapter exists, indexes at or past the real count. The
     * index is passed to the pager as a raw position.
     */
    public void setCurrentPage(int index) {
        if (index >= 0 && (adapter == null || index < adapter.getRealCount()))
            viewPager.setCurrentItem(index);
    }

    /****
     * 设置数据（图+文字）
     * @param programs
     */
    public void setDatas(List<ProgramListItem> programs) {
        // A null list is ignored; an empty list is accepted and gives a pager with no pages.
        if (programs == null)
            return;
        this.programs = programs;
        setupPager();
    }

    /****
     * 设置定时滚动的时间
     * @param delayTime
     */
    public void setDelayedTime(int delayTime) {
        // Applies from the next post; a runnable already posted keeps its old delay.
        this.delayMillis = delayTime;
    }

    public void setDuration(int duration) {
        if (scroller != null)
            scroller.setDefaultDuration(duration);
    }

    /****
     * 设置图片点击的监听接口
     * @param listener
     */
    public void setOnBannerListener(OnBannerListener listener) {
        this.listener = listener;
    }

    public void setUseDefaultDuration(boolean useDefault) {
        if (scroller != null)
            scroller.setUseDefaultDuration2(useDefault);
    }
}
