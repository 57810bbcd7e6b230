/*
 * Robolectric tests of MainActivity against a local dictionary server. Before each test the server
 * starts with GarbageAppUrl mapped to PAGE, and AppInfo.Version.baseUrl is pointed at it. Each
 * test then launches the app through Launch and checks what the WebView, progress bar, toasts and
 * started intents show. The server reads the shared entries map on every request, so tests reach
 * the error paths by clearing it or by stopping the server before launching. open() is the common
 * start: it waits for the first load and fails unless that load is PAGE.
 */
package com.jaltavo.loadh5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.jaltavo.loadh5.util.AppInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import example.api.DictionaryServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Value the server returns for GarbageAppUrl; open() requires the WebView to load exactly this
     * URL.
     */
    private static final String PAGE = "https://h5.example/garbage";
    private final Map<String, String> entries = new HashMap<>();
    private DictionaryServer server;

    @Before
    public void startServer() throws Exception {
        entries.put("GarbageAppUrl", PAGE);
        server = new DictionaryServer(entries, AppInfo.Version.apiVersion);
        // baseUrl is static, so each test points it at its own server's free port before anything
        // launches.
        AppInfo.Version.baseUrl = server.baseUrl();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** The launched app, its page loaded. */
    private MainActivity open() throws Exception {
        MainActivity activity = Launch.launch();
        // Launch.screen returns either the loaded URL or a toast's text, so an unexpected toast
        // fails here with its text in the message.
        assertEquals("WebView loaded: " + PAGE, Launch.screen(activity));
        return activity;
    }

    private static WebView webView(MainActivity activity) {
        return (WebView) activity.getViewById(R.id.wvWeb);
    }

    private static ProgressBar loadingBar(MainActivity activity) {
        return (ProgressBar) activity.getViewById(R.id.webLoading);
    }

    private static void assertViewStarted(MainActivity activity, String url) {
        // getNextStartedActivity removes the oldest recorded intent, so successive calls see the
        // started activities in order, and null once none are left.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(Uri.parse(url), started.getData());
    }

    @Test
    public void loadsThePageThatTheApiNames() throws Exception {
        open();
    }

    @Test
    public void showsTheApiErrorWhenTheKeyIsMissing() throws Exception {
        // With the map empty, the server answers Status 404 with an ErrorMsg naming the key, and
        // the app shows that message as its toast.
        entries.clear();
        assertEquals("Toast: 没有找到 GarbageAppUrl", Launch.screen(Launch.launch()));
    }

    @Test
    public void showsServerErrorWhenNoServerAnswers() throws Exception {
        // With nothing listening, the request fails with an IOException and reaches onError, so
        // the expected toast is a fixed text rather than one from the server.
        server.stop();
        assertEquals("Toast: 服务器错误", Launch.screen(Launch.launch()));
    }

    @Test
    public void refreshReloadsAndShowsTheProgressBar() throws Exception {
        MainActivity activity = open();
        activity.getViewById(R.id.refreshImage).performClick();
        assertTrue(shadowOf(webView(activity)).getReloadInvocations() > 0);
        assertEquals(View.VISIBLE, loadingBar(activity).getVisibility());
    }

    @Test
    public void progressShowsTheBarOnlyBetweenOneAndNinetyNine() throws Exception {
        MainActivity activity = open();
        WebChromeClient chrome = shadowOf(webView(activity)).getWebChromeClient();
        // Calls the activity's own WebChromeClient directly, so no real page load is needed: 50
        // shows the bar at 50, 100 hides it, and a 0 after another 50 hides it too, so both ends
        // of the range hide the bar.
        chrome.onProgressChanged(webView(activity), 50);
        assertEquals(View.VISIBLE, loadingBar(activity).getVisibility());
        assertEquals(50, loadingBar(activity).getProgress());
        chrome.onProgressChanged(webView(activity), 100);
        assertEquals(View.GONE, loadingBar(activity).getVisibility());
        chrome.onProgressChanged(webView(activity), 50);
        chrome.onProgressChanged(webView(activity), 0);
        assertEquals(View.GONE, loadingBar(activity).getVisibility());
    }

    @Test
    public void bridgeJumpUrlViewsTheUrlAndSurvivesOneThatCannotStart() throws Exception {
        MainActivity activity = open();
        // loadh5 is the name under which the activity registers its JsBridge with the WebView.
        MainActivity.JsBridge bridge = (MainActivity.JsBridge) shadowOf(webView(activity)).getJavascriptInterface("loadh5");
        bridge.jumpUrl("https://h5.example/other");
        assertViewStarted(activity, "https://h5.example/other");
        // checkActivities(true) makes startActivity throw when no activity resolves the intent, so
        // the next jumpUrl takes the failure path; the test passes only if the activity catches
        // it, starts nothing and stays open.
        shadowOf(activity.getApplication()).checkActivities(true);
        bridge.jumpUrl("nothing:handles-this");
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void backGoesBackInTheWebViewWhenItCan() throws Exception {
        MainActivity activity = open();
        // Reporting canGoBack as true makes back call goBack exactly once instead of showing the
        // exit prompt.
        shadowOf(webView(activity)).setCanGoBack(true);
        activity.onBackPressed();
        assertEquals(1, shadowOf(webView(activity)).getGoBackInvocations());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void backTwiceWithinTwoSecondsFinishes() throws Exception {
        MainActivity activity = open();
        // The first press only shows the prompt toast; the second comes immediately, inside the
        // two-second window, and finishes the activity.
        activity.onBackPressed();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void urlExtraIsViewedOnStartAndOnNewIntent() throws Exception {
        // Built directly rather than through Launch, so the url extra is in the start intent; the
        // empty extra at the end must start nothing.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class,
                new Intent().putExtra("url", "https://h5.example/start")).setup();
        assertViewStarted(controller.get(), "https://h5.example/start");
        controller.newIntent(new Intent().putExtra("url", "https://h5.example/new"));
        assertViewStarted(controller.get(), "https://h5.example/new");
        controller.newIntent(new Intent().putExtra("url", ""));
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
    }

    @Test
    public void sslErrorCancelsTheLoad() throws Exception {
        final boolean[] cancelled = {false};
        WebView wvWeb = webView(open());
        // The handler only records that cancel was called, and the SslError itself is passed as
        // null, so the client has to cancel without reading it.
        shadowOf(wvWeb).getWebViewClient().onReceivedSslError(wvWeb, new SslErrorHandler() {
            @Override
            public void cancel() {
                cancelled[0] = true;
            }
        }, null);
        assertTrue(cancelled[0]);
    }
}
