/*
 * Builds a home screen with an auto-advancing banner pager and two paged grids, one of diseases
 * and one of doctors, filled by four HTTP GETs that run strictly one after another. initData
 * starts the banner timer and the chain in this order: banner, disease list, header entry,
 * doctors. Each success callback issues the next request, and each failure shows a toast,
 * dismisses the inherited dialog, stops the refresh spinner and ends the chain. A swipe refresh
 * reruns the whole chain, and each step rebuilds its pager and dots from scratch. Touches on the
 * two grid pagers switch pull-to-refresh off while a finger is down, so horizontal swipes are not
 * taken as refreshes.
 */
package com.brisalio.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.brisalio.R;
import com.brisalio.activity.HotDetailActivity;
import com.brisalio.adapter.BannerAdapter;
import com.brisalio.adapter.HomeCommonGridViewAdapter;
import com.brisalio.adapter.HomeHotGridViewAdapter;
import com.brisalio.adapter.HotDoctorViewPagerAdapter;
import com.brisalio.app.BaseApplication;
import com.brisalio.basis.BaseFragment;
import com.brisalio.bean.HomeBannerBean;
import com.brisalio.bean.HomeDiseaseBean;
import com.brisalio.bean.HomeHotHeadBean;
import com.brisalio.bean.HotDoctorBean;
import com.brisalio.utils.Constants;
import com.brisalio.utils.Utils;
import com.brisalio.view.GifImageView;
import com.ocnyang.pagetransformerhelp.cardtransformer.AlphaAndScalePageTransformer;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Acts as the page-change listener of the doctor pager only, and as the touch listener of both
 * grid pagers.
 */
public class HomeFragment extends BaseFragment implements ViewPager.OnPageChangeListener, View.OnTouchListener {


    /**
     * Doctors per grid page; 17 doctors give ceil(17/8) = 3 pages.
     */
    private static final int mPageSize = 8;
    /**
     * Diseases per grid page; 35 diseases give ceil(35/16) = 3 pages.
     */
    private static final int mCommonPageSize = 16;
    /**
     * Host activity, set in onAttach and cleared in onDetach; initView passes it the animated
     * button, so attach must come first.
     */
    private FragmentInteraction listterner;
    @BindView(R.id.fg_home_tv)
    TextView fgHomeTv;
    @BindView(R.id.fg_home_iv_go)
    GifImageView fgHomeIvGo;
    @BindView(R.id.fg_home_hot_tou)
    LinearLayout fgHomeHotTou;
    @BindView(R.id.fg_home_viewPager)
    ViewPager fgHomeViewPager;
    @BindView(R.id.fg_home_points)
    LinearLayout fgHomePoints;
    @BindView(R.id.fg_home_common_viewPager)
    ViewPager fgHomeCommonViewPager;
    @BindView(R.id.fg_home_common_points)
    LinearLayout fgHomeCommonPoints;
    @BindView(R.id.fg_home_banner)
    ViewPager fgHomeBannerPager;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;

    private List<View> viewPagerList;
    private List<String> commonDiseaseList;

