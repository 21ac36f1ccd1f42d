// Stand-in for com.google.firebase.remoteconfig.FirebaseRemoteConfigInfo (firebase-config):
// the snapshot returned by the stand-in FirebaseRemoteConfig.getInfo() (see there for why).
package com.google.firebase.remoteconfig;

public interface FirebaseRemoteConfigInfo {
    /** One of FirebaseRemoteConfig.LAST_FETCH_STATUS_*. */
    int getLastFetchStatus();
}
