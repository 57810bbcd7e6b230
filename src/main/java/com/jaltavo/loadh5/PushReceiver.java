/*
 * Receives JPush broadcasts and acts on their action: registration ids and plain notifications are
 * only logged, a custom message becomes a local notification through NotificationHelper, and an
 * opened notification brings up MainActivity. When a custom message's extra JSON carries a url
 * field, tapping the resulting notification leads through BlankActivity to MainActivity, which
 * opens that url with ACTION_VIEW.
 */
package com.jaltavo.loadh5;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义接收器
 */
public class PushReceiver extends BroadcastReceiver {

    /**
     * Builds a log string from three keys only: the notification id as an int, the connection
     * change as a boolean, and the extra JSON. Every other key is skipped.
     */
    private static String extrasToString(Bundle bundle){ // 打印出接收到的信息
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            if (key.equals("cn.jpush.android.NOTIFICATION_ID")){
                sb.append("\nkey:").append(key).append(", value:").append(bundle.getInt(key));
            }else if(key.equals("cn.jpush.android.CONNECTION_CHANGE")){
                sb.append("\nkey:").append(key).append(", value:").append(bundle.getBoolean(key));
            }else if (key.equals("cn.jpush.android.EXTRA")) {
                // A missing or empty extra adds nothing, and the loop moves on to the next key.
                if (TextUtils.isEmpty(bundle.getString("cn.jpush.android.EXTRA"))) {
                    Log.i("JPush", "This message has no Extra data");
                    continue;
                }
                try {
                    JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
                    sb.append("\n extra = ").append(json);
                } catch (JSONException e) {
                    // Invalid JSON is logged and left out of the result.
                    Log.e("JPush", "Get message extra JSON error!");
                }
            }
        }
        return sb.toString();
    }

    /**
     * 通知被打开
     */
    private void handleOpened(Context context,Bundle extra){
        // The parsed value of myKey is discarded, and parsing only decides whether to go on. A
        // missing extra or one that is not valid JSON is caught by the broad Exception clause, and
        // the method returns without opening MainActivity.
        String msgExtra = extra.getString("cn.jpush.android.EXTRA");

        try {
            JSONObject jsonRoot = new JSONObject(msgExtra);
            jsonRoot.optString("myKey");
        } catch (Exception e) {
            Log.i("hhh---","Unexpected: extras is not a valid json", e);
            return;
        }

        // Opens MainActivity with an empty url, so no ACTION_VIEW follows.
        MainActivity.companion.show(context,"");
    }

    /**
     * 消息到达
     */
    private void handleMessage(Context context, Bundle bundle){
        String msgExtra = bundle.getString("cn.jpush.android.EXTRA");
        String msgMessage = bundle.getString("cn.jpush.android.MESSAGE");
        // When extras are present, the url field is required: getString throws JSONException if it
        // is absent, and then no notification is shown at all. With no extras, the notification is
        // posted with an empty bundle, so tapping it starts MainActivity with an empty url.
        if (!TextUtils.isEmpty(msgExtra)) {
            try {
                JSONObject jsonRoot = new JSONObject(msgExtra);
                String url = jsonRoot.getString("url");
                Bundle newBundle = new Bundle();
                newBundle.putString("Push_Url",url);
                Log.e("JPush","消息内容："+url);

                NotificationHelper.showPush(context,newBundle,msgMessage);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }else{
            Bundle newBundle = new Bundle();
            NotificationHelper.showPush(context,newBundle,msgMessage);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        // Extras are logged for every action before the action is checked.
        Log.i("hhh---", "JPush [MyReceiver] onReceive - " + intent.getAction() + ", extras: " + extrasToString(bundle));

        if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
            // The registration id is only logged, not stored.
            String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
            Log.i("hhh---","[MyReceiver] 接收Registration Id : " + regId);

        } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
            Log.i("hhh---","[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString("cn.jpush.android.MESSAGE"));
            handleMessage(context,bundle);

        } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {

            Log.i("hhh---","[MyReceiver] 接收到推送下来的普通消息: " + bundle.getString("cn.jpush.android.MESSAGE"));

        } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
            Log.i("hhh---","用户点击打开了通知");
            handleOpened(context,bundle);

        }
    }

}
