/*
 * Robolectric tests for MainActivity2's news tab. openNewsTab shows the tab, finds its
 * MessageFragment by the tag main_tab_3 and waits for the first ten items; every test starts with
 * it because it fills main, news and list. drag feeds the refresh layout a synthetic touch
 * gesture, upward to ask for the next page and downward to reload. scrollToEnd brings the list to
 * its last item before a push. The tests cover the order of page one and item taps, paging up to
 * the twelfth item and the end of paging, a pull-down reload, and a retry after a failed page.
 */
package com.brisalio.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brisalio.R;
import com.brisalio.TestSupport;
import com.brisalio.activity.HotDetailActivity;
import com.brisalio.activity.MainActivity2;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Issue 5, job 2: the news tab (资讯) of MainActivity2, ten items a page from the server stand-in's twelve. */
@RunWith(RobolectricTestRunner.class)
public class NewsTabTest {

    private MainActivity2 main;
    private MessageFragment news;
    private RecyclerView list;

    /**
     * findFragmentByTag finds the fragment only after the idle has run the work the tab click
     * posted. Page one arrives asynchronously, hence the wait.
     */
    private void openNewsTab() {
        main = Robolectric.buildActivity(MainActivity2.class).setup().get();
        main.findViewById(R.id.main_tab_message).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        news = (MessageFragment) main.getSupportFragmentManager().findFragmentByTag("main_tab_3");
        list = (RecyclerView) news.getView().findViewById(R.id.fg_mes_rv);
        TestSupport.waitFor("page 1", () -> list.getAdapter().getItemCount() == 10);
    }

    /** A vertical drag over the refresh layout: dy > 0 pulls down, dy < 0 pushes up. */
    private void drag(float dy) {
        View layout = news.getView().findViewById(R.id.fg_mes_refresh);
        // The gesture starts 20 px inside the edge it moves away from. It makes ten moves 20 ms
        // apart, each adding a tenth of dy, then lifts at t + 220 ms. For dy = -300 on a layout H
        // px tall: down at H - 20, moves to H - 50, H - 80 and so on to H - 320, and up at H -
        // 320.
        long t = SystemClock.uptimeMillis();
        float x = layout.getWidth() / 2f;
        float y = dy > 0 ? 20 : layout.getHeight() - 20;
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, x, y + dy * i / 10, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 220, MotionEvent.ACTION_UP, x, y + dy, 0));
        // a push up asks for the next page once the list's fling has settled, on later frames
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
    }

    /**
     * Runs 100 ms of main-looper time so that the scroll is laid out, and a push up afterwards
     * starts from the list's end.
     */
    private void scrollToEnd() {
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /**
     * findViewHolderForAdapterPosition gives null for an item that is not laid out, so callers
     * scroll and idle first, as before title(11).
     */
    private String title(int position) {
        View item = list.findViewHolderForAdapterPosition(position).itemView;
        return ((TextView) item.findViewById(R.id.item_message_hot_title)).getText().toString();
    }

    /**
     * The extra idle lets the list lay out its first rows before their holders are read. Row 1
     * carries the id "2" into the detail intent.
     */
    @Test
    public void pageOneShowsNewestFirstAndATapOpensTheItem() {
        openNewsTab();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("王建国主任：高血压患者夏季用药注意事项", title(0));
        assertEquals("2024-06-12", ((TextView) first.findViewById(R.id.item_message_hot_date)).getText().toString());
        assertEquals("儿童发热怎么办？儿科专家来支招", title(1));

        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent detail = TestSupport.nextStarted(main);
        assertEquals(HotDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("2", detail.getStringExtra("id"));
    }

    /**
     * After a push up the list grows from 10 to 12 items, and a toast says everything is loaded.
     * The short second page ends paging, so a further push changes neither the count nor the
     * number of toasts shown. Back at the top, a 400 px pull reloads page one, which replaces the
     * list rather than appending: the count drops back to 10.
     */
    @Test
    public void loadMoreAppendsTheShortLastPageWhichEndsItAndPullDownReloadsPageOne() {
        openNewsTab();
        scrollToEnd();
        drag(-300);
        TestSupport.waitFor("page 2 appended", () -> list.getAdapter().getItemCount() == 12);
        assertEquals("已加载所有数据", ShadowToast.getTextOfLatestToast());
        scrollToEnd();
        assertEquals("失眠的中医调理", title(11));

        // page 2 had 2 items: a further push up asks for nothing
        int toasts = ShadowToast.shownToastCount();
        drag(-300);
        // Gives any request that should not happen time to land before the counts are compared.
        TestSupport.settle(1000);
        assertEquals(12, list.getAdapter().getItemCount());
        assertEquals(toasts, ShadowToast.shownToastCount());

        list.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        drag(400);
        TestSupport.waitFor("page 1 again", () -> list.getAdapter().getItemCount() == 10);
    }

    /**
     * Going offline makes page 2 fail, and the loading dialog closing marks the end of that
     * attempt. The try/finally restores the network even when the wait throws, so later tests are
     * not left offline. After the failure the count stays at 10, and the next push asks for page 2
     * again and gets it.
     */
    @Test
    public void aFailedLoadMoreEndsAndTheNextPushAsksForPageTwoAgain() {
        openNewsTab();
        scrollToEnd();
        TestSupport.offline(true);
        try {
            drag(-300);
            TestSupport.waitFor("page 2 to fail", () -> !news.dialog.isShowing());
        } finally {
            TestSupport.offline(false);
        }
        assertEquals(10, list.getAdapter().getItemCount());
        drag(-300);
        TestSupport.waitFor("page 2 appended", () -> list.getAdapter().getItemCount() == 12);
    }
}
