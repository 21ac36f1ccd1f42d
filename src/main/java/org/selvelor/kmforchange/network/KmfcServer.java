/*
 * Same pattern as FirebaseKmfcServer, holding a single process-wide KmfcApi. init builds Retrofit
 * with AbsServer's Gson and HTTP client, and getService returns the result, so init must run
 * first.
 */
package org.selvelor.kmforchange.network;

import android.content.Context;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class KmfcServer {

    private static KmfcServer sInstance;

    private KmfcApi mService;

    private KmfcServer() { }

    public static void init(final Context context) {
        sInstance = new KmfcServer();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://ws.example/api/")
                .addConverterFactory(GsonConverterFactory.create(AbsServer.buildGson()))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(AbsServer.getHttpClient(context))
                .build();

        sInstance.mService = retrofit.create(KmfcApi.class);
    }

    public static KmfcApi getService() {
        return sInstance.mService;
    }
}
