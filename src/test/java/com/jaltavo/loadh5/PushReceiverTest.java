/*
 * Robolectric tests of the push receivers that the manifest registers. broadcast() sends push
 * intents with a fixed message and an optional JSON extra, then idles the main looper so the
 * receivers run. A received message with a valid or missing extra posts a notification; tapping it
 * leads through BlankActivity, which finishes itself, to MainActivity. An opened notification
 * starts MainActivity directly, and an extra that is not JSON yields neither a notification nor an
 * activity.
 */
package com.jaltavo.loadh5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PushReceiverTest {

    /** Sends JPush's broadcast as JPush would, to the receivers that the manifest registers. */
    private static void broadcast(String action, String extra) {
        Intent intent = new Intent("cn.jpush.android.intent." + action).putExtra("cn.jpush.android.MESSAGE", "hello");
        if (extra != null) {
            intent.putExtra("cn.jpush.android.EXTRA", extra);
        }
        App.instance.sendBroadcast(intent);
        // sendBroadcast only queues delivery on the main looper; without idle() the receivers
        // would not have run when the assertions look.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<Notification> notifications() {
        return shadowOf((NotificationManager) App.instance.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    /** Taps the notification and follows it: BlankActivity, then the MainActivity that it starts. */
    private static MainActivity tap(Notification notification) throws Exception {
        // send() fires the PendingIntent, which Robolectric records as an activity started on the
        // application rather than actually launching it.
        notification.contentIntent.send();
        Intent blank = shadowOf(App.instance).getNextStartedActivity();
        assertEquals(BlankActivity.class.getName(), blank.getComponent().getClassName());
        Activity blankActivity = Robolectric.buildActivity(BlankActivity.class, blank).setup().get();
        // BlankActivity must finish during its own setup, after starting MainActivity with an
        // intent that still carries the pushed url.
        assertTrue(blankActivity.isFinishing());
        Intent main = shadowOf(blankActivity).getNextStartedActivity();
        return Robolectric.buildActivity(MainActivity.class, main).setup().get();
    }

    @Test
    public void messageNotifiesAndItsTapViewsThePushedUrl() throws Exception {
        broadcast("MESSAGE_RECEIVED", "{\"url\":\"https://h5.example/pushed\"}");
        Notification notification = notifications().get(0);
        // The title is fixed as loadh5 and the text is the broadcast's message.
        assertEquals("loadh5", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("hello", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        Intent view = shadowOf(tap(notification)).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse("https://h5.example/pushed"), view.getData());
    }

    @Test
    public void messageWithoutExtraNotifiesAndItsTapOpensTheMainScreen() throws Exception {
        broadcast("MESSAGE_RECEIVED", null);
        // No extra means no url, so MainActivity opens and starts nothing further.
        assertNull(shadowOf(tap(notifications().get(0))).getNextStartedActivity());
    }

    @Test
    public void messageWithExtraThatIsNotJsonIsDropped() {
        broadcast("MESSAGE_RECEIVED", "not json");
        assertTrue(notifications().isEmpty());
    }

    @Test
    public void openedNotificationOpensTheMainScreenInANewTask() {
        // Valid JSON without a url key still opens the main screen; NEW_TASK is required because
        // the start comes from the application context, outside any activity.
        broadcast("NOTIFICATION_OPENED", "{\"myKey\":\"x\"}");
        Intent main = shadowOf(App.instance).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue((main.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void openedNotificationWithExtraThatIsNotJsonOpensNothing() {
        broadcast("NOTIFICATION_OPENED", "not json");
        assertNull(shadowOf(App.instance).getNextStartedActivity());
    }
}
