/*
 * Shows one app suggestion inside a video card: title, description, an optional ad mark and an
 * icon loaded through Glide. Each constructor inflates the layout into the card, bind fills it and
 * may report an exposure, and a tap goes to AppRecommendClickListener, which reads the title kept
 * in name.
 */
package com.talrario.screen.recorder.main.scene.promotion.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrario.recorder.GlideHelper;
import com.talrario.screen.recorder.main.gallery.ActionData;
import com.talrario.screen.recorder.main.scene.promotion.PromotionReporter;
import com.talrario.screen.recorder.main.scene.promotion.model.AppRecommendInfo;
import com.talrario.screenrecorder.R;

public class AppRecommendCardView extends FrameLayout {
	/**
	 * Package-private, so the click listener reads the title of the latest bind at tap time.
	 */
	String name;
	private View root;

	public AppRecommendCardView(Context context) {
		super(context);
		init(context);
	}

	public AppRecommendCardView(final Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public AppRecommendCardView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public void init(Context context) {
	    // root is the view returned by inflating into this card, and it later carries the click
	    // listener.
	    root = inflate(context, R.layout.durec_promotion_apprecommend_card, this);
	}

	/**
	 * Does nothing for a null info. The exposure is reported before the views are filled, using
	 * the title stored just above; a parent that passes skipReport true suppresses it.
	 */
	public void bind (String pageName, final AppRecommendInfo info, final boolean skipReport) {
		if (info == null) return;

		name = info.title;
		if (!skipReport) {
			reportExposure();
		}

		final ImageView iconView = findViewById(R.id.icon_view);
		TextView titleView = findViewById(R.id.title_tv);
		TextView descView = findViewById(R.id.desc_tv);
		View adMarkView = findViewById(R.id.ad_mark_view);

		titleView.setText(info.title);
		descView.setText(info.shortDesc);
		adMarkView.setVisibility(info.showAdMark ? View.VISIBLE : View.GONE);

		// The placeholder shows while the icon loads and stays if the icon URL fails.
		GlideHelper.get(iconView.getContext()).load(info.icon)
				.placeholder(R.drawable.durec_local_video_placeholder)
				.error(R.drawable.durec_local_video_placeholder)
				.into(iconView);
		
		// The click listener is set only when a jump action was parsed.
		if (null != info.jump) {
			setJumpClick(info.jump);
		}
	}

	private void setJumpClick(final ActionData jump) {
		root.setOnClickListener(new AppRecommendClickListener(this, jump));
	}

	private void reportExposure() {
		PromotionReporter.reportAppShow(name);
	}
}
