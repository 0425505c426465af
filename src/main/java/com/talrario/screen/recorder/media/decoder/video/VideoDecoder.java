/*
 * Picks the video track from a MediaExtractor and builds a started decoder for it.
 * selectVideoTrack selects the first track whose MIME begins with "video/" and returns its format.
 * createDecoder writes a color format into that same format object. createCodec then walks the
 * platform decoder list to configure and start one. Output goes to the Surface given to setSurface
 * if that was called before createDecoder, otherwise to ByteBuffers.
 */
package com.talrario.screen.recorder.media.decoder.video;

import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.view.Surface;

import com.talrario.screen.recorder.media.decoder.base.BaseDecoder;
import com.talrario.screen.recorder.media.util.CodecSelector;
import com.talrario.screen.recorder.media.util.CodecWrapper;

public class VideoDecoder extends BaseDecoder {
    private Surface surface;

    /**
     * 选择视频轨,获取视频轨数据源，也获取到了视频轨的Format信息，可在下面createDecode中给input赋值
     * @return 视频轨的format
     */
    @Override
    protected MediaFormat selectVideoTrack(MediaExtractor extractor) {
        // Any exception while reading track formats is logged and ends in the null return, the
        // same result as a file without a video track.
        try {
            /**mp4文件一般又两个轨道，一个视频，一个音频*/
            int trackCount = extractor.getTrackCount();
            for (int index = 0; index < trackCount; index++) {
                MediaFormat format = extractor.getTrackFormat(index);
                String mime = format.getString(MediaFormat.KEY_MIME);
                // 视轨
                if (mime.startsWith("video/")) {
                    logInfo("prepare format:" + format);
                    extractor.selectTrack(index);
                    return format;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * @return CodecWrapper 创建了符合格式的解码器
     */
    @Override
    protected CodecWrapper createDecoder(MediaFormat format) {

        CodecWrapper codecWrapper = null;
        String mime = format.getString(MediaFormat.KEY_MIME);

        // Without a surface, a negative color format from CodecSelector means there is no usable
        // buffer format, so null is returned and no codec is created.
        if (surface == null) {
            int colorFormat = CodecSelector.selectColorFormat(mime);
            logInfo("decoder select colorFormat: " + Integer.toHexString(colorFormat));
            if (colorFormat < 0) {
                return null;
            } else {
                //输出使用buffer而不是surface
                format.setInteger(MediaFormat.KEY_COLOR_FORMAT, colorFormat);
            }
        } else {
            format.setInteger(MediaFormat.KEY_COLOR_FORMAT,
                    MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
        }

        codecWrapper = createCodec(mime, format);
        return codecWrapper;
    }

    /** 创建DECODE */
    private CodecWrapper createCodec(String mime, MediaFormat format) {
        CodecWrapper codecWrapper = null;
        //先看看一共有几个套编码解码信息可以使用（但并不是全都匹配我们的编码格式）
        int n = MediaCodecList.getCodecCount();
        // After two decoders matching the MIME have been tried the scan stops, even if both
        // failed, so the result can be null.
        int needTryCodecCount = 2;
        for (int i = 0; i < n; i++) {
            MediaCodecInfo codecInfo = MediaCodecList.getCodecInfoAt(i);
            if (codecInfo.isEncoder()) {
                continue;
            }
            //返回这个编解码信息支持的编解码格式列表
            String[] types = codecInfo.getSupportedTypes();
            for (int j = 0; j < types.length; j++) {
                String type = types[j];
                // Scanning this codec's type list ends at its first non-video type, and the outer
                // loop moves on to the next codec.
                if (!type.startsWith("video/")) {
                    break;
                }
                if (type.equalsIgnoreCase(mime)) {
                    --needTryCodecCount;
                    logInfo("codec:" + codecInfo.getName() + ",MIME=" + type);
                    try {
                        //根据编解码信息名称创建编解码器
                        codecWrapper = CodecWrapper.createByCodecName(codecInfo.getName());
                        //配置并启动解码器
                        codecWrapper.configure(format, surface, null, 0);
                        codecWrapper.start();
                    } catch (Exception e) {
                        e.printStackTrace();
                        // A codec that was created but failed to configure or start is released
                        // and cleared before the next attempt.
                        if (codecWrapper != null) {
                            codecWrapper.release();
                            codecWrapper = null;
                        }
                    }

                    break;
                }
            }

            if (needTryCodecCount <= 0) {
                break;
            }

            // The first decoder that starts is returned at once.
            if (codecWrapper != null) {
                return codecWrapper;
            }
        }

        return codecWrapper;
    }

    /**
     * A surface is optional here, since createDecoder falls back to buffer output when none is
     * set.
     */
    @Override
    protected boolean isSurfaceRequired() {
        return false;
    }

    /**
     * Takes effect only if called before createDecoder, which reads it to choose the color format
     * and to configure the codec.
     */
    public void setSurface(Surface surface) {
        this.surface = surface;
    }


}
