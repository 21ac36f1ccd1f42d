// Stand-in for the Kotlin entry point of firebase-config-ktx (`Firebase.remoteConfig`), which is
// not served here; it returns the stand-in FirebaseRemoteConfig singleton.
package com.google.firebase.remoteconfig.ktx

import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

val Firebase.remoteConfig: FirebaseRemoteConfig
    get() = FirebaseRemoteConfig.getInstance()
