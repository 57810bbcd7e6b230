/*
 * Base OkHttpUtils callback that turns each HTTP response body into a Resp, leaving onResponse and
 * onError to subclasses.
 */
package com.jaltavo.loadh5.http.callback;

import com.jaltavo.loadh5.http.Resp;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class ApiCallBack extends Callback<Resp> {
    public ApiCallBack() {
    }

    @Override
    public Resp parseNetworkResponse(Response response, int id) throws IOException, JSONException {
        // The body is read once as a string; a non-JSON body, or a missing Status, Result or
        // ServerTime key, throws JSONException.
        String responseJsonStr = response.body().string();
        Resp resp = new Resp();
        JSONObject jsonObject = new JSONObject(responseJsonStr);
        resp.Status = jsonObject.getInt("Status");
        resp.Result = jsonObject.getString("Result");
        resp.ServerTime = jsonObject.getLong("ServerTime");
        return resp;
    }
}
