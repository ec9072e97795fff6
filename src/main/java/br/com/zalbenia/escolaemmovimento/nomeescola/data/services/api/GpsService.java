package br.com.zalbenia.escolaemmovimento.nomeescola.data.services.api;

import java.util.List;

import br.com.zalbenia.escolaemmovimento.nomeescola.data.listeners.Callback;
import br.com.zalbenia.escolaemmovimento.nomeescola.data.services.models.ServiceResponse;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.gpsTracker.Entrance;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.gpsTracker.GpsNotification;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.gpsTracker.GpsUserPermission;

import io.reactivex.Single;
import io.reactivex.disposables.Disposable;

/**
 * The GPS tracker API: pickup permissions and their photos, and the arrivals queue of the gates.
 * The Singles run on a background thread; their callers choose where to observe them.
 */
public interface GpsService extends ImageService {
    Single<List<GpsUserPermission>> getPermissions();

    /** The callback runs on the main thread. */
    Disposable revokePermission(int id, Callback<ServiceResponse> callback);

    /** The user's gates. */
    Single<List<Entrance>> getEntrances();

    /** The gates' queue; only arrivals after since, where since is given. */
    Single<List<GpsNotification>> getQueue(List<Entrance> entrances, String since);

    Single<ServiceResponse> sendNotification(GpsNotification notification, String action);
}
