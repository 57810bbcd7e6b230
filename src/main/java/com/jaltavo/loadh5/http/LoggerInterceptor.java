/*
 * OkHttp interceptor that logs each request's method and URL under tag before passing it on, and
 * also logs the response code and body when showResponse is set.
 */
package com.jaltavo.loadh5.http;

import android.util.Log;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 打印请求日志，showResponse 为 true 时同时打印响应
 */
public class LoggerInterceptor implements Interceptor {
    private final String tag;
    private final boolean showResponse;

    public LoggerInterceptor(String tag, boolean showResponse) {
        this.tag = tag;
        this.showResponse = showResponse;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Log.i(tag, request.method() + " " + request.url());
        Response response = chain.proceed(request);
        if (showResponse) {
            // peekBody copies at most 1 MiB without consuming the body, so the caller still reads
            // the whole response after it is logged.
            Log.i(tag, response.code() + " " + response.peekBody(1024 * 1024).string());
        }
        return response;
    }
}
