/*
 * Adds an Accept-Language header, taken from LocaleUtils, to a copy of each outgoing OkHttp
 * request before passing it on.
 */
package org.selvelor.kmforchange.network.interceptor

import okhttp3.Interceptor
import okhttp3.Response
import org.selvelor.kmforchange.utils.LocaleUtils

class AcceptLanguageInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val requestBuilder = chain.request().newBuilder()
        val languageCode = LocaleUtils.getLanguageCode()
        // addHeader appends, so an Accept-Language value already on the request is kept alongside
        // this one.
        requestBuilder.addHeader("Accept-Language", languageCode)
        return chain.proceed(requestBuilder.build())
    }

}
