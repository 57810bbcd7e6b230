/*
 * Stand-in (stubs/): the renamed OkHttp request helper, which is not served under this name.
 * A working replacement on OkHttp with only the members that the app calls: it keeps the client,
 * posts form params to a URL, parses the response off the main thread and delivers the callback
 * on the main thread, and cancels the calls tagged with a tag.
 */
package com.b.a.a;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class a_2 {
    private static a_2 instance;
    private final OkHttpClient client;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private a_2(OkHttpClient client) {
        this.client = client;
    }

    /** Keeps the client that every request goes through. */
    public static void a(OkHttpClient client) {
        instance = new a_2(client);
    }

    public static a_2 a() {
        return instance;
    }

    /** A form POST. */
    public static PostFormBuilder c() {
        return new PostFormBuilder();
    }

    /** Cancels the queued and running calls tagged with tag. */
    public void a(Object tag) {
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

        public PostFormBuilder a(String url) {
            this.url = url;
            return this;
        }

        public PostFormBuilder a(Map<String, String> params) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                form.add(entry.getKey(), entry.getValue());
            }
            return this;
        }

        public RequestCall a() {
            return new RequestCall(new Request.Builder().url(url).post(form.build()).build());
        }
    }

    public static class RequestCall {
        private final Request request;

        RequestCall(Request request) {
            this.request = request;
        }

        /** Runs the request; the callback hears of it on the main thread. */
        public void b(final com.b.a.a.b.a_2<?> callback) {
            final a_2 helper = a();
            helper.client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(final Call call, final IOException e) {
                    helper.mainHandler.post(() -> callback.onError(call, e, 0));
                }

                @Override
                public void onResponse(final Call call, Response response) {
                    try {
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
