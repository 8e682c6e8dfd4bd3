/*
 * Checks MyService's message handling under Robolectric. A data-only message posts nothing, while
 * a notification message posts one notification with its title and body on the expected channel,
 * and tapping it opens MainActivity.
 */
package com.gardero.aungsayin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class MyServiceTest {

    @Test
    public void aNotificationMessagePostsOneThatOpensTheAppAndADataMessageNone() {
        // create runs onCreate, so the service has a context for getSystemService.
        MyService service = Robolectric.buildService(MyService.class).create().get();
        ShadowNotificationManager notifications =
                shadowOf((NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE));

        // Only custom keys and no gcm.n entries, so this is a pure data message.
        Bundle data = new Bundle();
        data.putString("town", "Bahan");
        service.onMessageReceived(new RemoteMessage(data));
        assertTrue(notifications.getAllNotifications().isEmpty());

        Bundle message = new Bundle();
        // Firebase reads gcm.n.e=1 as the mark of a notification payload, and getNotification then
        // takes its title and body from gcm.n.title and gcm.n.body.
        message.putString("gcm.n.e", "1");
        message.putString("gcm.n.title", "Results");
        message.putString("gcm.n.body", "Bahan is out");
        service.onMessageReceived(new RemoteMessage(message));
        assertEquals(1, notifications.getAllNotifications().size());
        Notification posted = notifications.getNotification(0);
        assertEquals("Results", shadowOf(posted).getContentTitle());
        assertEquals("Bahan is out", shadowOf(posted).getContentText());
        assertEquals("10001", posted.getChannelId());
        // contentIntent is a PendingIntent; its shadow keeps the Intent it wraps, whose component
        // must be MainActivity.
        assertEquals(MainActivity.class.getName(),
                shadowOf(posted.contentIntent).getSavedIntent().getComponent().getClassName());
    }
}
