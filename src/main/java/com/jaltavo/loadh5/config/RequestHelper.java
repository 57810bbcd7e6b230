package com.jaltavo.loadh5.config;

import com.jaltavo.loadh5.BaseActivity;
import com.jaltavo.loadh5.http.Resp;

import java.util.LinkedHashMap;
import java.util.Map;

public final class RequestHelper {
    public static final RequestHelper INSTANCE = new RequestHelper();

    private RequestHelper() {
    }

    public final void fetchGarbageUrl(BaseActivity activity, ResponseCallback callback) {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("key", "GarbageAppUrl");
        com.b.a.a.a_2.c().a(activity.buildUrl("Refuse/Dictionary/getInfoByKey")).a(params).a().b(new ResultCallback(callback));

    }

    public interface ResponseCallback {
        public void onSuccess(Resp resp);
        public void onFailure();
    }
}
