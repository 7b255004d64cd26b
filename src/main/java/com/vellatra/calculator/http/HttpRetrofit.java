/*
 * Builds and caches four Retrofit clients, each created lazily on its first getter call and
 * returned unchanged afterwards. Three use Constants.Http_Web as their base URL, and
 * getStringRetrofit2 uses a fixed host. They differ in converters (Gson, scalars or both) and in
 * whether the RxJava2 call adapter is added, which decides whether HttpService's Flowable methods
 * can be called through them.
 */
package com.vellatra.calculator.http;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class HttpRetrofit {

    // one instance per configuration, so each getter returns its own converters and base URL
    private static Retrofit retrofit;
    private static Retrofit stringRetrofit;
    private static Retrofit stringRetrofit3;
    private static Retrofit stringRetrofit2;

    public static Retrofit getGsonRetrofit() {

        // The unlocked check skips locking once the client exists; the second check, under the
        // class lock, stops two threads that both saw null from each building one.
        if (retrofit == null)
        synchronized (HttpRetrofit.class) {

            if (retrofit == null) {

                retrofit = new Retrofit.Builder()
                        .baseUrl(Constants.Http_Web)
                        .addConverterFactory(GsonConverterFactory.create())
                        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                        .build();

            }
        }
        return retrofit;
    }

    /**
     * The scalars converter turns response bodies into String, and with the RxJava2 adapter both
     * Call<String> and Flowable<String> methods can be called.
     */
    public static Retrofit getStringRetrofit() {

        if (stringRetrofit == null)
        synchronized (HttpRetrofit.class) {

            if (stringRetrofit == null) {

                stringRetrofit = new Retrofit.Builder()
                        .baseUrl(Constants.Http_Web)
                        .addConverterFactory(ScalarsConverterFactory.create())
                        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                        .build();

            }
        }
        return stringRetrofit;
    }

    /**
     * Same as getStringRetrofit but with no call adapter, so only Retrofit's own Call return type
     * works here and calling a Flowable method fails.
     */
    public static Retrofit getStringRetrofit3() {

        if (stringRetrofit3 == null)
        synchronized (HttpRetrofit.class) {

            if (stringRetrofit3 == null) {

                stringRetrofit3 = new Retrofit.Builder()
                        .baseUrl(Constants.Http_Web)
                        .addConverterFactory(ScalarsConverterFactory.create())
                        .build();

            }
        }
        return stringRetrofit3;
    }

    public static Retrofit getStringRetrofit2() {

        if (stringRetrofit2 == null)
        synchronized (HttpRetrofit.class) {

            if (stringRetrofit2 == null) {

                // This uses a different host from Http_Web and adds no call adapter. Converters
                // are asked in registration order, so scalars takes String bodies before Gson.
                stringRetrofit2 = new Retrofit.Builder()
                        .baseUrl("https://app.backend.example/api/")
                        .addConverterFactory(ScalarsConverterFactory.create())
                        .addConverterFactory(GsonConverterFactory.create())
                        .build();

            }
        }
        return stringRetrofit2;
    }
}
