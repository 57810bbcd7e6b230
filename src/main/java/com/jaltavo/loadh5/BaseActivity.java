/*
 * Base screen that builds signed API request URLs, caches view lookups by id, and cancels pending
 * OkHttpUtils requests tagged with this activity when the activity is destroyed.
 */
package com.jaltavo.loadh5;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.View;

import com.jaltavo.loadh5.util.AppInfo;
import com.jaltavo.loadh5.util.Md5Util;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

@SuppressLint("Registered")
public class BaseActivity extends Activity {

    // MD5 over secret, API version, interface name, fixed ids, channel and timestamp
    private String buildSignature(String interfaceName, String channel, String time) {
        // The order of the concatenated pieces is part of the signature, so changing the order or
        // any piece changes the resulting digest.
        String hashTxt =
                "YOUR_APP_SECRET" + AppInfo.Version.apiVersion + interfaceName + "701" + channel + time;
        return Md5Util.md5(hashTxt);
    }

    /**
     * Produces a URL of the form
     * baseUrl/apiVersion/interfaceName?deviceid=1&appid=...&channel=...&time=...&hash=...; the
     * LinkedHashMap keeps the parameters in insertion order.
     */
    public final String buildUrl(String interfaceName) {
        StringBuilder result = new StringBuilder();
        result.append(AppInfo.Version.baseUrl + "/" + AppInfo.Version.apiVersion + "/");
        result.append(interfaceName);
        result.append("?");
        Map<String, String> params = new LinkedHashMap<>();
        params.put("deviceid", "1");
        params.put("appid", "YOUR_APP_ID");
        params.put("channel", AppInfo.Version.channel);
        // Time is in whole seconds, and the same string goes into both the time parameter and the
        // hash so the two always agree.
        String str = "" + System.currentTimeMillis() / 1000L;
        params.put("time", str);
        params.put("hash", buildSignature(interfaceName, AppInfo.Version.channel, str));

        Iterator<Map.Entry<String, String>> it = params.entrySet().iterator();

        while(it.hasNext()) {
            Map.Entry<String, String> e = it.next();
            result.append(e.getKey() + "=" + e.getValue() + "&");
        }

        // Drops the trailing '&' left by the loop; the map always holds five entries here, so the
        // last character is always '&'.
        result.deleteCharAt(result.length() - 1);
        return result.toString();
    }



    /**
     * Lazily created map from a boxed view id to the View that findViewById returned for it.
     */
    private HashMap viewCache;

    protected void onDestroy() {
        super.onDestroy();
        // Cancels any OkHttpUtils calls that were issued with this activity as their tag.
        OkHttpUtils.getInstance().cancelTag(this);
    }
    public View getViewById(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(id);
        // A null result from findViewById is stored as well, but get then returns null again, so a
        // missing id is looked up afresh on every call.
        if (view == null) {
            view = findViewById(id);
            this.viewCache.put(id, view);
        }
        return view;
    }


}
