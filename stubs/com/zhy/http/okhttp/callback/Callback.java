/*
 * Stand-in (stubs/): the callback of okhttputils' OkHttpUtils, which Maven Central does not
 * serve. Only the members that the app calls; written from those callers.
 */
package com.zhy.http.okhttp.callback;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Lacks okhttputils' onBefore, onAfter and inProgress hooks.
 */
public abstract class Callback<T> {

    /** Off the main thread: turns the response into T. */
    public abstract T parseNetworkResponse(Response response, int id) throws Exception;

    /** On the main thread: the call failed, or its response could not be parsed. */
    public abstract void onError(Call call, Exception e, int id);

    /** On the main thread: what parseNetworkResponse gave. */
    public abstract void onResponse(Object response, int id);
}
