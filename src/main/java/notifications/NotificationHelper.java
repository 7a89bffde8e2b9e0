/*
 * Schedules session reminders from the "schedule" list in the project config and builds their
 * texts. init creates the notification channel and then sets the alarms; refreshNotifications only
 * sets the alarms again. Each alarm starts SessionAlarmService at the session's start, with the
 * project, module, template and start time as extras. getSessionMessage finds a session again by
 * module and that start time to word the reminder.
 */
package notifications;

import android.app.AlarmManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import au.com.welvavan.Ridge.R;
import au.com.welvavan.Ridge.SessionAlarmService;
import util.AppConfig;
import util.AppPrefs;
import util.Logger;

/**
 * Session reminders: the notification channel, and an alarm at the start of each upcoming session
 * the project marks for reminding (config "schedule": name, start "yyyy-MM-dd HH:mm", moduleId,
 * templateId, remind), handled by SessionAlarmService.
 */
public class NotificationHelper {
    public static final String CHANNEL_ID = "sessions";

    private final Context context;

    public NotificationHelper(Context context) {
        this.context = context;
    }

    public static void init(Context context) {
        createChannel(context);
        new NotificationHelper(context).createSessionNotifications();
    }

    public static void refreshNotifications(Context context) {
        new NotificationHelper(context).createSessionNotifications();
    }

    public static void createChannel(Context context) {
        // Notification channels exist only from Android 8.0 (API 26); older versions post
        // notifications without one.
        if (AppPrefs.isOreoOrLater()) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.session_reminders), NotificationManager.IMPORTANCE_HIGH);
            context.getSystemService(NotificationManager.class).createNotificationChannel(channel);
        }
    }

    /** Sets an alarm for each upcoming session to be reminded of. */
    public void createSessionNotifications() {
        AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        JSONArray sessions = sessions(context);
        for (int i = 0; i < sessions.length(); i++) {
            JSONObject session = sessions.optJSONObject(i);
            Date start = start(session);
            // Skipped: sessions not marked remind, sessions whose start does not parse, and
            // sessions starting now or earlier, since an alarm set in the past would fire at once.
            if (!session.optBoolean("remind") || start == null || start.getTime() <= System.currentTimeMillis()) {
                continue;
            }
            Intent intent = new Intent(context, SessionAlarmService.class)
                    .setAction(context.getPackageName() + ".NOTIFY_SESSION_BEGINNING")
                    .putExtra("projectId", AppPrefs.getProjectId(context))
                    .putExtra("moduleId", session.optInt("moduleId"))
                    .putExtra("start", start.getTime())
                    .putExtra("templateId", session.optInt("templateId"));
            // The request code is the module id and the intents differ only in their extras. So
            // calling this again replaces an alarm rather than adding a second one, and two
            // reminded sessions of one module share one alarm, with the later one in the list
            // winning.
            PendingIntent pending = PendingIntent.getService(context, session.optInt("moduleId"), intent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            alarms.set(AlarmManager.RTC_WAKEUP, start.getTime(), pending);
        }
    }

    /** The name and start time of the module's reminded session that starts at the alarm's time (ms), "" when the project has none. */
    public static String getSessionMessage(Context context, int moduleId, long at) {
        JSONArray sessions = sessions(context);
        for (int i = 0; i < sessions.length(); i++) {
            JSONObject session = sessions.optJSONObject(i);
            Date start = start(session);
            // The start must equal at to the millisecond; the alarm's "start" extra holds this
            // same parsed value.
            if (session.optInt("moduleId") == moduleId && session.optBoolean("remind") && start != null && start.getTime() == at) {
                // Only the clock time is shown, for example "09:30".
                String time = new SimpleDateFormat("HH:mm", Locale.US).format(start);
                return context.getString(R.string.session_starts, session.optString("name"), time);
            }
        }
        return "";
    }

    private static JSONArray sessions(Context context) {
        JSONArray sessions = AppConfig.getInstance(context).data.optJSONArray("schedule");
        // A missing or non-array "schedule" gives an empty list, so callers schedule nothing and
        // find no message.
        return sessions == null ? new JSONArray() : sessions;
    }

    private static Date start(JSONObject session) {
        try {
            // The time is parsed in the device's default time zone; a missing "start" is read as
            // "", which fails to parse and gives null.
            return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).parse(session.optString("start"));
        } catch (ParseException e) {
            Logger.e("Session without a start time: " + session);
            return null;
        }
    }
}
