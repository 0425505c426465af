/*
 * Static helpers for placing the floating record button and its menu: sub-button arc radius and
 * angles, nearest screen edge, screen size, on-screen view points, and unit conversions.
 * getEdgeIndex and getSubButtonAngles use the same edge codes: 0 top, 1 left, 2 right, 3 bottom.
 * Other helpers set a private LayoutParams flag through reflection and trigger a 100 ms vibration.
 */
package com.talrario.screen.recorder.main.recorder.floatingwindow;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import com.talrario.screen.recorder.utils.thread.TaskRunner;
import com.talrario.screenrecorder.R;

import java.lang.reflect.Field;

public class FloatingWindowUtils {
    /**
     * Radius is an arc spacing chosen by angle, plus half the center size and half the sub-button
     * size. Values of 4 or more use space_4, 3 uses space_3, and 2 or less uses space_2, so every
     * int picks a row.
     */
    public static int getSubButtonRadius(Resources resources, int angle) {
        int arcWidth = 0;
        int subButtonPadding = resources.getDimensionPixelSize(R.dimen.durec_sub_action_button_size);
        if (angle >= 4) {
            arcWidth = resources.getDimensionPixelSize(R.dimen.durec_float_center_sub_button_space_4);
        } else if (angle == 3) {
            arcWidth = resources.getDimensionPixelSize(R.dimen.durec_float_center_sub_button_space_3);
        } else if (angle <= 2) {
            arcWidth = resources.getDimensionPixelSize(R.dimen.durec_float_center_sub_button_space_2);
        }
        // Example: spacing 40, center 60 and sub-button 40 give 40 + 30 + 20 = 90 pixels; each
        // half uses integer division.
        return arcWidth + resources.getDimensionPixelSize(R.dimen.durec_float_center_size) / 2 + subButtonPadding / 2;
    }

    /**
     * Uses angle 4, which maps to a 15-degree step.
     */
    public static int[] getSubButtonAngles(int edge) {
        return getSubButtonAngles(edge, 4);
    }

    /**
     * Returns {start, end} in degrees, trimmed by the step at both ends. With step 15, top gives
     * {165, 15}, left {-75, 75}, right {255, 105} and bottom {195, 345}. An edge outside 0..3
     * gives {0, 0}.
     */
    public static int[] getSubButtonAngles(int edge, int angle) {
        int angleStart = 0;
        int angleEnd = 0;
        int step = getAngleStep(angle);
        if (edge == 0) {
            angleStart = 180 - step;
            angleEnd = 0 + step;
        } else if (edge == 1) {
            // Start can be negative, for example -75 for step 15; it is not normalized into
            // 0..360.
            angleStart = step - 90;
            angleEnd = 0 + (90 - step);
        } else if (edge == 2) {
            angleStart = 270 - step;
            angleEnd = 90 + step;
        } else if (edge == 3) {
            angleStart = 180 + step;
            angleEnd = 180 + (180 - step);
        }
        return new int[] {angleStart, angleEnd};
    }

    /**
     * Maps 4 to 15, 3 to 30 and 2 to 60 degrees; any other value, such as 1 or 5, falls back to
     * 15.
     */
    private static int getAngleStep(int angle) {
        int step = 15;
        if (angle == 4) {
            step = 15;
        } else if (angle == 3) {
            step = 30;
        } else if (angle == 2) {
            step = 60;
        }
        return step;
    }

    // Nearest screen edge: 0 top, 1 left, 2 right, 3 bottom
    public static int getEdgeIndex(Context appContext, int x, int y) {
        int rightSpace = getScreenWidth(appContext) - x;
        int bottomSpace = getScreenHeight(appContext) - y;

        int edge = 1;
        // Left is the default and wins ties. Another edge is tested only when x is strictly larger
        // than some other distance, in the order right, top, bottom, and each must be no larger
        // than all three others. Example: on a 1080x1920 screen, point (1000, 900) gives
        // rightSpace 80 and bottomSpace 1020, so the result is 2.
        if (x > rightSpace || x > y || x > bottomSpace) {
            if (rightSpace <= x && rightSpace <= y && rightSpace <= bottomSpace) {
                edge = 2;
            } else if (y <= x && y <= rightSpace && y <= bottomSpace) {
                edge = 0;
            } else if (bottomSpace <= x && bottomSpace <= rightSpace && bottomSpace <= y) {
                edge = 3;
            }
        }
        return edge;
    }

