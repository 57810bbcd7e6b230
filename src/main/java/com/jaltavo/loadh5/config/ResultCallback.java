/*
 * Adapts the OkHttpUtils callback for Resp to a RequestHelper.ResponseCallback: parsed responses
 * go to onSuccess and errors go to onFailure.
 */
package com.jaltavo.loadh5.config;

import com.jaltavo.loadh5.http.Resp;
import com.jaltavo.loadh5.http.callback.ApiCallBack;

import okhttp3.Call;

public final class ResultCallback extends ApiCallBack {
    final RequestHelper.ResponseCallback callback;

    ResultCallback(RequestHelper.ResponseCallback callback) {
        this.callback = callback;
    }

    public void handleResponse(Resp response, int id) {
        this.callback.onSuccess(response);
    }

    @Override
    public void onError(Call call, Exception exception, int id) {
        this.callback.onFailure();
    }

    @Override
    public void onResponse(Object response, int id) {
        // The object delivered here is the Resp built by ApiCallBack.parseNetworkResponse, so the
        // cast holds.
        this.handleResponse((Resp) response, id);
    }
}
