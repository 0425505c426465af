package com.talrario.screen.recorder.main.player.exo;

/**
 * 视频大小监听器
 */
public interface VideoSizeListener {
    /**
     * 视频大小发生改变了
     * @param player exoMediaPlayer
     * @param width 视频宽度
     * @param height 视频高度
     * @param pixelWidthHeightRatio 比例
     */
    void onVideoSizeChanged(ExoMediaPlayer player, int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio);
}
