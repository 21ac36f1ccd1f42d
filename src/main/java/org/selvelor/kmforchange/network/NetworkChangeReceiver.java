/*
 * Reacts to connectivity broadcasts by replaying runs that were queued while offline. onReceive
 * gets the current status from getConnectivityStatus. Only on Wi-Fi or mobile, and only if rows
 * are waiting, does it start OffLineUtils.retryUpload, which itself returns early when not
 * authenticated or already running.
 */
package org.selvelor.kmforchange.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.selvelor.kmforchange.utils.DebugLog;

public class NetworkChangeReceiver extends BroadcastReceiver {

    /**
     * These status codes are this class's own values, not the ConnectivityManager type constants.
     */
    public static final int TYPE_WIFI = 1;
    public static final int TYPE_MOBILE = 2;
    public static final int TYPE_NOT_CONNECTED = 0;

    @Override
    public void onReceive(final Context context, final Intent intent) {
        int status = getConnectivityStatus(context);
        if (status == NetworkChangeReceiver.TYPE_WIFI
                || status == NetworkChangeReceiver.TYPE_MOBILE) {
            if (OffLineUtils.hasSomethingToUpload()) {
                OffLineUtils.retryUpload();
            }
        }
    }

    private int getConnectivityStatus(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        // getActiveNetworkInfo gives null when there is no default network. That case, and any
        // type other than Wi-Fi or mobile, such as Ethernet, falls through to TYPE_NOT_CONNECTED.
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        if (null != activeNetwork) {
            if (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI) {
                DebugLog.d(NetworkChangeReceiver.class, "ConnectivityManager.TYPE_WIFI");
                return TYPE_WIFI;
            }

            if (activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE) {
                DebugLog.d(NetworkChangeReceiver.class, "ConnectivityManager.TYPE_MOBILE");
                return TYPE_MOBILE;
            }
        }
        DebugLog.d(NetworkChangeReceiver.class, "ConnectivityManager.TYPE_NOT_CONNECTED");
        return TYPE_NOT_CONNECTED;
    }
}
