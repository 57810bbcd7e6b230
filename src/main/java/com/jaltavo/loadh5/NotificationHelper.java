/*
 * Posts a status bar notification for a push message; tapping it opens BlankActivity with the
 * given extras. showPush builds the intent, and showNotification wraps it in a PendingIntent and
 * posts it through the system NotificationManager. It uses the builder API on Jelly Bean and
 * later, and fills a bare Notification on older releases.
 */
package com.jaltavo.loadh5;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;

import java.util.Random;

public class NotificationHelper {
    /**
     * Assigned on every post and holds the NotificationManager fetched most recently.
     */
    private static NotificationManager nm;

    /**
     * Returns a value from 0 to 99, used as both the PendingIntent request code and the
     * notification id, with a new draw each time. Two posts that draw the same id replace each
     * other's notification. Equal request codes share one PendingIntent, whose extras
     * FLAG_UPDATE_CURRENT overwrites with the newest ones.
     */
    private static int randomId(){
        return new Random().nextInt(100);
    }

    /**
     * 通知栏 推送
     * @param resIcon  通知栏小图标，传0表示使用app
     */
    private static void showNotification(Context context, int resIcon, String txt, Intent intent) {
        PendingIntent pendingIntent = PendingIntent.getActivity(context, randomId(), intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification;
        // 判断系统版本
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            Notification.Builder builder = new Notification.Builder(context);
            // 设置打开该通知，该通知自动消失
            builder.setAutoCancel(true)
                    .setContentTitle(context.getResources().getString(R.string.app_name))
                    .setContentText(txt)
                    .setDefaults(Notification.DEFAULT_SOUND)
                    .setContentIntent(pendingIntent);
            // Before Lollipop the resIcon argument is used, falling back to the launcher icon when
            // it is 0 or negative. From Lollipop on, the launcher icon is always the small and
            // large icon, with a red accent.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                // 设置小图标
                builder.setSmallIcon(resIcon <= 0 ? R.mipmap.ic_launcher : resIcon);
            } else {
                // 设置小图标
                builder.setSmallIcon(R.mipmap.ic_launcher);
                // 设置颜色
                builder.setColor(Color.RED);
                builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher));
            }
            notification = builder.build();
        } else {
            // The pre-Jelly Bean path sets only the icon, ticker text and tap intent, with no
            // title or content text.
            notification = new Notification();
            if (resIcon > 0) {
                notification.icon = resIcon;
            } else {
                notification.icon = R.mipmap.ic_launcher;
            }
            notification.tickerText = txt;
            notification.contentIntent = pendingIntent;
        }
        nm.notify(randomId(), notification);
    }


    /**
     * 推送的提示栏 Push 推送
     * @param bundle   携带的参数
     * @param message  通知内容
     */
    public static void showPush(Context context,Bundle bundle,String message) {
        // Extras such as Push_Url are copied into the intent for BlankActivity to read when the
        // notification is tapped.
        Intent intent = new Intent(context, BlankActivity.class);
        intent.putExtras(bundle);
        showNotification(context,0,message,intent);
    }

}
