/*
 * Builds one User-Agent string at construction from the device's ANDROID_ID and Android release,
 * then adds it to every outgoing OkHttp request.
 */
package org.selvelor.kmforchange.network.interceptor

import android.content.Context
import android.os.Build
import android.provider.Settings
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Interceptor that add a valuable user-agent
 */
class UserAgentInterceptor(context: Context) : Interceptor {

    /**
     * Computed once in init and reused for every request, so later changes to these device values
     * are not picked up.
     */
    private val userAgent: String

    init {
        val androidId = Settings.Secure.getString(context.contentResolver,
                Settings.Secure.ANDROID_ID)
        this.userAgent = "KMFC#AND (UUID/${androidId}) (Android/${Build.VERSION.RELEASE}) (KmforChange/2.8.0)"
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val builder = chain.request().newBuilder()
        builder.addHeader("User-Agent", userAgent)

        val request = builder.build()

        return chain.proceed(request)
    }

}
