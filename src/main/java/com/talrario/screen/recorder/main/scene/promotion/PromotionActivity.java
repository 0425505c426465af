/*
 * Loads one promotion page, named by the intent's "promotion_name" extra, and shows it as a
 * vertical list of cards. onCreate checks the network and the name, finds the views, then calls
 * loadPromotion, which passes a PromotionLoadCallback to PromotionApi.loadPages. That callback
 * stores the parsed result in promotionInfo and calls showPromotion. PromotionAdapter, the
 * callbacks and the submit dialog read the package-private fields promotionName, promotionInfo,
 * language, items and itemShownMap directly, so these must be set before the list binds. The share
 * and submit controls are made visible only by showPromotion, and only when the loaded data asks
 * for them.
 */
package com.talrario.screen.recorder.main.scene.promotion;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrario.screen.recorder.RecorderApplication;
import com.talrario.screen.recorder.ReportingActivity;
import com.talrario.screen.recorder.main.gallery.MediaActions;
import com.talrario.screen.recorder.main.scene.promotion.model.PromotionDetail;
import com.talrario.screen.recorder.main.scene.promotion.model.PromotionItem;
import com.talrario.screen.recorder.ui.ToastUtils;
import com.talrario.screen.recorder.utils.Logger;
import com.talrario.screen.recorder.utils.NetworkUtils;
import com.talrario.screenrecorder.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PromotionActivity extends ReportingActivity implements View.OnClickListener {

    View promotionLoadingView;
    private RecyclerView promotionRecycler;
    private PromotionAdapter adapter;
    private ImageView shareButton;
    private View submitVideoLayout;
    private TextView submitVideoButton;

    private PromotionApi promotionLoader;

    String promotionName;

    PromotionDetail promotionInfo;

    List<PromotionItem> items = new ArrayList<>();
    /**
     * Records for each card whether it has been bound once; PromotionAdapter reads the flag before
     * binding and then sets it to true.
     */
    Map<PromotionItem, Boolean> itemShownMap = new HashMap<>();

    String language;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.info("PromotionActivity", "PromotionActivity onCreate");
        // Without a network the page closes with a toast before setContentView, so no view field
        // is ever assigned on this path.
        if (!NetworkUtils.isNetworkAvailable(getApplicationContext())) {
            ToastUtils.showShort(R.string.durec_network_error);
            finish();
            return;
        }
        // Besides checking, this stores the extra in promotionName, which loadPromotion and every
        // analytics call rely on.
        if (isPromotionNameMissing()) {
            finish();
            return;
        }
        setContentView(R.layout.durec_promotion_activity);
        promotionLoadingView = findViewById(R.id.durec_promotion_loading);
        promotionRecycler = findViewById(R.id.durec_promotion_recycleview);
        promotionRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        promotionRecycler.setAnimation(null);
        shareButton = findViewById(R.id.durec_promotion_share_button);
        shareButton.setOnClickListener(this);
        submitVideoLayout = findViewById(R.id.durec_promotion_submit_video_layout);
        submitVideoButton = findViewById(R.id.durec_promotion_submit_video_btn);
        submitVideoButton.setOnClickListener(this);
        // Must come after the views are found, because loadPromotion shows promotionLoadingView.
        loadPromotion();
    }

    // Shows the loaded promotion, or closes the page when nothing was loaded
    final void showPromotion() {
        Logger.info("PromotionActivity", "PromotionInfo:" + promotionInfo);
        if (promotionInfo == null) {
            finish();
            return;
        }
        if (adapter == null) {
            adapter = new PromotionAdapter(this);
            promotionRecycler.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
        if (!TextUtils.isEmpty(promotionInfo.h5Url)) {
            shareButton.setVisibility(View.VISIBLE);
        }
        if (promotionInfo.submitEnable) {
            submitVideoLayout.setVisibility(View.VISIBLE);
            // The list's parent is a FrameLayout, so the submit layout sits over the list; a
            // bottom margin of the same height keeps the last card above it.
            int submitReportHeight = getResources().getDimensionPixelSize(R.dimen.durec_promotion_page_submit_layout_height);
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) promotionRecycler.getLayoutParams();
            layoutParams.bottomMargin = submitReportHeight;
        }
        PromotionReporter.reportPromotionShow(promotionName, language);
        // The whole card list is replaced, and every card starts as not shown, so its first bind
        // is reported as new.
        if (promotionInfo.cards != null) {
            items.clear();
            items.addAll(promotionInfo.cards);
            for (PromotionItem item : items) {
                itemShownMap.put(item, false);
            }
        }
    }

    private boolean isPromotionNameMissing() {
        promotionName = getIntent().getStringExtra("promotion_name");
        if (TextUtils.isEmpty(promotionName)) {
            finish();
            return true;
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        if (v == shareButton) {
            String appName = getString(R.string.app_name);
            // The title may contain HTML and is reduced to plain text for the share message;
            // VideoSubmitCallback reports which app received it.
            MediaActions.shareText(PromotionActivity.this, getString(R.string.durec_promotion_share_text, toHtmlText(promotionInfo.title).toString(), appName, promotionInfo.h5Url), new VideoSubmitCallback(this));
            PromotionReporter.reportShareClick(promotionName, language);
        } else if (v == submitVideoButton) {
            new SubmitVideoDialog().show(this, promotionName, promotionInfo.id, promotionInfo.titleInclusion, language);
            PromotionReporter.reportSubmitButtonClick(promotionName, language);
        }
    }

    /**
     * Returns Html.fromHtml's result, or the raw string unchanged if parsing throws.
     */
    private CharSequence toHtmlText(String rawText) {
        CharSequence htmlText = rawText;
        try {
            return Html.fromHtml(rawText);
        } catch (RuntimeException ignored) {
        } catch (Exception ignored) {
        }
        return htmlText;
    }

    @Override
    public String getActivityAlias() {
        return "promotion";
    }

    private void loadPromotion() {
        promotionLoader = new PromotionApi();
        promotionLoadingView.setVisibility(View.VISIBLE);
        // Read from a string resource, so it follows the app's current locale; the same value goes
        // into the request and into every analytics label.
        language = RecorderApplication.getAppContext().getResources().getString(R.string.durec_current_language);
        promotionLoader.loadPages(language, promotionName, new PromotionLoadCallback(this));
    }

}
