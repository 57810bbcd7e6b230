/*
 * Sets up process-wide state when the application starts. It stores itself in a static field,
 * creates an empty activity stack, starts the JPush client with debug mode following the package's
 * debuggable flag, and installs the shared OkHttp client that OkHttpUtils hands out for requests.
 * The current app version is logged last, after the network client is in place.
 */
package com.jaltavo.loadh5;

import android.app.Activity;
import android.app.Application;
import android.content.pm.ApplicationInfo;

import cn.jpush.android.api.JPushInterface;

import com.jaltavo.loadh5.http.LoggerInterceptor;
import com.jaltavo.loadh5.util.AppInfo;
import com.jaltavo.loadh5.util.Logger;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.https.HttpsUtils;

import java.io.File;
import java.util.Stack;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HttpsURLConnection;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

public final class App extends Application {
    public static App instance;
    public static final Companion companion = new Companion();
    private Stack<Activity> activityStack;
    /**
     * True when the installed package carries FLAG_DEBUGGABLE; any nonzero result of the bit mask
     * means the flag is set.
     */
    public final boolean isDebuggable() {
        return 0 != (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE);
    }

    @Override public void onCreate() {
        super.onCreate();
        instance = this;
        activityStack = new Stack<>();
        JPushInterface.init(this);
        JPushInterface.setDebugMode(isDebuggable());
        JPushInterface.setChannel(this, "");

        initNetwork();
        //输出版本信息
        Logger.printLog("verison = " + AppInfo.Version.appVersion);
    }

    private void initNetwork(){
        HttpsUtils.SSLParams sslParams = HttpsUtils.getSslSocketFactory(null, null, null);

        File cacheDir = getExternalCacheDir();
        // Falls back to the internal cache directory when getExternalCacheDir returns null, for
        // example when external storage is unavailable; responses are kept in an appCache
        // subfolder of whichever directory is chosen.
        File httpCacheDirectory = new File((cacheDir != null ? cacheDir : getCacheDir()).toString(),"appCache");
        // The cache is limited to 100*1024*1024 = 104,857,600 bytes (100 MiB).
        Cache cache = new Cache(httpCacheDirectory, 100*1024*1024);

        // The single AppInfo.Version.timeoutMillis value is used for connect, write and read
        // alike, and every call passes through LoggerInterceptor under the tag okhttp.
        OkHttpUtils.initClient(new OkHttpClient.Builder()
                .connectTimeout(AppInfo.Version.timeoutMillis, TimeUnit.MILLISECONDS)
                .writeTimeout(AppInfo.Version.timeoutMillis, TimeUnit.MILLISECONDS)
                .readTimeout(AppInfo.Version.timeoutMillis, TimeUnit.MILLISECONDS)
                .addInterceptor(new LoggerInterceptor("okhttp", true))
                .cache(cache)
                .hostnameVerifier(HttpsURLConnection.getDefaultHostnameVerifier())
                .sslSocketFactory(sslParams.sSLSocketFactory, sslParams.trustManager)
                .build());
    }

    public static final class Companion {
        private Companion() {
        }
    }

}