    private List<HotDoctorBean.DocBean> hotDoctorList;
    /**
     * Page count of the doctor pager; currentPage below holds the last page selected there.
     */
    private int totalPage;
    private int currentPage;
    /**
     * One dot per doctor page, with the dot's index matching the page index; rebuilt on every
     * load.
     */
    private ImageView[] ivPoints;
    private int totalCommonPage;
    private int currentCommonPage;
    private List<View> viewPagerCommonList;
    private ImageView[] ivCommonPoints;
    /**
     * Drives the banner's auto-advance; created in initBannerView and emptied in onDestroy.
     */
    private Handler mHandler;
    private int delayMillis;
    /**
     * Banner image values; only its size is read, to tell when the banner must wrap back to the
     * first page.
     */
    private List<String> bannerArr;
    /**
     * Null until the header request succeeds; the header click checks it before opening details.
     */
    private HomeHotHeadBean homeHotHeadBean;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // Gives the animated button its raw resource before it is handed to the host activity.
        fgHomeIvGo.setMovieResource(R.raw.button);
        listterner.getGifView(fgHomeIvGo);
        // A pull reruns the full chain from the banner on; the spinner stops in getHotDoctorData
        // or in whichever step fails.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                requestData();
            }
        });
        // The banner pager gets no touch listener, so only the grid pagers suspend
        // pull-to-refresh.
        fgHomeViewPager.setOnTouchListener(this);
        fgHomeCommonViewPager.setOnTouchListener(this);
    }

    @Override
    protected void initData() {
        // Starts empty so the list exists before the doctor request returns.
        hotDoctorList = new ArrayList<>();
        // The timer starts before any banner data arrives, while bannerArr is still empty.
        initBannerView();
        getBannerData();
    }

    private void requestData() {
        getBannerData();
    }

    private void initBannerView() {
        bannerArr = new ArrayList<>();
        // A Handler built without a Looper uses the creating thread's looper, so page changes run
        // on that thread. Each message advances the banner one page and queues the next message, a
        // loop that only onDestroy stops.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // On the last page it wraps: with 4 banners, item 3 goes back to 0, while item 1
                // just moves to 2.
                if (fgHomeBannerPager.getCurrentItem() == bannerArr.size() - 1) {
                    fgHomeBannerPager.setCurrentItem(0);
                } else {
                    fgHomeBannerPager.setCurrentItem(fgHomeBannerPager.getCurrentItem() + 1);
                }
                sendEmptyMessageDelayed(0, delayMillis);//延时传递
            }
        };
        // Read again on every message, so both the first tick and each later one wait 2000 ms.
        delayMillis = 2000;
        mHandler.sendEmptyMessageDelayed(0, delayMillis);//开始传递信息
    }

    private void getHotHeadData() {
        String url = "http://www.clinic-portal.example/wap.php?op=getact_my";
        RequestParams mParams = new RequestParams(url);
        mParams.addBodyParameter("appid" , Constants.APPID);
        x.http().get(mParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // Kept in a field so the header click can read the entry's id later.
                homeHotHeadBean = BaseApplication.getInstance().getGson().fromJson(result, HomeHotHeadBean.class);
                fgHomeTv.setText(homeHotHeadBean.getData().getTitle());
                // Fourth and last step of the chain.
                getHotDoctorData();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                dialog.dismiss();
                Utils.showLongText(mActivity, "网络错误!");
                swipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {

            }
        });
    }

    private void getBannerData() {
        String url = "http://www.clinic-portal.example/wap.php?op=getbanner_my";
        RequestParams mParams = new RequestParams(url);
        mParams.addBodyParameter("appid", Constants.APPID);
        x.http().get(mParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                HomeBannerBean homeBannerBean =
                        BaseApplication.getInstance().getGson().fromJson(result, HomeBannerBean.class);
                // Cleared first so a refresh replaces the old images instead of adding to them,
                // keeping the wrap index right.
                bannerArr.clear();
                for (HomeBannerBean.DataBean bannerBean : homeBannerBean.getData()) {
                    bannerArr.add(bannerBean.getImg());
                }
                // Keeps three pages on each side of the current one alive, so neighbours stay
                // attached while the transformer scales them.
                fgHomeBannerPager.setOffscreenPageLimit(3);
                fgHomeBannerPager.setAdapter(new BannerAdapter(homeBannerBean.getData(), mActivity));
                // Gap between pages, in pixels.
                fgHomeBannerPager.setPageMargin(20);
                // true draws pages from last to first, so where they overlap the earlier page sits
                // on top.
                fgHomeBannerPager.setPageTransformer(true, new AlphaAndScalePageTransformer());
                // Second step, started only after the banner succeeds.
                getDiseaseData();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // A failure here ends the chain; the disease, header and doctor requests are not
                // sent.
                dialog.dismiss();
                Utils.showLongText(mActivity, "网络错误!");
                swipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {

            }
        });
    }

    private void getDiseaseData() {
        String url = "http://www.clinic-portal.example/wap.php?op=hotdisease_my";
        RequestParams mParams = new RequestParams(url);
        mParams.addBodyParameter("appid", Constants.APPID);
        x.http().get(mParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                HomeDiseaseBean homeDiseaseBean =
                        BaseApplication.getInstance().getGson().fromJson(result, HomeDiseaseBean.class);
                // Kept in a field; initCommonViewPage reads it to size and fill the pages.
                commonDiseaseList = homeDiseaseBean.getDisease();
                // The disease grid is built before the next request goes out, so it stays even if
                // a later step fails.
                initCommonViewPage();
                getHotHeadData();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                dialog.dismiss();
                Utils.showLongText(mActivity, "网络错误!");
                swipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }


    private void initCommonViewPage() {
        // Dropping the old dots first keeps a refresh from stacking a second row.
        fgHomeCommonPoints.removeAllViews();
        LayoutInflater layoutInflater = LayoutInflater.from(mActivity);
        // Multiplying by 1.0 forces floating division before the ceiling, so a partial last page
        // still counts. An empty list gives 0 pages and no dots.
        totalCommonPage = (int) Math.ceil(commonDiseaseList.size() * 1.0 / mCommonPageSize);
        viewPagerCommonList = new ArrayList<>();
        for (int j = 0; j < totalCommonPage; j++) {
            final GridView gridView = (GridView) layoutInflater
                    .inflate(R.layout.gridview_layout,fgHomeCommonViewPager, false);
            gridView.setVerticalSpacing(10);

            // Each grid gets the whole list plus its page index j and the page size, not a slice.
            gridView.setAdapter(new HomeCommonGridViewAdapter(mActivity, commonDiseaseList, j, mCommonPageSize));
            viewPagerCommonList.add(gridView);
        }

        fgHomeCommonViewPager.setAdapter(new HotDoctorViewPagerAdapter(viewPagerCommonList));
        // Sized to the page count, so the positions passed to onPageSelected index it directly.
        ivCommonPoints = new ImageView[totalCommonPage];
        for (int i = 0; i < ivCommonPoints.length; i++) {
            ImageView imageView = new ImageView(mActivity);
            imageView.setLayoutParams(new ViewGroup.LayoutParams(10, 10));
            // Only the first dot starts selected, matching the pager's first page.
            if (i == 0) {
                imageView.setBackgroundResource(R.mipmap.page__selected_indicator);
            } else {
                imageView.setBackgroundResource(R.mipmap.page__normal_indicator);
            }

            ivCommonPoints[i] = imageView;

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            layoutParams.leftMargin = 5;
            layoutParams.rightMargin = 5;
            fgHomeCommonPoints.addView(imageView, layoutParams);
        }
        // Each load adds a new listener, so the one of the previous load goes first.
        fgHomeCommonViewPager.clearOnPageChangeListeners();
        fgHomeCommonViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Highlights the new page's dot, then records it as the current disease page.
                setCommonImageBackground(position);
                currentCommonPage = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

    }

    /**
     * Last step of the chain. It dismisses the dialog and stops the refresh indicator; an earlier
     * step does so only when its request fails.
     */
    private void getHotDoctorData() {
        String url = "http://www.clinic-portal.example/wap.php?op=hotdoc_my";
        RequestParams mParams = new RequestParams(url);
        mParams.addBodyParameter("appid" , Constants.APPID);
        x.http().get(mParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // An empty body skips parsing and leaves the doctor grid as it was; onFinished
                // still stops the spinner and dialog.
                if (!TextUtils.isEmpty(result)) {
                    HotDoctorBean hotDoctorBean = BaseApplication.getInstance().getGson().fromJson(result, HotDoctorBean.class);
                    hotDoctorList = hotDoctorBean.getDoc();
                    // The doctor grid is rebuilt from the new list before the dialog is dismissed.
                    initHotViewPage();
                    dialog.dismiss();
                    swipeRefreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                dialog.dismiss();
                Utils.showLongText(mActivity, "网络错误!");
                swipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onCancelled(CancelledException cex) {
                // Cancellation gets the same cleanup as a failure, without the toast.
                dialog.dismiss();
                swipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onFinished() {
                // xUtils calls onFinished after success, error or cancel, so this cleanup runs
                // however the request ends, the empty-body case included.
                swipeRefreshLayout.setRefreshing(false);
                dialog.dismiss();
            }
        });
    }

    private void initHotViewPage() {
        fgHomePoints.removeAllViews();
        LayoutInflater layoutInflater = LayoutInflater.from(mActivity);
        // Same page math as the disease grid with 8 per page: 9 doctors give 2 pages, the second
        // holding one doctor.
        totalPage = (int) Math.ceil(hotDoctorList.size() * 1.0 / mPageSize);
        viewPagerList = new ArrayList<View>();
        for (int j = 0; j < totalPage; j++) {
            final GridView gridView = (GridView) layoutInflater
                    .inflate(R.layout.gridview_layout,fgHomeViewPager, false);
            gridView.setAdapter(new HomeHotGridViewAdapter(mActivity, hotDoctorList, j, mPageSize));
            viewPagerList.add(gridView);
        }

        // The same pager adapter class serves both grids, fed with the prebuilt grid views.
        fgHomeViewPager.setAdapter(new HotDoctorViewPagerAdapter(viewPagerList));
        ivPoints = new ImageView[totalPage];
        for (int i = 0; i < ivPoints.length; i++) {
            ImageView imageView = new ImageView(mActivity);
            imageView.setLayoutParams(new ViewGroup.LayoutParams(10, 10));
            if (i == 0) {
                imageView.setBackgroundResource(R.mipmap.page__selected_indicator);
            } else {
                imageView.setBackgroundResource(R.mipmap.page__normal_indicator);
            }
            ivPoints[i] = imageView;
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            layoutParams.leftMargin = 5;
            layoutParams.rightMargin = 5;
            fgHomePoints.addView(imageView, layoutParams);
        }
        // The fragment's own onPageSelected moves the highlighted dot and records currentPage. It
        // is added once, however many loads there are.
        fgHomeViewPager.removeOnPageChangeListener(this);
        fgHomeViewPager.addOnPageChangeListener(this);
    }

    @OnClick({R.id.fg_home_iv_go, R.id.fg_home_hot_tou})
    public void onViewClicked(View view) {
        // Both bound views reach this handler; only the header opens details, and only after its
        // data has loaded.
        if (view.getId() == R.id.fg_home_hot_tou) {
            if (homeHotHeadBean != null) {
                Intent intent = new Intent(mActivity, HotDetailActivity.class);
                // Concatenating an empty string turns the id into a String extra, whatever its
                // type.
                intent.putExtra("id", homeHotHeadBean.getData().getId() + "");
                startActivity(intent);
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Runs only for the doctor pager, the one pager that registers this fragment as its
        // listener.
        setImageBackground(position);
        currentPage = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // DOWN and MOVE switch pull-to-refresh off so a sideways swipe on a grid is not read as a
        // pull; UP and CANCEL turn it back on. CANCEL is needed because a gesture taken over by a
        // parent ends without an UP.
        switch (motionEvent.getAction()){
            case MotionEvent.ACTION_UP:
                swipeRefreshLayout.setEnabled(true);
                break;
            case MotionEvent.ACTION_MOVE:
                swipeRefreshLayout.setEnabled(false);
                break;
            case MotionEvent.ACTION_CANCEL:
                swipeRefreshLayout.setEnabled(true);
                break;
            case MotionEvent.ACTION_DOWN:
                swipeRefreshLayout.setEnabled(false);
                break;
        }
        // Returning false leaves the event unconsumed, so the pager still scrolls.
        return false;
    }

    /**
     * Contract the host activity must implement; onAttach enforces it.
     */
    public interface FragmentInteraction {
        void getMessageView(LinearLayout linearLayout);

        void getGifView(GifImageView gifImageView);
    }

    @Override
    public void onAttach(Activity activity) {
        // Fails at attach time rather than later when initView uses the listener.
        if (activity instanceof FragmentInteraction) {
            listterner = (FragmentInteraction) activity;
        } else {
            throw new IllegalArgumentException("activity must implements FragmentInteraction");
        }
        super.onAttach(activity);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the activity reference once the fragment leaves it.
        listterner = null;
    }

    private void setImageBackground(int selectItems) {
        // Exactly one dot gets the selected drawable; a position outside the array selects none.
        for (int i = 0; i < ivPoints.length; i++) {
            if (i == selectItems) {
                ivPoints[i].setBackgroundResource(R.mipmap.page__selected_indicator);
            } else {
                ivPoints[i].setBackgroundResource(R.mipmap.page__normal_indicator);
            }
        }
    }

    private void setCommonImageBackground(int selectItems) {
        // Same rule for the disease dots.
        for (int i = 0; i < ivCommonPoints.length; i++) {
            if (i == selectItems) {
                ivCommonPoints[i].setBackgroundResource(R.mipmap.page__selected_indicator);
            } else {
                ivCommonPoints[i].setBackgroundResource(R.mipmap.page__normal_indicator);
            }
        }
    }

    @Override
    public void onDestroy() {
        // Passing null removes every pending message, which stops the banner loop so it no longer
        // touches the pager once the fragment is gone.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
