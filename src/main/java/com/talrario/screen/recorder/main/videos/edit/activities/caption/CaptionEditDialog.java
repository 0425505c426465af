/*
 * Wraps a CustomDialog that holds a caption text field, start and end time pickers and OK/cancel
 * buttons, and passes the user's choices to a CaptionEditListener. The constructor inflates the
 * layout, wires small helper listener classes, and sizes the dialog to fit four picker widths.
 * Each helper keeps a reference back to this object and reads its package-private fields
 * (editText, listener, confirmed) directly. Callers set the title, time ranges, text and listener
 * before calling show(). When the dialog is dismissed while confirmed is still false,
 * DismissDeleteListener calls the listener's onDelete.
 */
package com.talrario.screen.recorder.main.videos.edit.activities.caption;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.talrario.screen.recorder.main.videos.edit.timepicker.OnTimeScrollingListener;
import com.talrario.screen.recorder.main.videos.edit.timepicker.TimePickerView;
import com.talrario.screen.recorder.ui.CustomDialog;
import com.talrario.screenrecorder.R;

public class CaptionEditDialog {
	Context context;
	CustomDialog dialog;
	private TextView titleView;
	EditText editText;
	TimePickerView endPicker;
	TimePickerView startPicker;
	/**
	 * One listener instance is shared by both pickers, so scrolling either picker triggers the
	 * same handling.
	 */
	private OnTimeScrollingListener scrollListener = new KeyboardHideListener(this);
	CaptionEditListener listener;
	/**
	 * Read by DismissDeleteListener: while this is false, any dismissal of the dialog is reported
	 * to the listener as a delete.
	 */
	boolean confirmed;
	
	public CaptionEditDialog(Context context) {
		this.context = context;
		
		dialog = new CustomDialog(context);
		View view = LayoutInflater.from(context.getApplicationContext()).inflate(R.layout.durec_caption_add_or_edit, null);
		dialog.addContent(view);
		initViews(view);
		
		dialog.setCloseButtonVisible(false);
		dialog.setCanceledOnTouchOutside(true);
		// The dismiss hook also fires after an outside tap, because canceled-on-touch-outside is
		// enabled just above.
		dialog.setOnDismissListener(new DismissDeleteListener(this));
		
		int itemWidth = context.getResources().getDimensionPixelSize(R.dimen.durec_caption_time_pick_width);
		int lrMargin = context.getResources().getDimensionPixelSize(R.dimen.durec_caption_time_pick_margin);
		int padding = context.getResources().getDimensionPixelSize(R.dimen.durec_dialog_padding);
		// The width fits four picker items, the three gaps between them and the dialog padding on
		// both sides; for example, items of 100 px, margins of 10 px and padding of 20 px give 400
		// + 30 + 40 = 470 px.
		dialog.setWidth(itemWidth * 4 + lrMargin * 3 + padding * 2);
	}

	private void initViews(View view){
		titleView = view.findViewById(R.id.durec_caption_dialog_title);
		titleView.setText(R.string.durec_add_subtitle);
		
		editText = view.findViewById(R.id.durec_caption_dialog_edittext);
		editText.setOnFocusChangeListener(new SoftInputFocusListener(this));
		editText.setOnTouchListener(new SearchTextWatcher(this));
		
		view.findViewById(R.id.durec_caption_dialog_edittext_clear)
		.setOnClickListener(new ClearClickListener(this));

		startPicker = view.findViewById(R.id.start_time_picker);
		startPicker.setOnTimeScrollingListener(scrollListener);
		endPicker = view.findViewById(R.id.end_time_picker);
		endPicker.setOnTimeScrollingListener(scrollListener);
		
		view.findViewById(R.id.neg_btn).setOnClickListener(new DismissClickListener(this));
		view.findViewById(R.id.pos_btn).setOnClickListener(new ConfirmClickListener(this));
	}
	
	public void setTitle(int textRes){
		setTitle(context.getResources().getString(textRes));
	}

	public void setTitle(String text){
		if(titleView != null){
			titleView.setText(text);
		}
	}
	
	public void setStartTime(long minMillis, long maxMillis, long timeMillis){
		// The millisecond values are narrowed to int, so they must stay within int range.
		startPicker.setTimeRange((int) minMillis, (int) maxMillis, (int) timeMillis);
	}
	
	public void setEndTime(long minMillis, long maxMillis, long timeMillis){
		endPicker.setTimeRange((int) minMillis, (int) maxMillis, (int) timeMillis);
	}
	
	public void setText(String text){
		if(editText != null){
			editText.setText(text);
			// Puts the cursor after the last character; text must be non-null here or length()
			// throws.
			editText.setSelection(text.length());
			editText.invalidate();
		}
	}
	
	public void setListener(CaptionEditListener listener) {
		this.listener = listener;
	}
	
	public void show(){
		dialog.show();
	}
}
