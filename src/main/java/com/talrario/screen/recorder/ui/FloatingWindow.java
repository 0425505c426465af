/*
 * Base for overlay windows added straight to the WindowManager: a subclass supplies a report name,
 * fills contentView through setContentView, then calls show() and hide(). The geometry and flag
 * setters only edit the shared params object; a window already on screen sees the change only
 * through show() or refresh(), which call updateViewLayout. Positions are clamped so the window
 * keeps edgeMargin from the screen sides. Static helpers pick the window type from the SDK level,
 * device checks and the toast and overlay permissions, and report that permission state.
 */
package com.talrario.screen.recorder.ui;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.baidu.a.a_2;
import com.talrario.screen.recorder.RecorderApplication;
import com.talrario.screen.recorder.config.AppSettings;
import com.talrario.screen.recorder.main.recorder.floatingwindow.FloatingWindowManager;
import com.talrario.screen.recorder.main.recorder.floatingwindow.FloatingWindowUtils;
import com.talrario.screen.recorder.report.AnalyticsReporter;
import com.talrario.screen.recorder.utils.Logger;
import com.talrario.screen.recorder.utils.ScreenUtils;

public abstract class FloatingWindow {

	private static final String TAG = "FloatingWindow";

	/**
	 * Tracks whether contentView is believed to be added; show(), refresh() and hide() all branch
	 * on it.
	 */
	private boolean isShowing = false;
	private final WindowManager windowManager;
	public ViewGroup contentView;
	public WindowManager.LayoutParams params;
	
	ActionListener listener;

	public final Context context;

	private int edgeMargin = 0;

	public FloatingWindow(Context context) {
		this.context = context;
		this.windowManager = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);

