/*
 * Tests session reminders from scheduling through to the screen opened. An alarm is set in
 * AlarmManager for an upcoming session that is marked to remind. It is set either by
 * NotificationHelper.init or by the shells and Loader. SessionAlarmService, handling the alarm's
 * intent, posts a notification that the tests look up by the session's module id. Its tap intent
 * goes to Loader, whose extras lead PhoneMain or PhoneDrawer to the session's page or activity.
 * Setup and config edits come from PhoneShellsTest's helpers.
 */
package shells;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

import java.text.SimpleDateFormat;
import java.util.Locale;

import au.com.welvavan.Ridge.SessionAlarmService;
import au.com.welvavan.evie.Loader;
import au.com.welvavan.evie.PhoneUI.PhoneDrawer;
import au.com.welvavan.evie.PhoneUI.PhoneMain;
import notifications.NotificationHelper;
import testsupport.TestSupport;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static shells.PhoneShellsTest.*;

@RunWith(RobolectricTestRunner.class)
public class SessionReminderTest {
    @Test
    public void sessionAlarmShowsItsNotificationWhoseTapOpensTheModule() throws Exception {
        install();
        NotificationHelper.init(ctx());
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) ctx().getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
        // The sample's schedule is expected to hold a reminded session at this time, parsed in the
        // default time zone.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).parse("2099-05-01 09:00").getTime(), alarm.getTriggerAtMs());
        Intent fired = shadowOf(alarm.operation).getSavedIntent();
        // The alarm's intent names the project it belongs to, here "demo" as stored by
        // installSample.
        assertEquals("demo", fired.getStringExtra("projectId"));

        NotificationManager notifications = ctx().getSystemService(NotificationManager.class);
        // The same intent but for another project is expected to post no notification.
        Robolectric.buildIntentService(SessionAlarmService.class, new Intent(fired).putExtra("projectId", "other")).handleIntent();
        assertEquals(0, shadowOf(notifications).size());

        Robolectric.buildIntentService(SessionAlarmService.class, fired).handleIntent();
        // Looked up by id 5, the session's module id.
        Notification shown = shadowOf(notifications).getNotification(5);
        assertEquals("Opening keynote starts at 09:00", shown.extras.getString(Notification.EXTRA_TEXT));

        // The tap opens Loader, which hands its extras to the shell.
        Intent tap = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(Loader.class.getName(), tap.getComponent().getClassName());
        assertEquals(7, tap.getIntExtra("TemplateId", 0));
        // The tap's extras are copied onto PhoneMain's intent, as Loader would hand them on. The
        // shell should open TestPage, the entry for module 5, with one back-stack entry above the
        // menu.
        PhoneMain main = Robolectric.buildActivity(PhoneMain.class, new Intent(ctx(), PhoneMain.class).putExtras(tap)).setup().get();
        shadowOf(getMainLooper()).idle();
        assertTrue(main.getCurrentFragment() instanceof PhoneShellsTest.TestPage);
        assertEquals(1, main.getSupportFragmentManager().getBackStackEntryCount());
    }

    @Test
    public void onlyUpcomingSessionsMarkedForRemindingGetAnAlarm() throws Exception {
        install();
        // Replaces the sample's schedule: one session has already started, one has remind set to
        // false and one has no start. None of them qualifies, so no alarm is expected.
        edit("schedule", new JSONArray("[{name: Past, start: '2000-01-01 09:00', moduleId: 5, remind: true},"
                + "{name: Quiet, start: '2099-01-01 09:00', moduleId: 6, remind: false}, {name: Undated, moduleId: 7, remind: true}]"));
        NotificationHelper.init(ctx());
        assertNull(shadowOf((AlarmManager) ctx().getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm());
    }

    @Test
    public void drawerProjectGetsItsAlarmsFromLoaderAndItsNotificationOpensTheSession() throws Exception {
        install();
        // With drawer navigation, Loader is expected to start PhoneDrawer and a
        // SessionAlarmService. Handling that service's intent is what sets the alarm here.
        edit("navigation", "drawer");
        Loader loader = Robolectric.buildActivity(Loader.class).setup().get();
        assertEquals(PhoneDrawer.class.getName(), shadowOf(loader).getNextStartedActivity().getComponent().getClassName());
        Robolectric.buildIntentService(SessionAlarmService.class, shadowOf(loader).getNextStartedService()).handleIntent();
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) ctx().getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
        // Fires the alarm by handing its saved intent to the service.
        Robolectric.buildIntentService(SessionAlarmService.class, shadowOf(alarm.operation).getSavedIntent()).handleIntent();

        Notification shown = shadowOf(ctx().getSystemService(NotificationManager.class)).getNotification(5);
        // Follows the tap through Loader to the PhoneDrawer it starts.
        Loader tapped = Robolectric.buildActivity(Loader.class, shadowOf(shown.contentIntent).getSavedIntent()).setup().get();
        PhoneDrawer drawer = Robolectric.buildActivity(PhoneDrawer.class, shadowOf(tapped).getNextStartedActivity()).setup().get();
        shadowOf(getMainLooper()).idle();
        assertTrue(drawer.getCurrentFragment() instanceof PhoneShellsTest.TestPage);
    }

    @Test
    public void reminderNamesItsSessionAndOpensTheEntryOfItsTemplate() throws Exception {
        TestSupport.installSample(ctx()); // the DEMO menu: "Where is the cafe" is template 712, module 3
        // Adds an activity entry for template 550 in module 3, beside the sample's module-3 entry
        // with template 712.
        edit("menu", config().getJSONArray("menu").put(new JSONObject("{title: Talks, extras: {templateId: 550, moduleId: 3},"
                + "activity: 'au.com.welvavan.evie.SharedUI.InteractiveSessions.InteractiveSessionActivity'}")));
        // Opening has already started and Coffee cart has no remind flag, so the only alarm
        // expected is for Lightning talks at 14:00.
        edit("schedule", new JSONArray("[{name: Opening, start: '2000-01-01 09:00', moduleId: 3, templateId: 550, remind: true},"
                + "{name: 'Coffee cart', start: '2099-05-01 23:32', moduleId: 3, templateId: 550},"
                + "{name: 'Lightning talks', start: '2099-05-01 14:00', moduleId: 3, templateId: 550, remind: true}]"));
        // Only building PhoneMain here, with no NotificationHelper.init call, is expected to set
        // the alarm.
        Robolectric.buildActivity(PhoneMain.class).setup();
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) ctx().getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
        Robolectric.buildIntentService(SessionAlarmService.class, shadowOf(alarm.operation).getSavedIntent()).handleIntent();
        Notification shown = shadowOf(ctx().getSystemService(NotificationManager.class)).getNotification(3);
        assertEquals("Lightning talks starts at 14:00", shown.extras.getString(Notification.EXTRA_TEXT));

        Loader tapped = Robolectric.buildActivity(Loader.class, shadowOf(shown.contentIntent).getSavedIntent()).setup().get();
        PhoneMain main = Robolectric.buildActivity(PhoneMain.class, shadowOf(tapped).getNextStartedActivity()).setup().get();
        Intent opened = shadowOf(main).getNextStartedActivity();
        // The session's templateId 550 chooses the Talks entry over the other module-3 entry, so
        // its activity starts with that id.
        assertEquals("InteractiveSessionActivity 550", opened.getComponent().getShortClassName().replaceAll(".*\\.", "") + " " + opened.getIntExtra("templateId", 0));
    }
}
