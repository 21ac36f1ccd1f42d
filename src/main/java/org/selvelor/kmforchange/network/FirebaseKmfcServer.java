/*
 * Holds a single process-wide Retrofit implementation of FirebaseKmfcApi. init builds a client
 * that parses JSON with AbsServer's shared Gson, wraps calls in RxJava 2 types and reuses
 * AbsServer's HTTP client.
 */
package org.selvelor.kmforchange.network;

import android.content.Context;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class FirebaseKmfcServer {

    private static FirebaseKmfcServer sInstance;

    private FirebaseKmfcApi mService;

    private FirebaseKmfcServer() { }

    public static void init(final Context context) {
        sInstance = new FirebaseKmfcServer();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://mobile-backend.example/")
                .addConverterFactory(GsonConverterFactory.create(AbsServer.buildGson()))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(AbsServer.getHttpClient(context))
                .build();

        sInstance.mService = retrofit.create(FirebaseKmfcApi.class);
    }

    public static FirebaseKmfcApi getService() {
        // init must run first, because before it sInstance is null and this call throws a
        // NullPointerException.
        return sInstance.mService;
    }
}
