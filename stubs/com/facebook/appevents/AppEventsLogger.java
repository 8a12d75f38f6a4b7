// Stand-in for the Facebook SDK's app events, an analytics service that is not rebuilt here: it
// logs the push id it is handed and sends nothing.
package com.facebook.appevents;

import android.util.Log;

public class AppEventsLogger {
    public static void setPushNotificationsRegistrationId(String registrationId) {
        Log.i("AppEventsLogger", registrationId);
    }
}
