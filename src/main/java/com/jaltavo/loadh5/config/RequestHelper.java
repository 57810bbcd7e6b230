/*
 * Posts a dictionary lookup with the key GarbageAppUrl through OkHttpUtils and hands the parsed
 * Resp, or the failure, to a ResponseCallback by way of ResultCallback.
 */
package com.jaltavo.loadh5.config;

import com.jaltavo.loadh5.BaseActivity;
import com.jaltavo.loadh5.http.Resp;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.LinkedHashMap;
import java.util.Map;

public final class RequestHelper {
    /**
     * Single shared instance; the private constructor keeps it the only one.
     */
    public static final RequestHelper INSTANCE = new RequestHelper();

    private RequestHelper() {
    }

    public final void fetchGarbageUrl(BaseActivity activity, ResponseCallback callback) {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("key", "GarbageAppUrl");
        OkHttpUtils.post().url(activity.buildUrl("Refuse/Dictionary/getInfoByKey")).params(params).build().execute(new ResultCallback(callback));

    }

    public interface ResponseCallback {
        public void onSuccess(Resp resp);
        public void onFailure();
    }
}
