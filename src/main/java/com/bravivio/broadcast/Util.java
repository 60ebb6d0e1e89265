package com.bravivio.broadcast;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

/**
 * Alarm helper. MainActivity calls setDefaultAlarm(this, 20, 1, "Update") (20 = ServerUrl.timer)
 * once a signed-in user has a conference.
 */
public class Util {

    /**
     * Sets a repeating alarm that fires AlarmReceiver with the given action every given number of
     * minutes, the first time one interval from now. Setting it again with the same request code
     * replaces the earlier one.
     */
    public static void setDefaultAlarm(Context context, int minutes, int requestCode, String action) {
        Intent intent = new Intent(context, AlarmReceiver.class);
        intent.setAction(action);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        long interval = minutes * 60 * 1000L;
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + interval, interval, pendingIntent);
    }
}
