/*
 * Stand-in (stubs/): JPush's push service SDK, which is not served. A plain stand-in that lets the app start:
 * it connects to no push service, so runs and tests send JPush's broadcasts to PushReceiver themselves.
 */
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

    public static void init(Context context) {
    }

    public static void setDebugMode(boolean debug) {
    }

    public static void setChannel(Context context, String channel) {
    }
}
