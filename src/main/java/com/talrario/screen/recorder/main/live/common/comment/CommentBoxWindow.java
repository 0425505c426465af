/*
 * Shows live chat as a floating overlay that passes touches through, with two lists over the same
 * comments. One holds the latest five, which fade out and cannot be scrolled; the other holds the
 * full history and can be scrolled once expanded. addComments feeds each comment into both lists
 * and hides the first-use prompt. setExpanded swaps which list is visible and scales the history
 * list in; the animation listeners then make the window touchable once that content is taller than
 * the window, and collapsing restores pass-through. Orientation decides the window's corner and
 * the direction the lists stack, and setPortrait re-applies both.
 */
package com.talrario.screen.recorder.main.live.common.comment;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrario.screen.recorder.main.live.common.analytics.LiveSettings;
import com.talrario.screen.recorder.main.live.common.analytics.PlatformManager;
import com.talrario.screen.recorder.main.live.common.platform.poll.ChannelInfo;
import com.talrario.screen.recorder.utils.ScreenUtils;
import com.talrario.screenrecorder.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Live comment box window.
 * contains two parts:
 * 1.auto scroll live feedback list.
 * 2.history list which can be scrolled.
 */
public class CommentBoxWindow extends com.talrario.screen.recorder.ui.FloatingWindow {

    private RecyclerView liveRecyclerView;
    private LiveAdapter liveAdapter;
    private LinearLayoutManager liveLayoutManager;

    private RecyclerView historyRecyclerView;
    private HistoryAdapter historyAdapter;
    private LinearLayoutManager historyLayoutManager;

    private TextView firstPromptView;

    /**
     * Read directly by LiveAdapter and HistoryAdapter; every change must be paired with the
     * matching notify call on its adapter.
     */
    List<ChannelInfo> liveComments;
    List<ChannelInfo> historyComments;

    private ObjectAnimator expandAnimator;

    /**
     * Read by the animation listeners to decide whether the window may become touchable.
     */
    boolean expanded = false;
    /**
     * True while the history list rests on its last item; ScrollStateListener sets it, and
     * addHistoryComment follows new comments only while it holds.
     */
    boolean autoScroll = true;

    /**
     * Once the history content has been taller than the window, this stays true and the rows are
     * not measured again.
     */
    private boolean overflowed = false;

    private RecyclerView.OnScrollListener scrollListener = new ScrollStateListener(this);

    /**
     * Starts from a comparison of screen width and height; later set only through setPortrait.
     */
    private boolean portrait;

    public CommentBoxWindow(Context context) {
        super(context);

        setWidth(this.context.getResources().getDimensionPixelOffset(R.dimen.durec_live_comment_box_width));
        setHeight(this.context.getResources().getDimensionPixelOffset(R.dimen.durec_live_comment_box_height));

        portrait = ScreenUtils.getScreenWidth(this.context) < ScreenUtils.getScreenHeight(this.context);

        // The lists must exist before createView, because the adapters built there read them.
        initLists();

        setContentView(createView());

        // Needs the layout managers that createView builds, so it must follow setContentView.
        updateLayoutDirection();
        updatePosition();

        // Starts non-touchable, non-focusable and not touch-modal, so touches reach whatever lies
        // below the overlay.
        setUpdateFlags();
    }

    private void updatePosition() {
        // Portrait puts the box at the left inset above the bottom inset and the panel height;
        // landscape puts it at the right edge below the top inset and the panel height. Example:
        // screen height 1920, window height 400, y inset 40 and panel height 100 give a portrait y
        // of 1920-400-40-100 = 1380.
        if (portrait) {
            setX(context.getResources().getDimensionPixelOffset(R.dimen.durec_live_comment_window_x));
            setY(ScreenUtils.getScreenHeight(context) - getHeight() - context.getResources().getDimensionPixelOffset(R.dimen.durec_live_comment_window_y) - context.getResources().getDimensionPixelOffset(R.dimen.durec_live_historical_comment_panel_height));
        } else {
            setX(ScreenUtils.getScreenWidth(context) - getWidth() - context.getResources().getDimensionPixelOffset(R.dimen.durec_live_comment_window_x));
            setY(context.getResources().getDimensionPixelOffset(R.dimen.durec_live_comment_window_y) + context.getResources().getDimensionPixelOffset(R.dimen.durec_live_historical_comment_panel_height));
        }
    }

