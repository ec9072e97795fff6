/*
 * Runs on the IntentService worker thread: unwraps the parceled entrances from the "ENTRANCES"
 * extra, asks the app component's gps service for their queue after the "TIMESTAMP" extra, waits
 * for the answer and posts one notification per returned arrival. On Android O and later the
 * channel is created before anything is posted.
 */
package br.com.zalbenia.escolaemmovimento.nomeescola.data.services.intents.gpsTracker;

import android.app.IntentService;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import org.parceler.Parcels;

import java.util.List;

import br.com.zalbenia.escolaemmovimento.muticom.R;
import br.com.zalbenia.escolaemmovimento.nomeescola.common.DefaultApplication;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.gpsTracker.Entrance;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.gpsTracker.GpsNotification;

/**
 * Looks at the gates' queue ("ENTRANCES") for arrivals after "TIMESTAMP" and posts a notification
 * for each.
 */
public class ManageGpsStackIntentService extends IntentService {
    private static final String CHANNEL = "ESTOU_CHEGANDO";

    public ManageGpsStackIntentService() {
        super("ManageGpsStackIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        List<Entrance> entrances = Parcels.unwrap(intent.getParcelableExtra("ENTRANCES"));
        List<GpsNotification> arrivals;
        try {
            // blockingGet is acceptable here only because onHandleIntent runs off the main thread;
            // any RuntimeException from the call ends this intent with no notification.
            arrivals = ((DefaultApplication) getApplication()).getAppComponent().gpsService()
                    .getQueue(entrances, intent.getStringExtra("TIMESTAMP")).blockingGet();
        } catch (RuntimeException e) {
            return;
        }
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Notification channels exist from API 26 on, so older devices post to the channel id
        // without creating it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL, getString(R.string.section_manage_entrances),
                    NotificationManager.IMPORTANCE_DEFAULT));
        }
        for (GpsNotification arrival : arrivals) {
            // The arrival's id is the notification id, so a later notice with the same id replaces
            // the shown one instead of adding another.
            manager.notify(arrival.getId(), new NotificationCompat.Builder(this, CHANNEL)
                    .setSmallIcon(android.R.drawable.ic_dialog_info)
                    .setContentTitle(arrival.getClient())
                    .setContentText(arrival.getStudent() + " (" + arrival.getGrade() + ")")
                    .build());
        }
    }
}
