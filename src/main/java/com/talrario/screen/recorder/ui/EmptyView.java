/*
 * Compound view that inflates an icon-and-message layout into itself and offers setters for the
 * image and the text, taking either resource ids or direct values.
 */
package com.talrario.screen.recorder.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrario.screenrecorder.R;

public class EmptyView extends FrameLayout {
	private ImageView icon;

	private TextView messageView;

	private Context context;

	public EmptyView(Context context) {
		this(context, null);
	}

	public EmptyView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public EmptyView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.context = context;
		// init() runs only in the three-argument constructor, which the other two reach by
		// chaining, so icon and messageView are set before any setter can run.
		init();
	}

	private void init() {
		inflate(context, R.layout.durec_empty_view, this);
		icon = findViewById(R.id.durec_empty_icon);
		messageView = findViewById(R.id.durec_empty_message);
	}

	public void setIcon(int resId) {
		icon.setImageResource(resId);
	}

	public void setIcon(Bitmap bitmap) {
		icon.setImageBitmap(bitmap);
	}

	public void setMessage(int resId) {
		// Resolves the string through the constructor's context and delegates, so both overloads
		// end in messageView.setText.
		setMessage(context.getString(resId));
	}

	public void setMessage(String message) {
		messageView.setText(message);
	}

}
