package com.talrario.recorder;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.ParcelFileDescriptor;

import com.bumptech.glide.c.b.a.e_2;
import com.bumptech.glide.c.b_2;
import com.bumptech.glide.d_2;
import com.bumptech.glide.e.a_2;
import com.bumptech.glide.i_2;
import com.talrario.screen.recorder.main.gallery.FrameBitmapDecoder;

public class RecorderGlideModule extends a_2 {
    @Override
    public void a(Context context, d_2 glide, i_2 registry) {
        Resources resources = context.getResources();
        e_2 bitmapPool = glide.a();
        // Both decoders take ParcelFileDescriptor input and share bitmapPool. The BitmapDrawable
        // entry wraps a separate FrameBitmapDecoder rather than reusing the one registered for
        // Bitmap.
        registry.b("Bitmap", ParcelFileDescriptor.class, Bitmap.class, new FrameBitmapDecoder(bitmapPool));
        registry.b("BitmapDrawable", ParcelFileDescriptor.class, BitmapDrawable.class,
                new com.bumptech.glide.c.d.a.a_2(resources, bitmapPool, new FrameBitmapDecoder(bitmapPool)));
    }

    @Override
    public void a(Context context, com.bumptech.glide.e_2 builder) {
        // The options object carries PREFER_RGB_565 before it is handed to the builder.
        builder.a(new com.bumptech.glide.g.d_2().a(b_2.PREFER_RGB_565));
    }

    @Override
    public boolean c() {
        return false;
    }
}
