/*
 * Builds and caches one Retrofit that turns responses into plain strings. It reads the base URL on
 * every call, so a changed results.url property builds a fresh client before the next request.
 */
package com.gardero.aungsayin;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * The app's one Retrofit. The results server's address is a setting: the system property
 * "results.url", else the server on this machine.
 */
public class RetrofitClient {

    private static Retrofit retrofit;

    public static Retrofit getRetrofitInstance() {
        String baseUrl = System.getProperty("results.url", "http://localhost:8080/");
        // Comparing against the cached base URL lets each test point the app at a new server port,
        // while an unchanged property returns the same instance. Retrofit's builder throws unless
        // the URL ends in a slash.
        if (retrofit == null || !retrofit.baseUrl().toString().equals(baseUrl)) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(ScalarsConverterFactory.create())
                    // Callbacks run on the main thread, where the views may be touched.
                    .callbackExecutor(new Executor() {
                        @Override
                        public void execute(Runnable runnable) {
                            new Handler(Looper.getMainLooper()).post(runnable);
                        }
                    })
                    .build();
        }
        return retrofit;
    }
}
