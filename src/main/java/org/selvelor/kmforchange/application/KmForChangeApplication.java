package org.selvelor.kmforchange.application;

import android.app.Application;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import io.reactivex.plugins.RxJavaPlugins;
import io.realm.Realm;

import org.selvelor.kmforchange.analytics.AnalyticsManager;
import org.selvelor.kmforchange.analytics.FirebaseAnalyticsManager;
import org.selvelor.kmforchange.data.KmfcRoomDatabase;
import org.selvelor.kmforchange.manager.AuthManager;
import org.selvelor.kmforchange.manager.ImageCacheManager;
import org.selvelor.kmforchange.manager.PreferencesManager;
import org.selvelor.kmforchange.manager.RemoteConfigManager;
import org.selvelor.kmforchange.manager.RunManager;
import org.selvelor.kmforchange.network.FirebaseKmfcServer;
import org.selvelor.kmforchange.network.KmfcServer;
import org.selvelor.kmforchange.network.NetworkChangeReceiver;
import org.selvelor.kmforchange.network.StravaServer;
import org.selvelor.kmforchange.utils.DebugLog;

/**
 * Initialises the app's singletons, in dependency order, and holds the Room database.
 */
public class KmForChangeApplication extends Application {

    public KmfcRoomDatabase database;

    @Override
    public void onCreate() {
        super.onCreate();
        // Requests subscribed without an error consumer log their failure (e.g. 403 when signed
        // out) instead of crashing the app.
        RxJavaPlugins.setErrorHandler(e -> DebugLog.e(KmForChangeApplication.class, "unhandled Rx error", e));
        Realm.init(this);
        // Preferences first: the managers below read them as they start.
        PreferencesManager.init(this);
        AuthManager.init(this);
        RemoteConfigManager.init(this);
        KmfcServer.init(this);
        FirebaseKmfcServer.init(this);
        StravaServer.init(this);
        AnalyticsManager.init(this);
        FirebaseAnalyticsManager.init(this);
        ImageCacheManager.init(this);
        // Last: it may reload a run in progress, which needs all of the above.
        RunManager.init(this);
        database = KmfcRoomDatabase.Companion.getDatabase(this);

        // Pending offline runs are uploaded when the network comes back.
        registerReceiver(new NetworkChangeReceiver(), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }
}