    private View createView() {
        RelativeLayout layout = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.durec_live_comment_box_floating_window, null);

        liveRecyclerView = layout.findViewById(R.id.live_display_comment_recycler_view);
        liveLayoutManager = createLayoutManager(context);
        liveRecyclerView.setLayoutManager(liveLayoutManager);
        liveLayoutManager.setStackFromEnd(true);
        // Without an item animator, trimming and inserting live rows happen at once, and only the
        // fade in LiveViewHolder animates.
        liveRecyclerView.setItemAnimator(null);
        liveAdapter = new LiveAdapter(this);
        liveRecyclerView.setAdapter(liveAdapter);

        historyRecyclerView = layout.findViewById(R.id.live_historical_comment_recycler_view);
        historyLayoutManager = new LinearLayoutManager(context);
        historyLayoutManager.setStackFromEnd(true);
        historyRecyclerView.setLayoutManager(historyLayoutManager);
        // Each finished history item animation can make the window touchable; see
        // HistoryItemAnimator.
        historyRecyclerView.setItemAnimator(new HistoryItemAnimator(this));
        historyAdapter = new HistoryAdapter(this);
        historyRecyclerView.setAdapter(historyAdapter);
        // Keeps autoScroll in step with where the user has scrolled the history list.
        historyRecyclerView.addOnScrollListener(scrollListener);

