/*
 * Main screen that hosts a single WebView. On create it wires up a reload button and a progress
 * bar, asks RequestHelper for a URL, and loads the first entry of the returned list into the
 * WebView on the UI thread. A url extra from the launching intent, or from a later intent
 * delivered to the running instance, is not loaded in the WebView but handed to the system through
 * an ACTION_VIEW intent. Back first walks the WebView history, then needs a second press within
 * two seconds to leave.
 */
package com.jaltavo.loadh5;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.jaeger.library.StatusBarUtil;
import com.jaltavo.loadh5.config.RequestHelper;
import com.jaltavo.loadh5.data.UrlData;
import com.jaltavo.loadh5.http.Resp;
import com.jaltavo.loadh5.util.ActivityLauncher;
import com.jaltavo.loadh5.util.JsonParser;

import java.util.HashMap;

public final class MainActivity extends BaseActivity {
    public static final Companion companion = new Companion();
    private long lastBackPressTime;
    /**
     * A separate cache from the one in BaseActivity; the override below reads and writes this
     * field instead.
     */
    private HashMap viewCache;

    @Override
    public View getViewById(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            this.viewCache.put(id, view);
        }
        return view;
    }

    private final void initWebView() {
        WebView wvWeb = (WebView) getViewById(R.id.wvWeb);
        WebSettings setting = wvWeb.getSettings();
        // JavaScript and DOM storage are turned on so the loaded page can run scripts and use
        // localStorage.
        setting.setJavaScriptEnabled(true);
        setting.setDomStorageEnabled(true);

        // Exposes JsBridge to page scripts as window.loadh5, so a page can call
        // loadh5.jumpUrl(url).
        wvWeb.addJavascriptInterface(new JsBridge(), "loadh5");
        PageWebViewClient mPageWebViewClient = new PageWebViewClient();
        WebChromeClient mWebChromeClient = new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                ProgressBar loadingBar = (ProgressBar) getViewById(R.id.webLoading);
                // The bar is hidden outside 1..99, so it disappears at 0 and at 100 when loading
                // is done; at 45, for example, it shows with progress 45.
                if (1 > newProgress || 99 < newProgress) {
                    loadingBar.setVisibility(View.GONE);
                } else {
                    loadingBar.setVisibility(View.VISIBLE);
                    loadingBar.setProgress(newProgress);
                }
            }
        };
        wvWeb.setWebViewClient(mPageWebViewClient);
        wvWeb.setWebChromeClient(mWebChromeClient);
    }

    /**
     * Methods marked with JavascriptInterface are callable from page JavaScript, and such calls
     * arrive on a WebView background thread rather than the UI thread.
     */
    public final class JsBridge {

        @JavascriptInterface
        public final void jumpUrl(String url) {
            Log.i("hhh---","jumpUrl = "+url);
            // Any failure, such as no installed app being able to handle the URI, is swallowed
            // with no message to the user.
            try {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                MainActivity.this.startActivity(intent);
            } catch (Exception e) {
            }
        }
    }


    public void onBackPressed() {
        if (((WebView) this.getViewById(R.id.wvWeb)).canGoBack()) {
            ((WebView) this.getViewById(R.id.wvWeb)).goBack();
            return;
        }
        long currentTime = System.currentTimeMillis();
        // A first press, or one more than 2000 ms after the previous press, only shows a toast and
        // records the time. Presses at t=0 and t=1500 exit; presses at t=0 and t=2500 only show
        // the toast again.
        if (currentTime - this.lastBackPressTime > 2000) {
            Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
            this.lastBackPressTime = currentTime;
            return;
        }
        super.onBackPressed();


    }


    public static final class Companion {
        private Companion() {
        }


        /**
         * Starts MainActivity with the url stored in the "url" extra, which onCreate or
         * onNewIntent then reads.
         */
        public final void show(Context context, String url) {
            Bundle bundle = new Bundle();
            bundle.putString("url", url);
            ActivityLauncher.startActivity(context, MainActivity.class, false, bundle);
            Log.i("hhh---","show:"+url);
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Makes the status bar translucent with alpha 0 and offsets the toolbar view so it sits
        // beneath the bar.
        StatusBarUtil.setTranslucentForImageView(this, 0, this.getViewById(R.id.toolbar));
        StatusBarUtil.setLightMode(this);
        ((ImageView)this.getViewById(R.id.refreshImage)).setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                WebView wvWeb = (WebView) getViewById(R.id.wvWeb);
                ProgressBar loadingBar = (ProgressBar) getViewById(R.id.webLoading);
                wvWeb.reload();

                loadingBar.setVisibility(View.VISIBLE);
                // Shows the bar at 1 straight away, before the chrome client reports any progress.
                loadingBar.setProgress(1);
                wvWeb.reload();

            }
        });
        initWebView();
        // A page is loaded only for Status 200 with at least one content entry, and the first
        // entry's value is used as the URL. Status 200 with missing or empty content shows a
        // server error toast; any other status shows the response's own error message.
        RequestHelper.INSTANCE.fetchGarbageUrl(this, new RequestHelper.ResponseCallback() {
            public void onSuccess(Resp response) {
                Toast toast;
                if (response.Status == 200) {
                    UrlData data = JsonParser.fromJson(response.Result, UrlData.class);
                    if (data != null && data.getContent() != null && data.getContent().size() > 0) {
                        final String url = data.getContent().get(0).getValue();
                        Log.i("hhh---","url:"+url);
                        MainActivity.this.runOnUiThread(new Runnable() {
                            public final void run() {
                                ((WebView) getViewById(R.id.wvWeb)).loadUrl(url);
                            }
                        });
                        return;
                    }

                    toast = Toast.makeText(MainActivity.this, "服务器错误", Toast.LENGTH_SHORT);
                } else {
                    toast = Toast.makeText(MainActivity.this, response.getErrorMsg(), Toast.LENGTH_SHORT);
                }

                toast.show();
            }

            // A failed request shows the same server error toast as an empty 200 response.
            public void onFailure() {
                Toast.makeText(MainActivity.this, "服务器错误", Toast.LENGTH_SHORT).show();
            }
        });

        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // getExtras returns null when the intent carries no extras, so that case is handled before
        // the url is read.
        String url = bundle != null ? bundle.getString("url") : null;
        if (!TextUtils.isEmpty(url)) {
            new JsBridge().jumpUrl(url);
        }
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Uses the same url handling as onCreate, here for an intent delivered to an instance that
        // is already running.
        String url = intent != null && (intent.getExtras() != null) ? intent.getExtras().getString("url") : null;
        Log.i("hhh---","onNewIntent:"+url);
        if (!TextUtils.isEmpty(url)) {
            new JsBridge().jumpUrl(url);
        }
    }

}
