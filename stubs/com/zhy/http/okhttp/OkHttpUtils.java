/*
 * Stand-in (stubs/): okhttputils' OkHttpUtils, the OkHttp request helper, which Maven Central does not serve.
 * A working replacement on OkHttp with only the members that the app calls: it keeps the client,
 * posts form params to a URL, parses the response off the main thread and delivers the callback
 * on the main thread, and cancels the calls tagged with a tag.
 */
package com.zhy.http.okhttp;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class OkHttpUtils {
    private static OkHttpUtils instance;
    private final OkHttpClient client;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private OkHttpUtils(OkHttpClient client) {
        this.client = client;
    }

    /** Keeps the client that every request goes through. */
    public static void initClient(OkHttpClient client) {
        instance = new OkHttpUtils(client);
    }

    /**
     * Null here until initClient runs; okhttputils' getInstance creates a default client instead.
     */
    public static OkHttpUtils getInstance() {
        return instance;
    }

    /** A form POST. */
    public static PostFormBuilder post() {
        return new PostFormBuilder();
    }

    /** Cancels the queued and running calls tagged with tag. */
    public void cancelTag(Object tag) {
        List<Call> calls = new ArrayList<>(client.dispatcher().queuedCalls());
        calls.addAll(client.dispatcher().runningCalls());
        for (Call call : calls) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }

    public static class PostFormBuilder {
        private String url;
        private final FormBody.Builder form = new FormBody.Builder();

        public PostFormBuilder url(String url) {
            this.url = url;
            return this;
        }

        public PostFormBuilder params(Map<String, String> params) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                form.add(entry.getKey(), entry.getValue());
            }
            return this;
        }

        public RequestCall build() {
            return new RequestCall(new Request.Builder().url(url).post(form.build()).build());
        }
    }

    public static class RequestCall {
        private final Request request;

        RequestCall(Request request) {
            this.request = request;
        }

        /** Runs the request; the callback hears of it on the main thread. */
        public void execute(final Callback<?> callback) {
            final OkHttpUtils helper = getInstance();
            helper.client.newCall(request).enqueue(new okhttp3.Callback() {
                @Override
                public void onFailure(final Call call, final IOException e) {
                    helper.mainHandler.post(() -> callback.onError(call, e, 0));
                }

                @Override
                public void onResponse(final Call call, Response response) {
                    try {
                        // Every status code reaches parseNetworkResponse here; okhttputils sends
                        // unsuccessful codes to onError.
                        final Object result = callback.parseNetworkResponse(response, 0);
                        helper.mainHandler.post(() -> callback.onResponse(result, 0));
                    } catch (final Exception e) {
                        helper.mainHandler.post(() -> callback.onError(call, e, 0));
                    } finally {
                        response.close();
                    }
                }
            });
        }
    }
}
