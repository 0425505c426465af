/*
 * Queues custom toast windows and shows them in turn on a static Handler. show() enqueues a toast
 * and, when runningCount is 0, raises it and posts the dispatch runnable. showNextToast() peeks at
 * the head and posts its show runnable at once, then its hide runnable and the dispatch runnable
 * again after its duration; on an empty queue it lowers runningCount so the next show() starts a
 * new cycle. Toasts are built with makeText and chained setters before show().
 */
package com.talrario.screen.recorder.ui;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.dianxinos.notify.ui.b.b_2;
import com.talrario.screen.recorder.RecorderApplication;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Shows toasts one at a time from a shared queue. A toast stays at the head of the queue until
 * detachView() polls it.
 */
public class QueuedToast {
	private static BlockingQueue<QueuedToast> queue = new LinkedBlockingQueue<QueuedToast>();
	/**
	 * Counts dispatch cycles started by show(); it returns to 0 only when showNextToast finds the
	 * queue empty.
	 */
	protected static AtomicInteger runningCount = new AtomicInteger(0);

	private static Handler handler = new Handler();
	private static final Runnable dispatchRunnable = new ToastDispatchRunnable();

	private final Runnable showRunnable = new ToastShowRunnable(this);
	private final Runnable hideRunnable = new ToastHideRunnable(this);

	private Context context;
	private View view;

	private WindowManager.LayoutParams params;
	private WindowManager windowManager;
	private long duration;

	static void runPending() {
		showNextToast();
	}

	public static QueuedToast makeText(String text) {
		// BOTTOM here replaces the CENTER_HORIZONTAL|BOTTOM gravity set in the constructor.
		return new QueuedToast(RecorderApplication.getAppContext()).setText(text).setDuration(Toast.LENGTH_SHORT)
				.setPosition(Gravity.BOTTOM, 0, b_2.a(RecorderApplication.getAppContext(), 64.0F));
	}

	private QueuedToast(Context context) {
		this.context = context;

		windowManager = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);
		params = new WindowManager.LayoutParams();

		params.height = WindowManager.LayoutParams.WRAP_CONTENT;
		params.width = WindowManager.LayoutParams.WRAP_CONTENT;
		params.format = PixelFormat.TRANSLUCENT;
		params.windowAnimations = android.R.style.Animation_Toast;
		params.type = WindowManager.LayoutParams.TYPE_TOAST;
		params.setTitle("Toast");
		// NOT_TOUCHABLE and NOT_FOCUSABLE let touches and key events go to the windows beneath the
		// toast.
		params.flags = (WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
		params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
	}

	/**
	 * Precondition: a view must already be set, because its context supplies the layout direction.
	 * makeText() calls setText() first for this reason.
	 */
	@TargetApi(17)
	public QueuedToast setPosition(int gravity, int xOffset, int yOffset) {
		if (Build.VERSION.SDK_INT >= 17) {
			// Resolves relative START/END gravity to LEFT/RIGHT for the view's layout direction.
			gravity = Gravity.getAbsoluteGravity(gravity, view.getContext().getResources().getConfiguration().getLayoutDirection());
		}

		params.gravity = gravity;
		// A fill axis gets weight 1 so the window stretches on it.
		if ((gravity & Gravity.FILL_HORIZONTAL) == Gravity.FILL_HORIZONTAL) {
			params.horizontalWeight = 1.0F;
		}

		if ((gravity & Gravity.FILL_VERTICAL) == Gravity.FILL_VERTICAL) {
			params.verticalWeight = 1.0F;
		}

		params.y = yOffset;
		params.x = xOffset;

		return this;
	}

	public QueuedToast setDuration(long duration) {
		// Maps the Toast constants to milliseconds, 0 (LENGTH_SHORT) to 2000 and 1 (LENGTH_LONG)
		// to 3500; other positive values are taken as milliseconds, and a negative value ends as
		// 0.
		if (duration < 0L) {
			this.duration = 0L;
		}
		if (duration == 0L) {
			this.duration = 2000L;
		} else if (duration == 1L) {
			this.duration = 3500L;
		} else if (duration > 0L) {
			this.duration = duration;
		}
		return this;
	}

	public QueuedToast setView(View view) {
		this.view = view;
		return this;
	}

	public QueuedToast setText(String text) {
		// Borrows the platform toast's layout for its look; when getView() returns null, the view
		// stays unset.
		Toast toast = Toast.makeText(this.context, text, Toast.LENGTH_SHORT);
		View layout = toast.getView();
		if (layout != null) {
			TextView tv = layout.findViewById(android.R.id.message);
			tv.setText(text);
			setView(layout);
		}
		return this;
	}
	
	public void show() {
	    queue.offer(this);
	    // Only a show() while idle starts dispatch; later calls just queue behind the running
	    // cycle.
	    if (runningCount.get() == 0) {
	      runningCount.incrementAndGet();
	      handler.post(dispatchRunnable);
	    }
	}

	final void attachView() {
		if (view != null) {
			if (view.getParent() != null) {
				// A view that still has a parent is removed first, so addView never receives an
				// attached view.
				windowManager.removeView(view);
			}
			windowManager.addView(view, params);
		}
	}

	final void detachView() {
		// The queue is polled on every detach, so a toast whose view was never attached does not
		// stay at the head and get returned by the next peek() again.
		queue.poll();
		if (view != null) {
			if (view.getParent() != null) {
				windowManager.removeView(view);
			}
			// Clearing view means this toast cannot be attached again.
			view = null;
		}
	}

	private static void showNextToast() {
		QueuedToast toast = queue.peek();
		if (toast == null) {
			runningCount.decrementAndGet();
		} else {
			handler.post(toast.showRunnable);
			// hideRunnable and dispatchRunnable share the same delay, and a Handler runs messages
			// due at the same time in the order posted, so the hide runs before the next dispatch.
			handler.postDelayed(toast.hideRunnable, toast.duration);
			handler.postDelayed(dispatchRunnable, toast.duration);
		}
	}
}
