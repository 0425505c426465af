/*
 * Adds device, app and locale query parameters to every outgoing OkHttp request, and adds the
 * stored session secret as a header when one exists. Screen size, density and device id are
 * captured once in the constructor, while the remaining values are read again on each call. The
 * rebuilt request keeps the original method and body and is passed on with chain.proceed.
 */
package com.talrario.screen.recorder.main.live.tools;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.dianxinos.a.a.c_2;
import com.dianxinos.a.a.d_2;
import com.talrario.screen.recorder.RecorderApplication;
import com.talrario.screenrecorder.R;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;
import java.net.URLEncoder;

class RequestParamsInterceptor implements Interceptor {

    private String height;
    private String width;
    private String dpi;
    private String deviceId;

    /**
     * Display metrics are read at construction, so a later rotation does not change the h and w
     * values sent with requests.
     */
    public RequestParamsInterceptor() {
        Context context = RecorderApplication.getAppContext();
        DisplayMetrics metrics = new DisplayMetrics();
        Display display = ((WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        display.getMetrics(metrics);

        this.height = String.valueOf(metrics.heightPixels);
        this.width = String.valueOf(metrics.widthPixels);
        this.dpi = Integer.toString(metrics.densityDpi);
        this.deviceId = ApiClient.getAndroidId(context);
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Context context = RecorderApplication.getAppContext();
        Request request = chain.request();
        // The builder starts from the full original URL, so existing path and query parameters are
        // kept and the new ones are appended.
        HttpUrl.Builder builder = request.url().newBuilder().scheme(request.url().scheme()).host(request.url().host());

        builder.addQueryParameter("h", height);
        builder.addQueryParameter("w", width);

        builder.addQueryParameter("model", Build.MODEL);
        builder.addQueryParameter("vendor", Build.MANUFACTURER);
        builder.addQueryParameter("sdk", String.valueOf(Build.VERSION.SDK_INT));
        builder.addQueryParameter("dpi", dpi);

        builder.addQueryParameter("sv", "1.0.0");
        builder.addQueryParameter("svn", "V1.0.0");
        builder.addQueryParameter("pkg", "com.talrario.screenrecorder");
        builder.addQueryParameter("v", String.valueOf(62));
        builder.addQueryParameter("vn", "1.0");

        // Values returned by helpers for the current context, sent as they come back.
        String lc = c_2.a(context);
        builder.addQueryParameter("lc", lc);

        String tk = d_2.a(context);
        // The token is percent-encoded with URLEncoder and then added as already encoded, so
        // OkHttp does not encode it a second time.
        builder.addEncodedQueryParameter("tk", URLEncoder.encode(tk, "UTF-8"));

        builder.addQueryParameter("os", "android");
        String op = com.dianxinos.a.b.a_2.o(context);
        // The op parameter is omitted entirely when the helper returns an empty or null string.
        if (!TextUtils.isEmpty(op)) {
            builder.addQueryParameter("op", op);
        }

        builder.addQueryParameter("locale", context.getString(R.string.durec_current_language));

        String ntt = com.dianxinos.a.b.a_2.s(context);
        builder.addQueryParameter("ntt", ntt);

        builder.addQueryParameter("aid", deviceId);

        // Method and body are copied explicitly so that POST payloads survive the URL rewrite.
        Request.Builder result = request.newBuilder()
                .method(request.method(), request.body())
                .url(builder.build());

        String auth = LiveToolSettings.getSessionSecret();
        // The session secret is read on each request, so a login or clear takes effect on the next
        // call. No header is sent when the secret is empty.
        if (!TextUtils.isEmpty(auth)) result.addHeader("bduss", auth);

        return chain.proceed(result.build());
    }
}
