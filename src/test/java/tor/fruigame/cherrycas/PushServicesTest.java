/*
 * Exercises the two push services under Robolectric. Each received message becomes a notification
 * posted under id 123, replacing any earlier one. The notification takes its title and body from
 * the message's data map, falling back to an empty title and "Hello world". Its content intent
 * opens MainActivity with the data under a "push" bundle extra. A token refresh hands the device
 * token to AppEventsLogger, which the test reads back from the log.
 */
package tor.fruigame.cherrycas;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.RemoteMessage;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class PushServicesTest {
    private final MyFirebaseMessagingService messaging =
            Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
    private final ShadowNotificationManager notifications = shadowOf((NotificationManager)
            RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE));

    private Notification receive(Map<String, String> data) {
        messaging.onMessageReceived(new RemoteMessage(data));
        // Every message is posted under id 123, so this returns the latest one.
        return notifications.getNotification(123);
    }

    private static Map<String, String> message(String title, String body) {
        Map<String, String> data = new HashMap<>();
        data.put("title", title);
        data.put("body", body);
        return data;
    }

    @Test
    public void messageBecomesNotificationThatOpensMainActivity() throws Exception {
        receive(message("First", "one"));
        Notification notification = receive(message("Bonus", "Come back"));

        // Two messages leave one notification, which shows the id is reused.
        assertEquals(1, notifications.size());
        assertEquals("Bonus", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Come back", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // Sending the PendingIntent is recorded by Robolectric as a started activity instead of a
        // real launch.
        notification.contentIntent.send();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("Bonus", opened.getBundleExtra("push").getString("title"));
    }

    @Test
    public void messageWithoutTitleAndBodyShowsDefaults() {
        Notification notification = receive(new HashMap<String, String>());

        assertEquals("", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Hello world", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }

    @Test
    public void tokenRefreshHandsTheTokenToAppEvents() {
        Robolectric.buildService(MyFirebaseInstanceIDService.class).create().get().onTokenRefresh();

        // FirebaseInstanceId keeps one static instance, so this is the same token the service
        // read.
        String token = FirebaseInstanceId.getInstance().getToken();
        // AppEventsLogger logs the id under its own tag, and the first entry must be that token.
        assertEquals(token, ShadowLog.getLogsForTag("AppEventsLogger").get(0).msg);
    }
}
