package au.com.welvavan.Ridge;

import android.app.IntentService;
import android.content.Intent;

import notifications.NotificationHelper;

import util.AppPrefs;
import util.Logger;

/**
 * This {@link IntentService} handles the session alarm intents and checks the action to determine the requested task.
 * A CREATE_SESSION_NOTIFICATIONS action leads to the {@link NotificationHelper} class, a NOTIFY_SESSION_BEGINNING action
 * shows the session notification, either directly or through an ordered broadcast.
 */
public class SessionAlarmService extends IntentService {

    public SessionAlarmService() {
        super("SESSION_ALARM_SERVICE");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Logger.e("SessionAlarmService.onHandleIntent - " + intent.getAction());

        // Matching ignores case because both the incoming action and the expected names are
        // lowercased. The action must be set, since toLowerCase on a null action throws.
        String action = intent.getAction().toLowerCase();

        NotificationHelper notHelper;

        if (action.equals((getPackageName() + ".CREATE_SESSION_NOTIFICATIONS").toLowerCase())) {
            notHelper = new NotificationHelper(getBaseContext());
            notHelper.createSessionNotifications();
        } else if (action.equals((getPackageName() + ".NOTIFY_SESSION_BEGINNING").toLowerCase())) {

            Intent broadcastIntent = new Intent();
            // FLAG_INCLUDE_STOPPED_PACKAGES lets the broadcast reach receivers in stopped
            // packages. The intent is only sent in the pre-Oreo branch.
            broadcastIntent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);

            //confirm notification is for project, if not cancel
            String projectId = intent.getStringExtra("projectId");
            // Alarms for any project other than the one stored in preferences are dropped before
            // anything is shown or refreshed. A missing projectId extra never equals the stored
            // id.
            if(!AppPrefs.getProjectId(getApplicationContext()).equals(projectId)){
                Logger.e("Invalid Project Id");
                return;
            }

            // A missing extra defaults to 0, so an intent lacking either id shows nothing but
            // still reaches the refresh below.
            int moduleId = intent.getIntExtra("moduleId", 0);
            int templateId = intent.getIntExtra("templateId", 0);

            //ensure valid id
            if (moduleId != 0 && templateId != 0) {

                // On API 26 and later the notification is built directly. Older versions hand it
                // to the ALERT receiver through an ordered broadcast. Type "50" is passed both
                // ways.
                if(AppPrefs.isOreoOrLater()) { //SDK 26 build notification
                    Logger.e("SessionAlarmService.onHandleIntent.OreoBuildNotification - " + intent.getAction());
                    OrderedNotficationReceiver.showNotification(getApplicationContext(),  Integer.toString(50),
                            NotificationHelper.getSessionMessage(getApplicationContext(), moduleId, intent.getLongExtra("start", 0)),
                            "",
                            moduleId,
                            templateId);
                } else {

                    //set action for receiver
                    final String action_alert = getApplicationContext().getPackageName() + ".ALERT";
                    broadcastIntent.setAction(action_alert);

                    //add required values to extra
                    broadcastIntent.putExtra("Type", Integer.toString(50));
                    broadcastIntent.putExtra("ModuleId", moduleId);
                    broadcastIntent.putExtra("TemplateId", templateId);
                    broadcastIntent.putExtra("Message", NotificationHelper.getSessionMessage(getApplicationContext(), moduleId, intent.getLongExtra("start", 0)));

                    getApplicationContext().sendOrderedBroadcast(broadcastIntent, null);
                }
            }

            // Runs for every NOTIFY_SESSION_BEGINNING that passed the project check, whether or
            // not the ids were valid.
            NotificationHelper.refreshNotifications(getApplicationContext());
        }
    }
}
