/*
 * Tags every outgoing OkHttp request with a fixed X-Application-ID header, then lets the chain
 * continue with the rebuilt request.
 */
package org.selvelor.kmforchange.network.interceptor

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Interceptor that adds the application id header
 */
class ApplicationIdInterceptor : Interceptor {

    companion object {
        /**
         * Sent verbatim as the header value on every request.
         */
        val APPLICATION_ID = "KmForChange-FR"
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val builder = chain.request().newBuilder()
        builder.addHeader("X-Application-ID", APPLICATION_ID)

        val request = builder.build()

        return chain.proceed(request)
    }

}
