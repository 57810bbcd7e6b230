/*
 * Holds the Status, Result and ServerTime of an API reply, treats status 200 as success and reads
 * an ErrorMsg field from the Result JSON text.
 */
package com.jaltavo.loadh5.http;

import android.text.TextUtils;

import com.jaltavo.loadh5.util.JsonInterface;

import org.json.JSONException;
import org.json.JSONObject;

public class Resp implements JsonInterface {
    public Long ServerTime;
    public int Status;
    public String Result;

    public Resp() {
    }

    public boolean isSuccess() {
        return this.Status == 200;
    }

    public String getErrorMsg() {
        try {
            // Result text that is not a JSON object throws JSONException, which yields an empty
            // message.
            JSONObject json = new JSONObject(this.Result);
            String errorMsg = json.optString("ErrorMsg");
            return !TextUtils.isEmpty(errorMsg) ? errorMsg : "";
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
    }
}
