/*
 * Runnable that forwards an error string to the presenter's listener, checking for null at run
 * time so a listener removed after posting is skipped.
 */
package com.talrario.screen.recorder.main.videos.live.detail.chat;

class ChatErrorTask
        implements Runnable {

    final String error;
    final LiveChatPresenter presenter;

    ChatErrorTask(LiveChatPresenter livechatpresenter, String error) {
        presenter = livechatpresenter;
        this.error = error;
    }

    @Override
    public void run() {
        if (presenter.listener != null) {
            presenter.listener.onError(error);
        }
    }
}
