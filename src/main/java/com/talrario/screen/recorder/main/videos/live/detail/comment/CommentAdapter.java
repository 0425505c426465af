/*
 * Backs a RecyclerView of live-playback comments. Each CommentItem's getType() picks one of four
 * row layouts and holders, and the same type drives both creation and binding. Comment and reply
 * holders share one delete callback, and look-up rows share one look-up listener; both are created
 * once per adapter. showMenu builds a bottom-anchored dialog on first use and then reuses it,
 * rebinding its reply and delete buttons to the tapped item each time. The delete option and its
 * divider appear only for the owner.
 */
package com.talrario.screen.recorder.main.videos.live.detail.comment;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talrario.screen.recorder.ui.CustomDialog;
import com.talrario.screen.recorder.utils.ScreenUtils;
import com.talrario.screenrecorder.R;

import java.util.List;

public class CommentAdapter extends RecyclerView.Adapter {

    /**
     * Held by reference, not copied, so callers that change this list must notify the adapter
     * themselves.
     */
    private List<CommentItem> comments;

    private LayoutInflater inflater;

    Context context;

    CommentActionListener listener;

    boolean dismissed;

    CustomDialog menuDialog;

    private View replyButton;

    private View dividerLine;

    private View deleteButton;

    /**
     * Both callbacks are built at construction with this adapter and are shared by every holder
     * created below.
     */
    private LookUpListener lookUpListener = new CommentAdapterListener(this);

    private OnItemDeleteListener refreshCallback = new ItemDeleteHandler(this);

    public CommentAdapter(Context context, List<CommentItem> comments) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.comments = comments;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        // Type 0 gives the head layout with a LoadingViewHolder, 2 a look-up row and 3 a reply;
        // any other value, for example 1, falls through to the normal comment row.
        if (viewType == 0) {
            View view = inflater.inflate(R.layout.durec_live_detail_playback_comment_head_item, parent, false);
            viewHolder = new LoadingViewHolder(view);
        } else if (viewType == 2) {
            View view = inflater.inflate(R.layout.durec_live_detail_playback_comment_lookup_item, parent, false);
            LookUpViewHolder lookUpViewHolder = new LookUpViewHolder(view);
            lookUpViewHolder.setLookUpListener(lookUpListener);
            viewHolder = lookUpViewHolder;
        } else if (viewType == 3) {
            View view = inflater.inflate(R.layout.durec_live_detail_playback_comment_reply_item, parent, false);
            ReplyViewHolder replyHolder = new ReplyViewHolder(view);
            replyHolder.setDeleteListener(refreshCallback);
            viewHolder = replyHolder;
        } else {
            View view = inflater.inflate(R.layout.durec_live_detail_playback_comment_normal_item, parent, false);
            CommentViewHolder commentHolder = new CommentViewHolder(view);
            commentHolder.setDeleteListener(refreshCallback);
            viewHolder = commentHolder;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Re-derives the type from the item so each cast matches the holder that
        // onCreateViewHolder made for that type; the head row binds without an item.
        int viewType = getItemViewType(position);
        if (viewType == 0) {
            ((LoadingViewHolder) holder).bind();
        } else if (viewType == 2) {
            ((LookUpViewHolder) holder).bind(comments.get(position));
        } else if (viewType == 3) {
            ((ReplyViewHolder) holder).bind(comments.get(position));
        } else {
            ((CommentViewHolder) holder).bind(comments.get(position));
        }
    }

    @Override
    public int getItemViewType(int position) {
        return comments.get(position).getType();
    }

    @Override
    public int getItemCount() {
        return comments.size();
    }

    public void setActionListener(CommentActionListener actionListener) {
        listener = actionListener;
    }

    /**
     * Only sets a flag; the dialog itself is not closed here.
     */
    public void dismissMenu() {
        dismissed = true;
    }

    final void showMenu(CommentItem item, boolean isOwner) {
        // Built once and then reused: the button views are cached in fields, so later calls only
        // rebind and show.
        if (menuDialog == null) {
            menuDialog = new CustomDialog(context);
            menuDialog.setTitlePanelVisible(false);
            menuDialog.setCloseButtonVisible(false);
            menuDialog.setGravity(Gravity.BOTTOM);
            menuDialog.setAnimations(R.style.durec_bottom_dialog_anim);
            menuDialog.setDimAmount(0.7f);
            menuDialog.setCancelable(true);
            menuDialog.setCanceledOnTouchOutside(true);

            View root = LayoutInflater.from(context).inflate(R.layout.durec_live_detail_playback_comment_dialog_layout, null);
            replyButton = root.findViewById(R.id.reply_btn);
            dividerLine = root.findViewById(R.id.divider_line);
            deleteButton = root.findViewById(R.id.delete_btn);
            View rootView = root.findViewById(R.id.root_view);
            // Stretches the content to the full screen width so the bottom dialog spans edge to
            // edge.
            rootView.setMinimumWidth(ScreenUtils.getScreenWidth(context));
            menuDialog.setContentView(root);
        }

        // Listeners are replaced on every call because the cached buttons must act on the item
        // just tapped, not on the item from an earlier menu.
        replyButton.setOnClickListener(new CommentMenuClickListener(this, item));
        deleteButton.setOnClickListener(new DeleteMenuClickListener(this, item));
        // Reply stays visible for everyone; when isOwner is false, delete and its divider are both
        // GONE, so no gap is left.
        dividerLine.setVisibility(isOwner ? View.VISIBLE : View.GONE);
        deleteButton.setVisibility(isOwner ? View.VISIBLE : View.GONE);

        menuDialog.show();
    }
}
