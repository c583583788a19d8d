/*
 * Posts a reminder notification that opens Login when tapped, unless notifications are off in the
 * stored settings. onReceive sets up PreferenceManager itself, builds a PendingIntent for Login,
 * registers the channel on Android 8.0 and later, where every notification needs one, and posts
 * under a fixed id.
 */
package utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.belvivik.ginrummy.Login;
import com.belvivik.ginrummy.R;

/* Daily reminder, fired by the alarm the lobby schedules */
public class NotifyUser extends BroadcastReceiver {

    private static final String CHANNEL_ID = "daily_reminder";

    @Override
    public void onReceive(Context context, Intent intent) {
        // The receiver can run before any activity of the app has started, so the preferences are
        // set up here first.
        PreferenceManager.init(context);
        if (!PreferenceManager.isNotificationEnabled())
            return;

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null)
            return;

        Intent openIntent = new Intent(context, Login.class);
        // NEW_TASK is required to start an activity from a receiver's context; CLEAR_TOP removes
        // any activities above an existing Login.
        openIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // FLAG_IMMUTABLE is required for PendingIntents on Android 12 and later.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, openIntent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel that already exists keeps that channel's importance, so this can
            // run on every reminder.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Daily reminder",
                    NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        builder.setSmallIcon(R.drawable.appicon)
                .setContentTitle(context.getApplicationInfo().loadLabel(context.getPackageManager()))
                .setContentText("Come back and play! Your chips are waiting.")
                .setContentIntent(pendingIntent)
                .setAutoCancel(true);

        // Because the id is fixed, each new reminder replaces the previous one instead of adding
        // another.
        manager.notify(21, builder.build());
    }
}
