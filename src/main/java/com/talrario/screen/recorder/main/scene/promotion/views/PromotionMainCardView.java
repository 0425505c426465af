/*
 * Renders the header of a promotion page: a top image scaled to the screen width, an HTML title,
 * and a rules text the user can expand and collapse. bind looks up the child views, loads the
 * image through a TopImageTarget that reads topImage and imageWidth from this card, and sets the
 * starting rules state. setDividerVisible and onClick use views found in bind, so bind must run
 * first.
 */
package com.talrario.screen.recorder.main.scene.promotion.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.request.target.SimpleTarget;
import com.talrario.recorder.GlideHelper;
import com.talrario.screen.recorder.main.scene.promotion.PromotionReporter;
import com.talrario.screen.recorder.main.scene.promotion.model.PromotionDetail;
import com.talrario.screen.recorder.utils.ScreenUtils;
import com.talrario.screenrecorder.R;

public class PromotionMainCardView extends FrameLayout implements View.OnClickListener {
	private String title;
	private String source;
	private TextView titleView;
	private TextView descView;
	private ImageView arrowView;
	private View divider;
    private View videosTip;
    /**
     * Package-private and assigned in bind; TopImageTarget ignores a loaded bitmap while this is
     * still null.
     */
    ImageView topImage;
    private SimpleTarget<Bitmap> imageTarget;
    /**
     * Screen width in pixels, set in init and used by TopImageTarget to size the top image.
     */
    int imageWidth;

	public PromotionMainCardView(Context context) {
		super(context);
        init(context);
        // Screen width by original height
        imageTarget = new TopImageTarget(this, ScreenUtils.getScreenWidth(getContext()), Integer.MIN_VALUE);
	}

	public void init(Context context) {
        inflate(context, R.layout.durec_promotion_main_card, this);
        imageWidth = ScreenUtils.getScreenWidth(context);
    }

	public void bind(PromotionDetail data, String source) {
		if (data == null) return;

		title = data.name;
		this.source = source;

		topImage = findViewById(R.id.durec_promotion_top_image);
		titleView = findViewById(R.id.durec_promotion_title);
		// LinkMovementMethod makes links inside the HTML title and rules text tappable.
		titleView.setMovementMethod(new LinkMovementMethod());
        descView = findViewById(R.id.durec_promotion_description);
        descView.setMovementMethod(new LinkMovementMethod());
		View rulesButton = findViewById(R.id.durec_promotion_rules_btn);
		rulesButton.setOnClickListener(this);
		arrowView = findViewById(R.id.durec_promotion_rules_btn_arrow);
		divider = findViewById(R.id.durec_promotion_divide_line);
        videosTip = findViewById(R.id.durec_promotion_videos_tip);

		GlideHelper.get(topImage.getContext()).asBitmap().load(data.imgSrc)
                .placeholder(R.drawable.durec_local_video_placeholder)
                .error(R.drawable.durec_local_video_placeholder)
                .into(imageTarget);

		// An empty title hides the title view.
		if (TextUtils.isEmpty(data.title)) {
			titleView.setVisibility(GONE);
		} else {
			CharSequence text = toHtml(data.title);
            titleView.setText(text);
		}

		// With rulesExpand the rules text shows at once and the toggle button is hidden; otherwise
		// the text starts hidden behind the button.
		if (data.rulesExpand) {
			descView.setVisibility(VISIBLE);
			rulesButton.setVisibility(View.GONE);
		} else {
			descView.setVisibility(GONE);
			rulesButton.setVisibility(VISIBLE);
		}
		// An empty rules text stays hidden even when rulesExpand asked for it to be shown.
		if (TextUtils.isEmpty(data.rulesText)) {
            descView.setVisibility(GONE);
		} else {
            CharSequence text = toHtml(data.rulesText);
            descView.setText(text);
		}
		// Starts with the expand arrow; onClick swaps in the shrink arrow while the text is open.
		updateArrow(true);
	}

    /**
     * Falls back to the raw string when Html.fromHtml throws, so bad markup shows as plain text.
     */
    private CharSequence toHtml(String source) {
        CharSequence html = source;

        try {
            html = Html.fromHtml(source);
        } catch (RuntimeException re) {
        } catch (Exception e) {
        }

        return html;
    }

    /**
     * The divider and the videos tip are only looked up in bind, so calling this before bind would
     * dereference null fields.
     */
    public void setDividerVisible(boolean isVisible) {
		if (isVisible) {
            divider.setVisibility(VISIBLE);
            videosTip.setVisibility(VISIBLE);
		} else {
            divider.setVisibility(View.GONE);
            videosTip.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.durec_promotion_rules_btn:
				// A rule tap is reported on every press, whether it opens or closes the text.
				PromotionReporter.reportRuleShow(title, source);
				if (descView.getVisibility() != View.VISIBLE) {
					descView.setVisibility(View.VISIBLE);
					updateArrow(false);
				} else {
					descView.setVisibility(View.GONE);
					updateArrow(true);
				}
				break;

		}
	}

	/**
	 * true picks the expand arrow, shown while the text is collapsed; false picks the shrink
	 * arrow.
	 */
	private void updateArrow(boolean isExpand) {
		int resId = isExpand ? R.drawable.durec_promotion_expand_arrow :
				R.drawable.durec_promotion_shrink_arrow;
		arrowView.setImageResource(resId);
	}
}