		// params are built before contentView, and createParams() is overridable, so a subclass
		// override runs inside this constructor before that subclass's own fields are initialised.
		this.params = createParams();
		// contentView is a BackKeyFrameLayout given this window; the view passed to setContentView
		// becomes its child.
		this.contentView = new BackKeyFrameLayout(this, this.context);
	}
	
	public void setContentView(View view) {
        // Removing old children first keeps at most one child in the container that show()
        // requires to be non-empty.
        this.contentView.removeAllViews();
        this.contentView.addView(view);
    }

	public int getX() {
		return this.params.x;
	}

	public int getY() {
		return this.params.y;
	}

	public void setX(int x) {
		// Clamps x into [edgeMargin, screenWidth - edgeMargin - width]; e.g. screen 1080, margin
		// 0, width 200: x=1000 becomes 880 and x=-50 becomes 0.
		this.params.x = Math.min(ScreenUtils.getScreenWidth(this.context) - this.edgeMargin - getWidth(), Math.max(this.edgeMargin, x));
	}

	public void setY(int y) {
		// Same clamping on the vertical axis, using screen height and the window height.
		this.params.y = Math.min(ScreenUtils.getScreenHeight(this.context) - this.edgeMargin - getHeight(), Math.max(this.edgeMargin, y));
	}
	
	public void setPosition(int x, int y) {
		this.params.x = x;
		this.params.y = y;
		// Both coordinates get the setX/setY clamping with the current width and height, so set
		// the size before the position.
		this.params.x = Math.min(ScreenUtils.getScreenWidth(this.context) - this.edgeMargin - getWidth(), Math.max(this.edgeMargin, x));
		this.params.y = Math.min(ScreenUtils.getScreenHeight(this.context) - this.edgeMargin - getHeight(), Math.max(this.edgeMargin, y));
	}

	public int getEdgeMargin() {
		return this.edgeMargin;
	}

	public int getMargin() {
		return this.edgeMargin;
	}

	/**
	 * Largest extent that still leaves edgeMargin on one side of the screen.
	 */
	public int getMaxWidth() {
		return FloatingWindowUtils.getScreenWidth(this.context) - this.edgeMargin;
	}

	public int getMaxHeight() {
		return FloatingWindowUtils.getScreenHeight(this.context) - this.edgeMargin;
	}

	public void setWidth(int width) {
		this.params.width = width;
	}

	public void setHeight(int height) {
		this.params.height = height;
	}

	public void setGravity(int gravity) {
		this.params.gravity = gravity;
	}

	public void setEdgeMargin(int margin) {
		// The stored margin is what the clamping in setX, setY, setPosition and show() subtracts
		// at both ends.
		this.edgeMargin = margin;
		if (margin < 0) {
			// A negative margin needs FLAG_LAYOUT_NO_LIMITS so the window may extend past the
			// screen edge, and a margin of 0 or more clears it.
			this.params.flags |= WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
		} else {
			this.params.flags &= ~WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
		}
	}

	public int getMarginOffset() {
		return this.edgeMargin;
	}

	public void show() {
		Logger.info(TAG, "the window isShowing: " + this.isShowing);
		// Position is re-clamped on every show(), so a size or margin change made after
		// setPosition still keeps the window inside the screen.
		this.params.x = Math.min(ScreenUtils.getScreenWidth(this.context) - this.edgeMargin - getWidth(), Math.max(this.edgeMargin, this.params.x));
		this.params.y = Math.min(ScreenUtils.getScreenHeight(this.context) - this.edgeMargin - getHeight(), Math.max(this.edgeMargin, this.params.y));
		// When already showing, only the layout is updated; a failure there is logged, not thrown.
		if (this.isShowing) {
			try {
				this.windowManager.updateViewLayout(this.contentView, this.params);
			} catch (Exception e) {
				Logger.error(TAG, "window update position failed: " + e.getMessage());
			}
		} else {
			// An empty container is refused with an exception, unlike the add failures below,
			// which are only logged.
			if (this.contentView.getChildCount() == 0) {
				throw new IllegalStateException("mContent can't be null, Please call setContentView(View v)");
			}
			
			try {
				// isShowing is set before addView and reset in the catch, so an exception from
				// addView, onShown or the reports leaves the window marked hidden and a later
				// show() goes through addView again.
				this.isShowing = true;
				this.windowManager.addView(this.contentView, this.params);
				onShown();
				AnalyticsReporter.getInstance();
				AnalyticsReporter.reportWindowAdded();
			} catch (Exception e) {
				this.isShowing = false;
				Logger.info(TAG, "window add failed: " + e.getMessage());
				FloatingWindowManager.logAddFailed();
			}
		}
	}

	/**
	 * Subclasses overriding this should call super to keep the shown report and the a_2.a call.
	 */
	protected void onShown() {
		AnalyticsReporter.getInstance();
		AnalyticsReporter.reportWindowShown(getReportName());
		a_2.a(this.context);
	}
	
	public void setListener(ActionListener listener) {
        // Clearing FLAG_NOT_FOCUSABLE lets the window receive key events for the listener.
        setFocusable(true);
        this.listener = listener;
    }
    
    /**
     * Focusability is the inverse of the FLAG_NOT_FOCUSABLE bit; it reaches a shown window only
     * after show() or refresh().
     */
    public void setFocusable(boolean focusable) {
        if (focusable) {
            params.flags &= ~WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
            return;
        } else {
            params.flags |= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
            return;
        }
    }

	public void setTouchable(boolean touchable) {
		if (touchable) {
			this.params.flags &= ~WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
		} else {
			this.params.flags |= WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
		}
	}

	/**
	 * Modal sets bit 1024 and clears bit 256, non-modal does the reverse, so after either call
	 * exactly one of the two bits is set.
	 */
	public void setTouchModal(boolean modal) {
		if (modal) {
			this.params.flags |= 1024;
			this.params.flags &= -257;
		} else {
			this.params.flags |= 256;
			this.params.flags &= -1025;
		}
	}

	/**
	 * Pushes the current params to a shown window; when hidden it does nothing, and the params are
	 * applied at the next show().
	 */
	public void refresh() {
		if (this.isShowing) {
			try {
				this.windowManager.updateViewLayout(this.contentView, this.params);
			} catch (Exception e) {
				Logger.warn(TAG, "refresh failed: " + e.getMessage());
			}
		}
	}

	public void hide() {
		Logger.info(TAG, "the window isShowing: " + this.isShowing);

		if (this.isShowing) {
			try {
				// removeViewImmediate detaches synchronously, and onDismissed runs only when that
				// removal did not throw.
				this.windowManager.removeViewImmediate(this.contentView);
				onDismissed();
			} catch (Exception e) {
				Logger.warn(TAG, "removeView error: " + e.getMessage());
			}
			// isShowing is cleared even if removal threw, so a later show() tries addView again.
			this.isShowing = false;
		}
	}

	protected void onDismissed() {
		a_2.b(this.context);
	}

	public boolean isShowing() {
		return this.isShowing;
	}

	/**
	 * Hook called from the constructor; an override can start from createDefaultParams and adjust
	 * the result.
	 */
	protected WindowManager.LayoutParams createParams() {
		return createDefaultParams();
	}

	protected WindowManager.LayoutParams createDefaultParams() {
		 // Gravity TOP|LEFT makes x/y count from the top-left corner, as the clamping assumes.
		 WindowManager.LayoutParams wParams = new WindowManager.LayoutParams(200, 200, getWindowType(this.context), WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN, PixelFormat.TRANSLUCENT);
		 // The start size is 200 by 200 with the type from getWindowType; the TRANSLUCENT format
		 // passed to the constructor is replaced here by RGBA_8888.
		 wParams.format = PixelFormat.RGBA_8888;
		 wParams.gravity = Gravity.TOP | Gravity.LEFT;
		 wParams.windowAnimations = 0;
		 return wParams;
	}

	public int getWidth() {
		return this.params.width;
	}

	public int getHeight() {
		return this.params.height;
	}

	protected abstract String getReportName();

	/**
	 * Returns true only when the resolved type is TYPE_SYSTEM_ALERT and the overlay check did not
	 * return true; a throwing check counts as not granted and is noted in the report string, e.g.
	 * both checks throwing give "_drawoverlay error_toast error".
	 */
	public static boolean needsOverlayPermission(Context context) {
		boolean drawOverlayPermissionObtained = false;
		boolean toastPermissionObtained = false;
		String errorReport = null;
		try {
			drawOverlayPermissionObtained = ScreenUtils.hasDrawOverlayPermission(context);
		} catch (Exception e) {
			errorReport = "_drawoverlay error";
		}

		try {
			toastPermissionObtained = ScreenUtils.hasToastPermission(context);
		} catch (Exception e) {
			errorReport = (errorReport == null ? "" : errorReport) + "_toast error";
		}

		reportPermissionInfo(drawOverlayPermissionObtained, toastPermissionObtained, errorReport);
		// Passes 0, so on a pre-23 MIUI device the type is TYPE_SYSTEM_ALERT without a second
		// overlay check; the overlay result from above then decides.
		return resolveWindowType(context, 0) == WindowManager.LayoutParams.TYPE_SYSTEM_ALERT && !drawOverlayPermissionObtained;
	}

	private static void reportPermissionInfo(boolean drawOverlayPermissionObtained, boolean toastPermissionObtained, String errorReport) {
		// Reporting happens only while AppSettings allows it, and setFloatWindowPermissionReported
		// is called after sending.
		if (AppSettings.shouldReportFloatWindowPermission()) {
			AnalyticsReporter.getInstance();
			AnalyticsReporter.reportFlaggedEvent("record_details", "float_window_permission_info", new StringBuilder().append("").append(drawOverlayPermissionObtained)
			.append("_").append(toastPermissionObtained).append("_").append(com.dianxinos.a.b.a_2.l(RecorderApplication.getAppContext()))
			.append("_").append(com.dianxinos.a.b.a_2.k(RecorderApplication.getAppContext())).append("_")
			.append(com.dianxinos.a.b.a_2.p(RecorderApplication.getAppContext())).append("_")
			.append(ScreenUtils.isMiui() ? new StringBuilder().append("miui_version=").append(ScreenUtils.getMiuiVersion()).append("_").toString() : "")
			.append(errorReport).toString(), true);
			AppSettings.setFloatWindowPermissionReported();
		}

	}

	/**
	 * Passes 1, the path that on a pre-23 MIUI device checks overlay permission to choose between
	 * TYPE_SYSTEM_ALERT and TYPE_TOAST.
	 */
	public static int getWindowType(Context context) {
		return resolveWindowType(context, 1);
	}

	/**
	 * SDK 25 and up always gets TYPE_SYSTEM_ALERT; 23 and 24 get TYPE_TOAST only with toast
	 * permission on a non-MIUI device where shouldAvoidToastWindow is false; below 23 a non-MIUI
	 * device gets TYPE_TOAST when toast permission holds, and MIUI with result 1 takes
	 * TYPE_SYSTEM_ALERT if overlay permission holds, otherwise TYPE_TOAST if toast permission
	 * holds, otherwise TYPE_SYSTEM_ALERT.
	 */
	private static int resolveWindowType(Context context, int result) {
		boolean hasToastPermission = false;
		// A throwing toast check counts as no permission, which steers the choice toward
		// TYPE_SYSTEM_ALERT.
		try {
			hasToastPermission = ScreenUtils.hasToastPermission(context);
		} catch (Exception e) {
			hasToastPermission = false;
		}

		if (Build.VERSION.SDK_INT >= 25) {
			return WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
		}
		if (Build.VERSION.SDK_INT >= 23) {
			return (ScreenUtils.isMiui() || ScreenUtils.shouldAvoidToastWindow()) ? WindowManager.LayoutParams.TYPE_SYSTEM_ALERT : (hasToastPermission ? WindowManager.LayoutParams.TYPE_TOAST : WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
		} else {
			if (!ScreenUtils.isMiui()) {
				return hasToastPermission ? WindowManager.LayoutParams.TYPE_TOAST : WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
			}
			if (result == 0) {
				return WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
			}
			boolean hasDrawOverlayPermission = false;
			try {
				hasDrawOverlayPermission = ScreenUtils.hasDrawOverlayPermission(context);
			} catch (Exception e) {
				hasDrawOverlayPermission = false;
			}

			return hasDrawOverlayPermission ? WindowManager.LayoutParams.TYPE_SYSTEM_ALERT : (hasToastPermission ? WindowManager.LayoutParams.TYPE_TOAST : WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
		}

	}
}
