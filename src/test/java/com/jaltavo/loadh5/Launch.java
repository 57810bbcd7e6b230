package com.jaltavo.loadh5;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.jaltavo.loadh5.util.AppInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.Map;
import java.util.function.BooleanSupplier;

import example.api.DictionaryServer;

/**
 * Starts the app under Robolectric as Android does (App from the manifest, then the launcher activity),
 * against the API stand-in on 127.0.0.1 serving -Dpage under GarbageAppUrl, and prints what the screen shows:
 * mvn -q test -Dtest=Launch -Dpage=https://example.org/
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void start() throws Exception {
        // An empty page gives no entries, so the server answers 404 for GarbageAppUrl and the app
        // shows its error toast.
        String page = System.getProperty("page", "");
        Map<String, String> entries = page.isEmpty()
                ? Collections.<String, String>emptyMap() : Collections.singletonMap("GarbageAppUrl", page);
        DictionaryServer server = new DictionaryServer(entries, AppInfo.Version.apiVersion);
        // Set before launch(), so the app's request reaches this server's port.
        AppInfo.Version.baseUrl = server.baseUrl();
        System.out.println(screen(launch()));
        server.stop();
    }

    /** The launcher activity of the app, created as Android creates it. */
    static MainActivity launch() throws ClassNotFoundException {
        Intent intent = App.instance.getPackageManager().getLaunchIntentForPackage(App.instance.getPackageName());
        // asSubclass throws ClassCastException if the manifest's launcher is not a MainActivity.
        Class<? extends MainActivity> launcher = Class.forName(intent.getComponent().getClassName()).asSubclass(MainActivity.class);
        return Robolectric.buildActivity(launcher, intent).setup().get();
    }

    /** Waits for the page that the API named, or a toast, and tells which. */
    static String screen(MainActivity activity) {
        WebView wvWeb = (WebView) activity.getViewById(R.id.wvWeb);
        // Stops at whichever comes first; the return checks the URL first, so a loaded page wins
        // over a toast.
        idleUntil(() -> shadowOf(wvWeb).getLastLoadedUrl() != null || ShadowToast.getLatestToast() != null);
        String url = shadowOf(wvWeb).getLastLoadedUrl();
        return url != null ? "WebView loaded: " + url : "Toast: " + ShadowToast.getTextOfLatestToast();
    }

    /** Runs the main looper until done, for 10 s at the most. */
    public static void idleUntil(BooleanSupplier done) {
        // 500 rounds of 20 ms make the 10 s limit; on timeout it returns quietly and the caller's
        // check fails.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            // Runs what the background request posted to the main looper, such as its callback.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
