/*
 * Starts a BrokenParseTask on a thread named brokenMp4Parse, cancelling any task it started
 * before. A file that cannot be opened is reported through onFinished on the calling thread
 * instead.
 */
package com.talrario.screen.recorder.media.mp4;

import android.media.MediaFormat;

import java.io.IOException;

/** 负责启动一个伪解析器，从损坏的mp4文件中获取音轨和/或视频的采样表  */
class ParseLauncher {
    private BrokenParseTask parser;

    /**
     * 开始从指定的视频文件中解析出采样数据
     * @param path 视频文件路径.
     * @param listener 监听器
     */
    public void startParse(String path, MediaFormat videoFormat, MediaFormat audioFormat, final ParseListener listener) {
        try {
            // cancel the previous task
            if (parser != null) {
                parser.cancel();
            }

            // The constructor opens the file, which is where IOException comes from.
            parser = new BrokenParseTask(this, path, videoFormat, audioFormat, listener);
            new Thread(parser, "brokenMp4Parse").start();
        } catch (IOException e) {
            if (listener != null) {
                listener.onFinished(this, e,null, 0);
            }
        }
    }

    /**
     * Cancels the last task.
     */
    public void cancel() {
        if (parser != null) {
            parser.cancel();
        }
    }
}
