package tor.fruigame.cherrycas;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

/**
 * Turns each incoming Firebase data message into a notification that opens MainActivity. The whole
 * data payload travels as a Bundle extra named "push", and its "title" and "body" entries become
 * the notification text.
 */
public class MyFirebaseMessagingService  extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        Bundle b = new Bundle();
        for(Map.Entry<String, String> entry : remoteMessage.getData().entrySet()) {
            b.putString(entry.getKey(), entry.getValue());
        }

        Context context = getApplicationContext();
        Intent intent = new Intent(context, MainActivity.class)
                .setAction(Intent.ACTION_VIEW)
                .putExtra("push", b);
        String title = b.getString("title");
        String body = b.getString("body");

        // A missing title shows as empty and a missing body as fixed text; request code 0 with
        // FLAG_UPDATE_CURRENT makes every message reuse one pending intent, with its extras
        // replaced by the newest payload.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(title != null? title: "")
                .setContentText(body != null? body: "Hello world")
                .setAutoCancel(true)
                .setContentIntent(PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT));

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // The fixed ID 123 means each new message replaces the notification already shown rather
        // than adding another.
        notificationManager.notify(123, builder.build());
    }
}
