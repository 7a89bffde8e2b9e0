/*
 * Turns an alarm broadcast into a notification. onReceive copies the broadcast's Type, Message,
 * Data, ModuleId and TemplateId extras into showNotification, which packs them back into an intent
 * for Loader behind the tap action. The module id keys both the pending intent and the
 * notification, so alarms for different modules stay separate, while a repeat for the same module
 * replaces its earlier notification.
 */
package au.com.welvavan.Ridge;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationCompat;

import au.com.welvavan.evie.Loader;
import notifications.NotificationHelper;

/**
 * Receives the ALERT broadcast of a session alarm and shows its notification; a tap opens Loader,
 * which hands the notification's module to the app shell.
 */
public class OrderedNotficationReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // Missing int extras read as 0, so all such alarms share request code and notification id
        // 0.
        showNotification(context, intent.getStringExtra("Type"), intent.getStringExtra("Message"),
                intent.getStringExtra("Data"), intent.getIntExtra("ModuleId", 0), intent.getIntExtra("TemplateId", 0));
    }

    public static void showNotification(Context context, String type, String message, String data, int moduleId, int templateId) {
        Intent open = new Intent(context, Loader.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .putExtra("Type", type)
                .putExtra("Data", data)
                .putExtra("Message", message)
                .putExtra("TemplateId", templateId)
                .putExtra("ModuleId", moduleId);
        // FLAG_UPDATE_CURRENT replaces the extras of an existing pending intent with the same
        // request code, so a tap always carries the latest message for that module.
        PendingIntent tap = PendingIntent.getActivity(context, moduleId, open,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationHelper.createChannel(context);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, NotificationHelper.CHANNEL_ID)
                .setSmallIcon(android.R.drawable.ic_popup_reminder)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(message)
                .setContentIntent(tap)
                .setAutoCancel(true);
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(moduleId, builder.build());
    }
}
