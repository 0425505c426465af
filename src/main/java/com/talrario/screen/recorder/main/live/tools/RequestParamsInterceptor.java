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

import g.aa;
import g.ac;
import g.t;
import g.u;

import java.io.IOException;
import java.net.URLEncoder;

/**
 * Adds device and client parameters to every request. The screen size, dpi and Android id are read
 * once here, so the values sent do not change after rotation.
 */
class RequestParamsInterceptor implements u {

    private String height;
    private String width;
    private String dpi;
    private String deviceId;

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
    public ac intercept(u.a_2 chain) throws IOException {
        Context context = RecorderApplication.getAppContext();
        aa request = chain.a();
        t.a_2 builder = request.a().o().a(request.a().b()).d(request.a().f());

        builder.a("h", height);
        builder.a("w", width);

        builder.a("model", Build.MODEL);
        builder.a("vendor", Build.MANUFACTURER);
        builder.a("sdk", String.valueOf(Build.VERSION.SDK_INT));
        builder.a("dpi", dpi);

        // Version fields are fixed strings and do not depend on the installed build.
        builder.a("sv", "1.0.0");
        builder.a("svn", "V1.0.0");
        builder.a("pkg", "com.talrario.screenrecorder");
        builder.a("v", String.valueOf(62));
        builder.a("vn", "1.0");

        String lc = c_2.a(context);
        builder.a("lc", lc);

        String tk = d_2.a(context);
        // tk is URL-encoded as UTF-8 here before it is added.
        builder.b("tk", URLEncoder.encode(tk, "UTF-8"));

        builder.a("os", "android");
        String op = com.dianxinos.a.b.a_2.o(context);
        // op is sent only when it is non-empty.
        if (!TextUtils.isEmpty(op)) {
            builder.a("op", op);
        }

        builder.a("locale", context.getString(R.string.durec_current_language));

        String ntt = com.dianxinos.a.b.a_2.s(context);
        builder.a("ntt", ntt);

        builder.a("aid", deviceId);

        aa.a_2 result = request.e()
                .a(request.b(), request.d())
                .a(builder.c());

        // The session secret is read on every request, so a login or clear applies to the next
        // call. bduss is added only when the secret is non-empty.
        String auth = LiveToolSettings.getSessionSecret();
        if (!TextUtils.isEmpty(auth)) result.b("bduss", auth);

        return chain.a(result.a());
    }
}
