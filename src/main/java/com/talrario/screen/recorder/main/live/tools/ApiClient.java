/*
 * Holds one lazily built Retrofit client and hands out cached service proxies for its interface
 * classes. Requests pass through a parameter interceptor and a status check with 15-second
 * timeouts, and Gson from GsonProvider parses the bodies.
 */
package com.talrario.screen.recorder.main.live.tools;

import android.content.Context;
import android.provider.Settings;

import okhttp3.OkHttpClient;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

public class ApiClient {
    private static ApiClient instance = null;
    private final Retrofit retrofit;
    private final static HashMap<Class, Object> serviceCache = new HashMap<>();

    private static ApiClient getInstance() {
        // Not locked itself; it is only called from getService while the cache lock is held.
        if (instance == null) {
            instance = new ApiClient();
        }
        return instance;
    }

    private ApiClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .addInterceptor(new RequestParamsInterceptor())
                .writeTimeout(15, TimeUnit.SECONDS)
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS);
        // Fail on any non-successful HTTP status
        builder.addInterceptor(chain -> {
            Response response = chain.proceed(chain.request());
            if (!response.isSuccessful()) {
                // The response is closed before throwing so its connection is released; any
                // non-2xx status becomes an HttpStatusException.
                response.close();
                throw new HttpStatusException(response.code());
            }
            return response;
        });
        retrofit = new Retrofit.Builder()
                .client(builder.build())
                .addConverterFactory(GsonConverterFactory.create(GsonProvider.getGson()))
                .baseUrl("https://api.example")
                .build();
    }

    public static <T> T getService(Class<T> klass) {
        // The lock makes lookup and insert one step, so each interface class gets a single proxy.
        synchronized (serviceCache) {
            Object target = serviceCache.get(klass);
            if (target == null) {
                target = getInstance().retrofit.create(klass);
                serviceCache.put(klass, target);
            }
            // The unchecked cast holds because each entry is stored under the class it was created
            // from.
            return (T) target;
        }
    }

    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
