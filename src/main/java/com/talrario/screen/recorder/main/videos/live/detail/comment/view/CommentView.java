/*
 * Shows chat messages in a vertical RecyclerView, or shows an empty view or a loading view in its
 * place. updateScrollButton shows a slide-down button whenever the last row is out of view. The
 * button's visibility sets autoScroll, and setComments scrolls to the end of new messages only
 * while autoScroll is true. The adapter's clicks go to MessageClickHandler. showReplyDialog opens
 * a bottom dialog whose delete button acts on the message it was given.
 */
package com.talrario.screen.recorder.main.videos.live.detail.comment.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.talrario.screen.recorder.main.videos.live.detail.chat.ChatMessage;
import com.talrario.screen.recorder.ui.CustomDialog;
import com.talrario.screen.recorder.ui.EmptyView;
import com.talrario.screen.recorder.utils.ScreenUtils;
import com.talrario.screenrecorder.R;

import java.util.List;

public class CommentView extends FrameLayout {

    RecyclerView recyclerView;
    private View loadingView;
    private EmptyView emptyView;
    ChatAdapter adapter;
    private View slideDownButton;
    /**
     * Starts true so the first setComments scrolls to the end. After each update it mirrors
     * whether the slide-down button is hidden.
     */
    private boolean autoScroll = true;
    /**
     * The scroll state from the previous updateScrollButton call. The value 0 is
     * RecyclerView.SCROLL_STATE_IDLE.
     */
    private int lastScrollState = 0;
    /**
     * Created on the first showReplyDialog call and reused for later calls.
     */
    CustomDialog replyDialog;
    View deleteButton = null;
    MessageActionListener deleteListener;

    public CommentView(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.durec_live_detail_comment_layout, this);
        emptyView = findViewById(R.id.playback_comment_empty_view);
        emptyView.setIcon(R.drawable.durec_live_no_comment_icon);
        emptyView.setMessage(R.string.durec_say_something_to_live);

        loadingView = findViewById(R.id.durec_live_chat_loading_view);

        recyclerView = findViewById(R.id.durec_live_chat_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        recyclerView.addOnScrollListener(new ChatScrollListener(this));

        slideDownButton = findViewById(R.id.durec_recycle_view_slide_down_button);
        slideDownButton.setOnClickListener(new ScrollToBottomClickListener(this));

        adapter = new ChatAdapter();
        adapter.setListener(new MessageClickHandler(this));
        recyclerView.setAdapter(adapter);

        addOnLayoutChangeListener(new ListLayoutChangeListener(this));
    }

    // Shows or hides the slide-down button depending on whether the last item is visible.
    void updateScrollButton(int newState) {
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int lastItemIndex = layoutManager.findLastVisibleItemPosition();
        // When no item is visible, nothing changes, including lastScrollState and autoScroll.
        if (lastItemIndex != RecyclerView.NO_POSITION) {
            boolean isAdapterLastItem = layoutManager.getItemCount() - 1 == lastItemIndex;
            // Also counts as at the bottom while the list itself is not shown
            boolean isRecyclerViewBottomShown = !recyclerView.isShown() || isAdapterLastItem;

            // At the bottom, the button is hidden only once scrolling is idle, so it stays visible
            // while a fling is still settling onto the last row.
            if (isRecyclerViewBottomShown) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    slideDownButton.setVisibility(INVISIBLE);
                }
            } else {
                // Away from the bottom, the button appears for every state except a SETTLING that
                // follows a different state. Example: DRAGGING shows it, then the first SETTLING
                // leaves it unchanged, and a second SETTLING in a row shows it.
                if (!isRecyclerViewBottomShown && (newState != RecyclerView.SCROLL_STATE_SETTLING
                        || (newState == RecyclerView.SCROLL_STATE_SETTLING
                        && lastScrollState == RecyclerView.SCROLL_STATE_SETTLING))) {
                    slideDownButton.setVisibility(VISIBLE);
                }
            }

            lastScrollState = newState;
            // Example: with 10 items, last visible index 9 while idle hides the button and sets
            // autoScroll to true. Index 6 while dragging shows the button and sets autoScroll to
            // false, so new messages no longer scroll the list down.
            autoScroll = slideDownButton.getVisibility() == INVISIBLE;
        }
    }

    void showReplyDialog(ChatMessage message) {
        if (replyDialog == null) {
            replyDialog = new CustomDialog(getContext());
            replyDialog.setTitlePanelVisible(false);
            replyDialog.setCloseButtonVisible(false);
            replyDialog.setGravity(Gravity.BOTTOM);
            replyDialog.setAnimations(R.style.durec_bottom_dialog_anim);
            replyDialog.setDimAmount(0.7f);
            replyDialog.setCancelable(true);
            replyDialog.setCanceledOnTouchOutside(true);

            // Inflated with a null parent because the dialog, not this view, becomes the
            // container.
            View view = LayoutInflater.from(getContext()).inflate(R.layout.durec_live_detail_playback_comment_dialog_layout, null);
            view.findViewById(R.id.reply_btn).setVisibility(View.GONE);
            view.findViewById(R.id.divider_line).setVisibility(View.GONE);
            // Only the delete action stays visible; the reply button and its divider are hidden.
            deleteButton = view.findViewById(R.id.delete_btn);

            View root = view.findViewById(R.id.root_view);
            // Setting a minimum width equal to the screen width makes the bottom dialog span the
            // whole screen.
            int width = ScreenUtils.getScreenWidth(getContext());
            root.setMinimumWidth(width);
            replyDialog.setContentView(view);
        }

        // The listener is replaced on every call, so the delete button always acts on the message
        // passed this time, even though the dialog is reused.
        deleteButton.setOnClickListener(new MessageActionDialogClickListener(this, message));
        replyDialog.show();
    }

    /**
     * Hides the list, the loading view and the button, and shows the empty view with its own
     * message. showNoComments differs only in the message it shows.
     */
    public void showBeFirstComment() {
        loadingView.setVisibility(INVISIBLE);
        recyclerView.setVisibility(INVISIBLE);
        slideDownButton.setVisibility(INVISIBLE);

        emptyView.setMessage(R.string.durec_be_the_first_comment);
        emptyView.setVisibility(VISIBLE);
    }

    public void showNoComments() {
        loadingView.setVisibility(INVISIBLE);
        recyclerView.setVisibility(INVISIBLE);
        slideDownButton.setVisibility(INVISIBLE);

        emptyView.setMessage(R.string.durec_no_comments);
        emptyView.setVisibility(VISIBLE);
    }

    public void setComments(List<ChatMessage> messages) {
        emptyView.setVisibility(INVISIBLE);
        loadingView.setVisibility(INVISIBLE);
        recyclerView.setVisibility(VISIBLE);
        // Posting defers this until after the method has handed the new messages to the adapter.
        recyclerView.post(new ScrollStateResetRunnable(this));

        adapter.setMessages(messages);
        adapter.notifyDataSetChanged();
        if (autoScroll) {
            // The target position equals the item count, one past the last index, so the scroll
            // aims at the end of the list.
            recyclerView.smoothScrollToPosition(recyclerView.getAdapter().getItemCount());
        }
    }

    public void setOnChatItemItemDeleteListener(MessageActionListener listener) {
        deleteListener = listener;
    }
}
