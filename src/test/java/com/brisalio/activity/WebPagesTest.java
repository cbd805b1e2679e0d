/*
 * Robolectric tests of HotDetailActivity and WebViewActivity that check each screen's title, the
 * address its WebView loads, the page behind that address, and that back finishes the screen. The
 * WebViewActivity intents come from real taps in MainActivity2: the 用户协议 entry of the mine tab and
 * the first banner. Each is captured with TestSupport.nextStarted and used to build the screen.
 * fetch downloads the loaded address so the page body can be checked, and the banner test then
 * calls the page's JavaScript bridge by reflection, as the page's link would.
 */
package com.brisalio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.brisalio.R;
import com.brisalio.TestSupport;
import com.brisalio.utils.URLProtocol;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Issue 5, jobs 3 and 4: the headline/news detail and the web page screen, with the extras their callers send. */
@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {

    /** The page the WebView was told to load, as the server stand-in serves it. */
    private static String fetch(String url) throws Exception {
        // URL.openStream makes a plain GET on the address, and try-with-resources closes the
        // stream on success and on failure.
        try (InputStream in = new URL(url).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            // read returns -1 at the end of the stream; chunks of up to 4096 bytes are appended
            // until then.
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            // Bytes are decoded as UTF-8 only once all are read, so a multibyte character split
            // across two chunks stays whole.
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void newsDetailShowsTheItemOfItsIdAndBackCloses() throws Exception {
        // The item id travels as a string extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HotDetailActivity.class).putExtra("id", "5");
        HotDetailActivity detail = Robolectric.buildActivity(HotDetailActivity.class, intent).setup().get();
        assertEquals("资讯详情", ((TextView) detail.findViewById(R.id.title_tv)).getText().toString());
        WebView view = (WebView) detail.findViewById(R.id.webView);
        String url = shadowOf(view).getLastLoadedUrl();
        // The WebView loads the news detail address with the id appended, so id "5" gives that
        // address ending in 5.
        assertEquals(URLProtocol.POPULAR_ACTIVITIES_DETAIL + "5", url);
        assertTrue(fetch(url).contains("<h3>糖尿病饮食的五个误区</h3>"));
        // the same page bridge as the banner pages, for the item's doctor links
        assertNotNull(shadowOf(view).getJavascriptInterface("test"));

        // Back calls finish(), which isFinishing confirms.
        detail.findViewById(R.id.back).performClick();
        assertTrue(detail.isFinishing());
    }

    @Test
    public void pageFromTitleAndUrlShowsThemAndBackCloses() throws Exception {
        MainActivity2 main = Robolectric.buildActivity(MainActivity2.class).setup().get();
        // Idling the main looper lets the mine tab's fragment transaction run, so its 用户协议 entry
        // exists before it is clicked.
        main.findViewById(R.id.main_tab_mine).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.rule_tv).performClick();
        // The started intent is used as is, so the screen gets exactly the extras its caller
        // sends.
        Intent intent = TestSupport.nextStarted(main);

        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        assertEquals("用户协议", ((TextView) web.findViewById(R.id.title_tv)).getText().toString());
        String url = shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl();
        assertEquals("http://www.booking-portal.example/service_android_user.html", url);
        assertTrue(fetch(url).contains("<h3>用户协议</h3>"));

        web.findViewById(R.id.back).performClick();
        assertTrue(web.isFinishing());
    }

    @Test
    public void bannerPageShowsTheBannerAndItsDoctorLinkOpensTheDoctor() throws Exception {
        MainActivity2 main = Robolectric.buildActivity(MainActivity2.class).setup().get();
        ViewPager banner = (ViewPager) main.findViewById(R.id.fg_home_banner);
        // The banner adapter is set only after the banner request is answered, so the click waits
        // for it.
        TestSupport.waitFor("the banners", () -> banner.getAdapter() != null);
        banner.getChildAt(0).performClick();
        Intent intent = TestSupport.nextStarted(main);

        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        assertEquals("儿童发热怎么办？儿科专家来支招", ((TextView) web.findViewById(R.id.title_tv)).getText().toString());
        WebView view = (WebView) web.findViewById(R.id.webView);
        String page = fetch(shadowOf(view).getLastLoadedUrl());
        assertTrue(page.contains("<h3>儿童发热怎么办？儿科专家来支招</h3>"));

        // the page's link calls window.test.doctor(id): make that call as the page's script does
        Matcher call = Pattern.compile("window\\.test\\.doctor\\('(\\d+)'\\)").matcher(page);
        // The page must hold a call with a numeric id in quotes, and group 1 is that id.
        assertTrue(call.find());
        // The bridge is the object registered under "test". getMethod finds only a public
        // doctor(String), and setAccessible allows the call even when the bridge's class is not
        // public.
        Object bridge = shadowOf(view).getJavascriptInterface("test");
        Method doctor = bridge.getClass().getMethod("doctor", String.class);
        doctor.setAccessible(true);
        doctor.invoke(bridge, call.group(1));
        // The main looper's clock is moved 100 ms so work the bridge posted there runs before the
        // started intent is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Intent opened = TestSupport.nextStarted(web);
        assertEquals(DoctorDetailActivity.class.getName(), opened.getComponent().getClassName());
        // The id from the page link arrives as "yid", here 1010.
        assertEquals("1010", opened.getStringExtra("yid"));
    }
}
