/*
 * Handles a tapped chat message for CommentView. It returns silently when no YouTube account is
 * logged in and shows a network error toast when offline. Otherwise it opens the reply dialog only
 * when the message content equals the chat id from LiveSettings.
 */
package com.talrario.screen.recorder.main.videos.live.detail.comment.view;

import android.text.TextUtils;

import com.talrario.screen.recorder.main.live.platforms.youtube.api.LiveSettings;
import com.talrario.screen.recorder.main.live.platforms.youtube.auth.YouTubeAccountManager;
import com.talrario.screen.recorder.main.videos.live.detail.chat.ChatMessage;
import com.talrario.screen.recorder.ui.ToastUtils;
import com.talrario.screen.recorder.utils.NetworkUtils;
import com.talrario.screenrecorder.R;

class MessageClickHandler implements MessageClickListener {
    final CommentView owner;

    MessageClickHandler(CommentView owner) {
        this.owner = owner;
    }

    @Override
    public void onMessageClicked(ChatMessage chatMessage) {
        if (!YouTubeAccountManager.getInstance(owner.getContext()).isLoggedIn()) {
            return;
        }

        // This check runs after the login check, so a logged-out user never sees the network
        // toast.
        if (!NetworkUtils.isNetworkAvailable(owner.getContext())) {
            ToastUtils.showShort(R.string.durec_network_error);
            return;
        }

        String chatId = LiveSettings.getInstance().getChatId();
        if (TextUtils.equals(chatMessage.content, chatId)) {
            owner.showReplyDialog(chatMessage);
        }
    }
}
