package com.talrario.screen.recorder.main.live.tools;

import android.content.Context;
import android.provider.Settings;

import g.ac;
import g.x;

import i.a.a.a_2;
import i.m;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

public class ApiClient {
    private static ApiClient instance = null;
    private final m retrofit;
    private final static HashMap<Class, Object> serviceCache = new HashMap<>();

    /**
     * Only reached from getService under the serviceCache lock, so this lazy creation without its
     * own lock still makes one instance.
     */
    private static ApiClient getInstance() {
        if (instance == null) {
            instance = new ApiClient();
        }
        return instance;
    }

    /**
     * All three timeouts are 15 seconds.
     */
    private ApiClient() {
        x.a_2 builder = new x.a_2()
                .a(new RequestParamsInterceptor())
                .c(15, TimeUnit.SECONDS)
                .a(15, TimeUnit.SECONDS)
                .b(15, TimeUnit.SECONDS);
        // Fail on any non-successful HTTP status
        builder.a(chain -> {
            ac response = chain.a(chain.a());
            if (!response.c()) {
                throw new HttpStatusException(response.b());
            }
            return response;
        });
        retrofit = new m.a_2()
                .a(builder.a())
                .a(a_2.a(GsonProvider.getGson()))
                .a("https://api.example")
                .a();
    }

    /**
     * One service proxy per interface class, created on first request and reused after that; the
     * lock also covers the map, which is not thread-safe.
     */
    public static <T> T getService(Class<T> klass) {
        synchronized (serviceCache) {
            Object target = serviceCache.get(klass);
            if (target == null) {
                target = getInstance().retrofit.a(klass);
                serviceCache.put(klass, target);
            }
            return (T) target;
        }
    }

    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
