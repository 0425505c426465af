/*
 * Callbacks for a conversion popup: save finished, popup removed, popup hidden.
 */
package com.talrario.screen.recorder.main.videos.gifconvert;

public interface GifConvertCallback {
    /**
     * 保存完成
     */
    void onSaveDone();

    /**
     * 移除弹窗
     */
    void onDismiss();

    /**
     * 隐藏弹窗
     */
    void onHide();
}
