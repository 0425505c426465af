/*
 * Lets the user submit a YouTube link for a promotion. show builds or reuses a submit dialog and
 * prefills it from the clipboard when the clipboard holds a YouTube link. submitLink checks the
 * link, queues the upload and shows a success dialog. Both dialog fields are shared with the
 * listeners in this package, which dismiss the dialogs or clear the submit field. Network and URL
 * failures, and successful submits, are reported through PromotionReporter.
 */
package com.talrario.screen.recorder.main.scene.promotion;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.android.volley.toolbox.StringRequest;
import com.talrario.screen.recorder.config.BuildFlags;
import com.talrario.screen.recorder.net.RequestQueueHolder;
import com.talrario.screen.recorder.net.UrlBuilder;
import com.talrario.screen.recorder.ui.CustomDialog;
import com.talrario.screen.recorder.ui.DialogBuilder;
import com.talrario.screen.recorder.ui.ToastUtils;
import com.talrario.screen.recorder.utils.Logger;
import com.talrario.screen.recorder.utils.NetworkUtils;
import com.talrario.screenrecorder.R;

import java.util.HashMap;
import java.util.Map;

public class SubmitVideoDialog {

	/**
	 * Nulled after a submit or close, so the next show builds a fresh dialog. While it is
	 * non-null, the reused dialog's submit listener keeps the arguments from the show call that
	 * built it.
	 */
	CustomDialog submitDialog;
	CustomDialog successDialog;

	public void show(Context context, String videoName, int id, String replyName, String countryName) {
		createSubmitDialog(context,videoName, id,replyName,countryName);
	}

	private void createSubmitDialog(Context context, String videoName, int id, String replyName, String countryName) {
		if (submitDialog == null) {
			View content = LayoutInflater.from(context).inflate(
					R.layout.durec_promotion_submit_dialog, null);
			EditText editText = (EditText) content
					.findViewById(R.id.durec_promotion_submit_dialog_edittext);
			DialogBuilder builder = new DialogBuilder(context);
			builder.setView(content)
					.setCancelable(true)
					.setPositiveButton(
							R.string.durec_common_submit,
							new ReportDialogClickListener(this, editText, context,videoName,countryName,id,replyName));
			submitDialog = builder.create();
			content.findViewById(R.id.dialog_close).setOnClickListener(
					new DialogCloseListener(this));
			editText.addTextChangedListener(new UrlTextWatcher(this));
		}
		// Looked up again on the dialog because the local from the build branch is out of scope
		// when the dialog is reused.
		EditText editText = (EditText) submitDialog
				.findViewById(R.id.durec_promotion_submit_dialog_edittext);
		if (editText != null) {
			editText.setText("");
		}
		// The clipboard text is copied in, and the clipboard emptied, only when it looks like a
		// YouTube link. Otherwise the field stays empty and button 1 starts disabled.
		CharSequence text = ClipboardHelper.getClipboardText() ;
		if (text != null && isYoutubeUrl(text.toString())) {
			if (editText != null) {
				editText.setText(text);
				editText.setSelection(text.length());
                ClipboardHelper.clearClipboard();
			}
			submitDialog.setButtonEnabled(1, true);
		}else{
			submitDialog.setButtonEnabled(1, false);
		}
		submitDialog.show();
	}

	/**
	 * Checks run in order: network, YouTube host, then whether the link contains videoName
	 * ignoring case. For example, videoName "Cup" accepts a link with "cup" anywhere in it. The
	 * name check returns without a report and leaves the dialog open.
	 */
	final void submitLink(Context context, String link, String countryName, int videoId, String videoName, String replyName){
		if ( !NetworkUtils.isNetworkAvailable(context) ) {
			ToastUtils.showShort(R.string.durec_enter_link_no_network);
			PromotionReporter.reportSubmitVideoFail(countryName,replyName);
			return;
		}
		if ( !isYoutubeUrl(link) ) {
			ToastUtils.showShort(R.string.durec_enter_link_not_correct);
			PromotionReporter.reportSubmitVideoFail(countryName,replyName);
			return;
		}
		if(!TextUtils.isEmpty(videoName)){
			String lowCaseText = link.toLowerCase();
			String lowCaseInclusion = videoName.toLowerCase();
			if(BuildFlags.debug) {
				Logger.info("psm","lowCaseText:"+ lowCaseText);
				Logger.info("psm","lowCaseInclusion:"+lowCaseInclusion);
			}
			if(!lowCaseText.contains(lowCaseInclusion)){
				ToastUtils.showShort(context.getString(R.string.durec_report_youtube_url_char_limit, videoName));
				return;
			}
		}
		// The upload is only queued: the dialog closes, success shows and the success report is
		// sent before any server reply arrives.
		uploadVideo( videoId, countryName, link);
		if (submitDialog != null) {
			submitDialog.dismiss();
			submitDialog = null;
		}
		showSuccessDialog(context);
		PromotionReporter.reportSubmitVideoSuccess(countryName,replyName);
	}

	/**
	 * A substring test, so any text containing youtu.be or youtube.com matches, even inside a
	 * longer sentence. The text must not be null, because toLowerCase is called on it.
	 */
	boolean isYoutubeUrl(String text) {
		if(BuildFlags.debug){
			Logger.info("SubmitVideo","You input text is:"+text);
		}
		boolean isMatch = false;
		String lowCase = text.toLowerCase();
		if (lowCase.contains("youtu.be") || lowCase.contains("youtube.com")) {
			isMatch = true;
		}
		if(BuildFlags.debug){
			Logger.info("SubmitVideo","Match?"+isMatch);
		}
		return isMatch;
	}

	/**
	 * Built once and then reused. SuccessDialogClickListener only dismisses it, so the field stays
	 * set.
	 */
	private void showSuccessDialog(Context context) {
		if (successDialog == null) {
			View content = LayoutInflater.from(context).inflate(
					R.layout.durec_promotion_submit_success, null);
			DialogBuilder builder = new DialogBuilder(context);
			builder.setView(content)
					.setCancelable(true)
					.setPositiveButton(R.string.durec_common_ok,
							new SuccessDialogClickListener(this));
			successDialog = builder.create();
		}
		successDialog.show();
	}

	/**
	 * The countryName from submitLink arrives here as name. The error listener is null, so a
	 * failed request gets no callback.
	 */
	private void uploadVideo(int id, String name, String link) {
		String url = UrlBuilder.buildUrl(null, "portal/upload.do",
				buildUploadParams(id, name, link));
		StringRequest request = new StringRequest(url,
				new ReportResponseListener(this), null);
		RequestQueueHolder.add(request);
	}

	private Map<String, String> buildUploadParams(int id, String name,
												  String link) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("id", String.valueOf(id));
		params.put("name", name);
		params.put("url", link);
		params.put("token", "YOUR_UPLOAD_TOKEN");
		// The current time makes each request URL different.
		params.put("_", String.valueOf(System.currentTimeMillis()));
		return params;
	}

}
