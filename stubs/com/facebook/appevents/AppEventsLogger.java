// Stand-in for the Facebook SDK's app events, an analytics service that is not rebuilt here: it
// keeps the push id it is handed and logs it, and sends nothing.
package com.facebook.appevents;

import android.util.Log;

public class AppEventsLogger {
    private static String pushNotificationsRegistrationId;

    public static void setPushNotificationsRegistrationId(String registrationId) {
        pushNotificationsRegistrationId = registrationId;
        Log.i("AppEventsLogger", pushNotificationsRegistrationId);
    }
}
