/*
 * Shows one promotion video card: a 16:9 image sized to the screen width, a short description, an
 * optional nested app suggestion and a share control. bind stores the page name, source,
 * description and jump URL in package-private fields that VideoCardClickListener,
 * ShareClickListener and ShareResultListener read when tapped. It sets those listeners only when
 * the item has a jump action.
 */
package com.talrario.screen.recorder.main.scene.promotion.views;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrario.recorder.GlideHelper;
import com.talrario.screen.recorder.RecorderApplication;
import com.talrario.screen.recorder.main.gallery.ActionData;
import com.talrario.screen.recorder.main.scene.promotion.PromotionReporter;
import com.talrario.screen.recorder.main.scene.promotion.model.AppRecommendInfo;
import com.talrario.screen.recorder.main.scene.promotion.model.PromotionItem;
import com.talrario.screen.recorder.utils.ScreenUtils;
import com.talrario.screenrecorder.R;

public class VideoCardView extends FrameLayout {
	/**
	 * These four fields are read by the click and share listeners at tap time, so the listeners
	 * see the values from the latest bind that set them.
	 */
	String pageName;
	String shortDesc;
	String source;
    String jumpUrl;
	private int width;
	private int height;
	private ImageView image;
	private TextView shortDescView;
	private AppRecommendCardView appRecommendView;
	private View shareView;

	public VideoCardView(Context context) {
		super(context);
		init(context);
	}

    public void init(Context context) {
	    inflate(context, R.layout.durec_promotion_video_card, this);
	    initSize();
	}

	private void initSize() {
		width = ScreenUtils.getScreenWidth(getContext());
		// The height is 16:9 with integer division: a width of 1080 pixels gives 9720 / 16 = 607.
		height = width * 9 / 16;
	}

	/**
	 * data must not be null, because its shortDesc is read first. The exposure is reported before
	 * the views are bound, using the values stored just above.
	 */
	public void bind(String pageName, final PromotionItem data, String source, boolean skipReport) {
		this.pageName = pageName;
		shortDesc = data.shortDesc;
		this.source = source;

		if (!skipReport) {
			reportExposure();
		}

		image = findViewById(R.id.durec_promotion_videocard_image);
		shortDescView = findViewById(R.id.durec_promotion_videocard_shortdesc);
		appRecommendView = findViewById(R.id.durec_promotion_videocard_extra);
		shareView = findViewById(R.id.durec_promotion_videocard_share);

		// The image size is set on every bind, before Glide loads into the view.
		ViewGroup.LayoutParams layoutParams = image.getLayoutParams();
		layoutParams.width = width;
		layoutParams.height = height;
		image.setLayoutParams(layoutParams);

		GlideHelper.get(image.getContext()).load(data.imgSrc)
				.placeholder(R.drawable.durec_local_video_placeholder)
				.error(R.drawable.durec_local_video_placeholder)
				.into(image);
		shortDescView.setText(data.shortDesc);

		// The suggestion shows only when all its fields are present and its app is not installed.
		// The same skipReport flag decides whether the nested card reports its own exposure.
		if (checkAppRecommend(data.appRecommend)) {
			appRecommendView.setVisibility(VISIBLE);
			appRecommendView.bind(this.pageName, data.appRecommend, skipReport);
		} else {
			appRecommendView.setVisibility(GONE);
		}

		// jumpUrl is only set here. A card without a jump keeps whatever jumpUrl it had, but its
		// image and share taps are cleared, so a rebound card opens or shares no earlier link.
		if (null != data.jump) {
			setImageClick(data.jump);
			// The share text uses the item's name, while the share reports use the pageName field.
			setShareClick(data.name, data.jump);
			this.jumpUrl = data.jump.dataUri;
		} else {
			image.setOnClickListener(null);
			// findViewById returns null when the layout has no share view id, so shareView is
			// null-checked here and in setShareClick.
			if (shareView != null) {
				shareView.setOnClickListener(null);
			}
		}
	}

	private boolean checkAppRecommend(AppRecommendInfo info) {
		return info != null && info.isValid(RecorderApplication.getAppContext());
	}

	private void setImageClick(final ActionData jump) {
		image.setOnClickListener(new VideoCardClickListener(this, jump));
	}

	private void setShareClick(final String pageName, final ActionData jump) {
		if (shareView != null) {
			shareView.setOnClickListener(new ShareClickListener(this, pageName, jump));
		}
	}

	private void reportExposure() {
		PromotionReporter.reportVideoShow(pageName, source, shortDesc);
	}
}
