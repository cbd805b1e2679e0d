/*
 * Robolectric tests of the home tab that MainActivity2 opens on, which fills its banner, headline,
 * disease pager and hot-doctor pager through a chain of requests. The field main is set by
 * openHome and read by pager, so each test calls openHome first. The tests check each part's
 * counts and taps, run the chain again by a pull to refresh, and cut the network at each of a
 * refresh's first three steps to see the indicator stop with an error toast.
 */
package com.brisalio.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.brisalio.R;
import com.brisalio.TestSupport;
import com.brisalio.activity.DoctorDetailActivity;
import com.brisalio.activity.DoctorListActivity;
import com.brisalio.activity.HotDetailActivity;
import com.brisalio.activity.MainActivity2;
import com.brisalio.activity.WebViewActivity;
import com.brisalio.bean.HomeBannerBean;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Issue 5, job 1: the home tab as MainActivity2 shows it first, filled by its chain of requests. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabTest {

    /**
     * Holds the activity of the running test; JUnit creates a new test instance for each test
     * method, so it never carries over.
     */
    private MainActivity2 main;

    /**
     * Reads from main, so openHome must have run first.
     */
    private ViewPager pager(int id) {
        return (ViewPager) main.findViewById(id);
    }

    private MainActivity2 openHome() {
        main = Robolectric.buildActivity(MainActivity2.class).setup().get();
        TestSupport.waitFor("the hot doctors, last in the chain", () -> pager(R.id.fg_home_viewPager).getAdapter() != null);
        return main;
    }

    @Test
    public void chainFillsThePagersAndEachTapOpensItsScreen() {
        openHome();
        ViewPager banner = pager(R.id.fg_home_banner);
        // Three banner pages from the banner request.
        assertEquals(3, banner.getAdapter().getCount());
        assertEquals("王建国主任：高血压患者夏季用药注意事项", ((TextView) main.findViewById(R.id.fg_home_tv)).getText().toString());

        // 8 diseases fit one page of 16, 8 hot doctors one page of 8: one dot each
        GridView diseases = (GridView) pager(R.id.fg_home_common_viewPager).getChildAt(0);
        assertEquals(1, pager(R.id.fg_home_common_viewPager).getAdapter().getCount());
        assertEquals(1, ((LinearLayout) main.findViewById(R.id.fg_home_common_points)).getChildCount());
        assertEquals(8, diseases.getAdapter().getCount());
        GridView doctors = (GridView) pager(R.id.fg_home_viewPager).getChildAt(0);
        assertEquals(1, pager(R.id.fg_home_viewPager).getAdapter().getCount());
        assertEquals(1, ((LinearLayout) main.findViewById(R.id.fg_home_points)).getChildCount());
        assertEquals(8, doctors.getAdapter().getCount());

        // the banner advances every 2 s and wraps after the last page
        for (int expected : new int[]{1, 2, 0}) {
            // Each idleFor moves the paused looper's clock by 2000 ms, enough for one delayed
            // advance, so the expected pages come one per pass.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
            assertEquals(expected, banner.getCurrentItem());
        }

        // Clicking the pager's first child opens WebViewActivity with the banner's bean as
        // dataBean, whose URL ends with the item's id.
        banner.getChildAt(0).performClick();
        Intent web = TestSupport.nextStarted(main);
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        HomeBannerBean.DataBean bean = (HomeBannerBean.DataBean) web.getSerializableExtra("dataBean");
        assertEquals("儿童发热怎么办？儿科专家来支招", bean.getTitle());
        assertTrue(bean.getUrl().endsWith("&id=2"));

        // getView with no recycled view builds a fresh cell for position 0, so its click can be
        // tested without the grid laying it out.
        View disease = diseases.getAdapter().getView(0, null, diseases);
        assertEquals("高血压", ((TextView) disease.findViewById(R.id.item_home_common_tv)).getText().toString());
        disease.performClick();
        Intent list = TestSupport.nextStarted(main);
        assertEquals(DoctorListActivity.class.getName(), list.getComponent().getClassName());
        // Type 3 is the keyword search, with the disease name as title.
        assertEquals(3, list.getIntExtra("type", 0));
        assertEquals("高血压", list.getStringExtra("title"));
        // the keyword search lists the doctors whose field names the disease
        DoctorListActivity search = Robolectric.buildActivity(DoctorListActivity.class, list).setup().get();
        RecyclerView found = (RecyclerView) search.findViewById(R.id.doctor_list_rv);
        TestSupport.waitFor("doctors for 高血压", () -> found.getAdapter().getItemCount() == 3);

        // The headline opens HotDetailActivity with the headline's id, here "1".
        main.findViewById(R.id.fg_home_hot_tou).performClick();
        Intent detail = TestSupport.nextStarted(main);
        assertEquals(HotDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("1", detail.getStringExtra("id"));

        // A fresh cell for the first hot doctor; its click opens DoctorDetailActivity with the
        // doctor's id and hospital name.
        View doctor = doctors.getAdapter().getView(0, null, doctors);
        assertEquals("王建国", ((TextView) doctor.findViewById(R.id.item_fg_home_hot_tv_1)).getText().toString());
        doctor.performClick();
        Intent doc = TestSupport.nextStarted(main);
        assertEquals(DoctorDetailActivity.class.getName(), doc.getComponent().getClassName());
        assertEquals("1001", doc.getStringExtra("yid"));
        assertEquals("华康人民医院", doc.getStringExtra("hospitalName"));
    }

    @Test
    public void pullToRefreshRunsTheChainAgain() throws Exception {
        openHome();
        // The old adapters are kept for an identity check, since a refresh sets new adapters; that
        // is how the wait below tells that the chain ran again.
        PagerAdapter oldBanner = pager(R.id.fg_home_banner).getAdapter();
        PagerAdapter oldDoctors = pager(R.id.fg_home_viewPager).getAdapter();
        SwipeRefreshLayout refresh = (SwipeRefreshLayout) main.findViewById(R.id.swipe_refresh_layout);

        // A drag from y 20 down to 420, in ten moves of 40 pixels 20 ms apart, pulls far enough
        // that the up event starts refreshing.
        long t = SystemClock.uptimeMillis();
        float x = refresh.getWidth() / 2f;
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 20, 0));
        for (int i = 1; i <= 10; i++) {
            refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, x, 20 + i * 40, 0));
        }
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 220, MotionEvent.ACTION_UP, x, 420, 0));
        assertTrue(refresh.isRefreshing());
        // the layout calls its listener when the spinner's animation ends on a drawn frame; Robolectric
        // draws none, so make that call as the layout does
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();

        // The wait ends only when both pagers hold new adapters and the indicator has stopped, so
        // the chain reached its end and turned the indicator off.
        TestSupport.waitFor("the chain to run again", () -> pager(R.id.fg_home_banner).getAdapter() != oldBanner
                && pager(R.id.fg_home_viewPager).getAdapter() != oldDoctors && !refresh.isRefreshing());
        assertNotSame(oldDoctors, pager(R.id.fg_home_viewPager).getAdapter());
        // Still one dot for the hot doctors, so the dots are rebuilt on refresh, not added to.
        assertEquals(1, ((LinearLayout) main.findViewById(R.id.fg_home_points)).getChildCount());
    }

    /** Waits, without running it, for a request's answer to reach the main looper (its clock stands still). */
    private static void answered() throws InterruptedException {
        // Waits up to 20 s of real time, checking every 10 ms.
        long end = System.currentTimeMillis() + 20000;
        // The main looper is paused and runs nothing until idled, so isIdle turns false once an
        // answer has been posted to it and left queued.
        while (shadowOf(Looper.getMainLooper()).isIdle()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for an answer");
            }
            Thread.sleep(10);
        }
    }

    @Test
    public void aFailedStepOfARefreshStopsTheIndicatorAndSaysSo() throws Exception {
        openHome();
        SwipeRefreshLayout refresh = (SwipeRefreshLayout) main.findViewById(R.id.swipe_refresh_layout);
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        // the network goes away before the banner, the diseases, then the headline is asked for
        for (int step = 0; step < 3; step++) {
            // Toasts are reset at each step so the checked toast belongs to this step.
            ShadowToast.reset();
            // setRefreshing(true) shows the indicator as a pull would, before the listener is
            // called by reflection.
            refresh.setRefreshing(true);
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
            try {
                // For step n the first n answers are awaited. Each but the last is run with idle
                // and sends the next request; the last stays queued, so its follow-up request goes
                // out only after the network is off. At step 2 the first answer is run, the second
                // is left waiting, and then the network goes off.
                for (int i = 0; i < step; i++) {
                    answered();
                    if (i < step - 1) {
                        shadowOf(Looper.getMainLooper()).idle();
                    }
                }
                TestSupport.offline(true);
                // After the failure the indicator must stop, and the error toast must be the
                // latest one.
                TestSupport.waitFor("the indicator to stop after step " + step, () -> !refresh.isRefreshing());
                assertEquals("网络错误!", ShadowToast.getTextOfLatestToast());
            } finally {
                // The finally block restores the network for the next step and for other tests.
                TestSupport.offline(false);
            }
        }
    }
}
