package tor.fruigame.cherrycas;

import android.util.Log;

import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

/**
 * When Firebase issues a new token, hands it to the Facebook app events logger as the push
 * registration ID, logging any exception under the tag "test" instead of throwing.
 */
public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService {
    @Override
    public void onTokenRefresh() {
        try {
            AppEventsLogger.setPushNotificationsRegistrationId(FirebaseInstanceId.getInstance().getToken());
        } catch (Exception e) {
            Log.e("test", "Failed to complete token refresh", e);
        }
    }
}