    /**
     * Pixel width taken from the default display's DisplayMetrics; getScreenHeight does the same
     * for height.
     */
    public static int getScreenWidth(Context cx) {
        WindowManager w = (WindowManager) cx.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        w.getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    public static int getScreenHeight(Context cx) {
        WindowManager w = (WindowManager) cx.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        w.getDefaultDisplay().getMetrics(dm);
        return dm.heightPixels;
    }

    /**
     * Adds half the measured size, rounded down, to the top-left from getLocationOnScreen. Before
     * the view is measured that size is 0, so the top-left itself comes back.
     */
    public static Point getCenterPoint(View view) {
        int[] loc = new int[2];
        view.getLocationOnScreen(loc);
        Point point = new Point(loc[0], loc[1]);
        point.x += view.getMeasuredWidth() / 2;
        point.y += view.getMeasuredHeight() / 2;
        return point;
    }

    /**
     * Midpoint of the view's left edge, in screen coordinates.
     */
    public static Point getLeftCenterPoint(View view) {
        int[] loc = new int[2];
        view.getLocationOnScreen(loc);
        Point point = new Point(loc[0], loc[1]);
        point.y += view.getMeasuredHeight() / 2;
        return point;
    }

    public static Point getLocation(View view) {
        int[] loc = new int[2];
        view.getLocationOnScreen(loc);
        return new Point(loc[0], loc[1]);
    }

    public static Point getMeasuredSize(View view) {
        return new Point(view.getMeasuredWidth(), view.getMeasuredHeight());
    }

    /**
     * Midpoint of the view's bottom edge, in screen coordinates.
     */
    public static Point getBottomCenterPoint(View view) {
        int[] loc = new int[2];
        view.getLocationOnScreen(loc);
        Point point = new Point(loc[0], loc[1]);
        point.x += view.getMeasuredWidth() / 2;
        point.y += view.getMeasuredHeight();
        return point;
    }

    /**
     * ORs PRIVATE_FLAG_NO_MOVE_ANIMATION into privateFlags, so other private flags stay set. If
     * either field cannot be reached, the exception is swallowed, and since setInt is the last
     * step the params are unchanged.
     */
    public static void setNoMoveAnimation(WindowManager.LayoutParams layoutParams) {
        try {
            Class wmlc = Class.forName("android.view.WindowManager$LayoutParams");
            Field mPrivateFieldsF = wmlc.getField("privateFlags");
            Field mNoAnimF = wmlc.getField("PRIVATE_FLAG_NO_MOVE_ANIMATION");
            int mPrivateFieldsValue = mPrivateFieldsF.getInt(layoutParams);
            // The constant is a static field, so reflection ignores the object passed to getInt.
            int mNoAnimValue = mNoAnimF.getInt(layoutParams);
            mPrivateFieldsF.setInt(layoutParams, mPrivateFieldsValue | mNoAnimValue);
        } catch (ClassNotFoundException ignore) {
        } catch (Exception ignore) {
        }
    }

    /**
     * Starts a 100 ms vibration and schedules a VibrateStopTask on TaskRunner after the same 100
     * ms.
     */
    public static void vibrateShort(Context cx) {
        Vibrator vibrator = (Vibrator) cx.getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(100);
        TaskRunner.executeDelayed(new VibrateStopTask(vibrator), 100);
    }

    /**
     * Returns a y offset around mid-screen: 2 gives half the height minus the window size, 1
     * exactly half, 0 half plus the size, and any other value 0. Example: height 1920 and size 150
     * give 810, 960 and 1110.
     */
    public static int getMenuPosition(Context cx, int menuPosition) {
        int h = cx.getResources().getDimensionPixelSize(R.dimen.durec_function_float_window_size);
        int p = 0;
        if (menuPosition == 2) {
            p = getScreenHeight(cx) / 2 - h;
        } else if (menuPosition == 1) {
            p = getScreenHeight(cx) / 2;
        } else if (menuPosition == 0) {
            p = getScreenHeight(cx) / 2 + h;
        }
        return p;
    }

    /**
     * Adds 0.5 before truncating so positive results round to nearest, e.g. 10 dp at density 2.75
     * gives 27.5 + 0.5 = 28.
     */
    public static int dpToPx(Context context, float dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    /**
     * Divides by scaledDensity, which includes the user's font scale, rounding the same way;
     * spToPx multiplies instead.
     */
    public static int pxToSp(Context cx, float pxVal) {
        float fontScale = cx.getResources().getDisplayMetrics().scaledDensity;
        return (int) (pxVal / fontScale + 0.5f);
    }

    public static int spToPx(Context cx, float spVal) {
        float fontScale = cx.getResources().getDisplayMetrics().scaledDensity;
        return (int) (fontScale * spVal + 0.5f);
    }

    /**
     * Offset of rel's top-left from target's, in screen pixels. Example: rel at (300, 500) and
     * target at (100, 200) give (200, 300).
     */
    public static Point getRelativePoint(View rel, View target) {
        int[] relLocation = new int[2];
        rel.getLocationOnScreen(relLocation);

        int[] targetLocation = new int[2];
        target.getLocationOnScreen(targetLocation);
        return new Point(relLocation[0] - targetLocation[0], relLocation[1] - targetLocation[1]);
    }
}
