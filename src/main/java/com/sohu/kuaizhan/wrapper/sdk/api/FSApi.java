/*
 * Lazily builds one shared Retrofit client that uses Gson conversion and is rooted at the
 * application's home page URL, and hands out service proxies from it.
 */
package com.sohu.kuaizhan.wrapper.sdk.api;

import com.sohu.kuaizhan.wrapper.KZApplication;

import retrofit.GsonConverterFactory;
import retrofit.Retrofit;

public class FSApi {
    private static FSApi sInstance;
    /**
     * Evaluated when the first getHttpClient call constructs the instance, so
     * KZApplication.onCreate must already have run.
     */
    private final Retrofit mRetrofit = new Retrofit.Builder()
            .baseUrl(KZApplication.getInstance().getHomePage())
            .addConverterFactory(GsonConverterFactory.create()).build();

    public static synchronized FSApi getHttpClient() {
        if (sInstance == null) {
            sInstance = new FSApi();
        }
        return sInstance;
    }

    public <T> T getService(Class<T> service) {
        return mRetrofit.create(service);
    }
}
