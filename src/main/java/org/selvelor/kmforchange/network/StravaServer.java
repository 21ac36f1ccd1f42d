/*
 * Builds and holds the single process-wide StravaApi implementation, set up like KmfcServer with
 * AbsServer's Gson converter, its HTTP client and RxJava 2 call adapters. init must run before
 * getService, and calling init again replaces the instance.
 */
package org.selvelor.kmforchange.network;

import android.content.Context;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class StravaServer {

    private static StravaServer sInstance;

    private StravaApi mService;

    private StravaServer() { }

    public static void init(final Context context) {
        sInstance = new StravaServer();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://www.strava.com/")
                .addConverterFactory(GsonConverterFactory.create(AbsServer.buildGson()))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(AbsServer.getHttpClient(context))
                .build();

        sInstance.mService = retrofit.create(StravaApi.class);
    }

    public static StravaApi getService() {
        // Before init has run, sInstance is null and this call throws a NullPointerException.
        return sInstance.mService;
    }
}
