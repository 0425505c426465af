/*
 * Runnable that signals loading state to the presenter's listener: a true flag calls onLoadStart,
 * a false flag calls onLoadEnd, and nothing happens if the listener is null at run time.
 */
package com.talrario.screen.recorder.main.videos.live.detail.chat;

class ChatStateNotifier
        implements Runnable {

    final boolean success;
    final LiveChatPresenter presenter;

    ChatStateNotifier(LiveChatPresenter livechatpresenter, boolean flag) {
        presenter = livechatpresenter;
        success = flag;
    }

    @Override
    public void run() {
        if (success) {
            if (presenter.listener != null) {
                presenter.listener.onLoadStart();
            }
        } else
        if (presenter.listener != null) {
            presenter.listener.onLoadEnd();
        }
    }
}
