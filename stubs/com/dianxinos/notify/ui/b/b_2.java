// Stand-in for the DianXin notification SDK's UI helper: converts dp to pixels.
package com.dianxinos.notify.ui.b;

import android.content.Context;

/**
 * Display unit conversion.
 */
public class b_2 {
    public static int a(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