        firstPromptView = layout.findViewById(R.id.live_comment_first_prompt);
        return layout;
    }

    private LinearLayoutManager createLayoutManager(Context context) {
        // The live list cannot be scrolled by touch and is positioned only by scrollLiveToEnd.
        return new NonScrollableLayoutManager(this, context);
    }

    private void showFirstPrompt() {
        // Shown only while no comment has arrived; like the lists, it anchors to the bottom in
        // portrait and to the top in landscape.
        if (historyComments.size() <= 0) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) firstPromptView.getLayoutParams();
            if (portrait) {
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            } else {
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            }
            firstPromptView.setLayoutParams(layoutParams);
            firstPromptView.setVisibility(View.VISIBLE);
        }
    }

    private void hideFirstPrompt() {
        if (firstPromptView.getVisibility() == View.VISIBLE) {
            firstPromptView.setVisibility(View.GONE);
        }
    }

    private void initLists() {
        liveComments = new ArrayList<>();
        historyComments = new ArrayList<>();
    }

    private void setUpdateFlags() {
        params.flags |= WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE |
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        refresh();
    }

    /**
     * True if any one of three flags is present, so clearUpdateFlags removes the same three and
     * refreshes only when one was actually set.
     */
    final boolean hasUpdateFlags() {
        return (params.flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE) != 0
                || (params.flags & WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN) != 0
                || (params.flags & WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL) != 0;
    }

    final void clearUpdateFlags() {
        if (hasUpdateFlags()) {
            params.flags &= ~WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
            params.flags &= ~WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN;
            params.flags &= ~WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
            refresh();
        }
    }

    @Override
    protected String getReportName() {
        return "LiveCommentBoxFloatingWindow";
    }

    /**
     * Example: with 3 comments it scrolls to index 2; with none it targets position 0.
     */
    private void scrollLiveToEnd() {
        int itemCount = 0;
        if (liveComments.size() > 0) {
            itemCount = liveComments.size() - 1;
        }
        liveLayoutManager.scrollToPositionWithOffset(itemCount, 0);
    }

    private void scrollHistoryToEnd() {
        int itemCount = 0;
        if (historyComments.size() > 0) {
            itemCount = historyComments.size() - 1;
        }
        historyLayoutManager.scrollToPositionWithOffset(itemCount, 0);
    }

    private void addLiveComment(ChannelInfo comment) {
        // Keeps at most five live rows: at five, the oldest is removed and notified before the new
        // one is appended, so the size goes 5, 4, 5.
        if (liveComments.size() >= 5) {
            liveComments.remove(0);
            liveAdapter.notifyItemRemoved(0);
        }
        liveComments.add(comment);
        liveAdapter.notifyItemInserted(liveComments.size() - 1);
        scrollLiveToEnd();
    }

    private void addHistoryComment(ChannelInfo comment) {
        historyComments.add(comment);
        historyAdapter.notifyItemInserted(historyComments.size() - 1);
        // New history comments pull the list to the end only while the user is at the bottom, so
        // reading older comments is not interrupted.
        if (autoScroll) {
            scrollHistoryToEnd();
        }
    }

    public void addComment(ChannelInfo comment) {
        addLiveComment(comment);
        addHistoryComment(comment);
        hideFirstPrompt();
    }

    public void addComments(List<ChannelInfo> comments) {
        // A null or empty batch is ignored.
        if (comments == null || comments.size() == 0) {
            return;
        }
        for (int i = 0; i < comments.size(); i++) {
            addComment(comments.get(i));
        }
    }

    private void updateLayoutDirection() {
        // Landscape reverses both lists so that items run upwards, matching a window placed near
        // the top of the screen.
        if (portrait) {
            liveLayoutManager.setReverseLayout(false);
            historyLayoutManager.setReverseLayout(false);
        } else {
            liveLayoutManager.setReverseLayout(true);
            historyLayoutManager.setReverseLayout(true);
        }
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
        hideFirstPrompt();
        // Expanding shows the history list at its newest item and resumes auto-scroll, since the
        // user has not scrolled it yet.
        if (this.expanded) {
            historyRecyclerView.setVisibility(View.VISIBLE);
            liveRecyclerView.setVisibility(View.INVISIBLE);

            scrollHistoryToEnd();
            autoScroll = true;

            // Built once and reused; its listener checks for overflow when the scale-in ends.
            if (expandAnimator == null) {
                expandAnimator = ObjectAnimator.ofFloat(historyRecyclerView, "scaleY", 0.0f, 1.0f);
                expandAnimator.setDuration(500);
                historyRecyclerView.setPivotX(0.0f);
                expandAnimator.addListener(new ExpandAnimationListener(this));
            }

            // The pivot makes the list grow away from its anchored edge: upwards from the bottom
            // in portrait and downwards from the top in landscape.
            if (portrait) {
                historyRecyclerView.setPivotY(historyRecyclerView.getMeasuredHeight());
            } else {
                historyRecyclerView.setPivotY(0.0f);
            }

            expandAnimator.start();

            LiveSettings liveSettings = PlatformManager.getLiveSettings();
            // The prompt appears only on an expand while the live-check setting is on, and the
            // setting is switched off so the prompt does not return.
            if (liveSettings.isLiveCheckEnabled()) {
                liveSettings.setLiveCheckEnabled(false);
                showFirstPrompt();
            }
        } else {
            // Collapsing restores the pass-through flags, so the overlay stops catching touches.
            scrollLiveToEnd();
            liveRecyclerView.setVisibility(View.VISIBLE);
            historyRecyclerView.setVisibility(View.INVISIBLE);
            setUpdateFlags();
        }
    }

    final boolean isHistoryOverflowing() {
        // Sums the measured heights of the history rows currently laid out; for example, seven
        // rows of 60 px give 420, which sets the flag for a 400 px window.
        if (!overflowed) {
            int height = 0;
            if (historyRecyclerView != null) {
                for (int i = 0; i < historyLayoutManager.getChildCount(); i++) {
                    View child = historyLayoutManager.getChildAt(i);
                    if (child != null) {
                        height += child.getMeasuredHeight();
                    }
                }
            }

            if (height > getHeight()) {
                overflowed = true;
            }
        }

        return overflowed;
    }

    /**
     * Builds "name : text" with the name coloured, taking the name from title and the text from
     * url; a null comment gives an empty result.
     */
    SpannableStringBuilder buildCommentText(ChannelInfo chatInfo) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        if (chatInfo != null) {
            String name = chatInfo.title;
            String content = chatInfo.url;

            SpannableString nameString = new SpannableString(name);
            nameString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.durec_live_comment_user_name_color)), 0, nameString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableStringBuilder.append(nameString).append(" : ").append(content);
        }
        return spannableStringBuilder;
    }

    /**
     * Receives the manager's expanded flag, then re-applies list direction and corner and pushes
     * the new position to the window.
     */
    public void setPortrait(boolean portrait) {
        this.portrait = portrait;
        updateLayoutDirection();
        updatePosition();
        refresh();
    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    protected void onDismissed() {
        super.onDismissed();
    }
}
