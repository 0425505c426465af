package com.talrario.screen.recorder.media.decoder.impl;

import android.media.MediaExtractor;
import android.media.MediaFormat;

import com.talrario.screen.recorder.media.decoder.base.BaseDecoder;
import com.talrario.screen.recorder.media.util.CodecWrapper;

/**
 * Decodes the first audio track of a file into PCM buffers.
 */
public class FileDecoder extends BaseDecoder {

    @Override
    protected MediaFormat selectVideoTrack(MediaExtractor extractor) {
        for (int i = 0; i < extractor.getTrackCount(); i++) {
            MediaFormat format = extractor.getTrackFormat(i);
            String mime = format.getString(MediaFormat.KEY_MIME);
            if (mime != null && mime.startsWith("audio/")) {
                logInfo("prepare format:" + format);
                extractor.selectTrack(i);
                return format;
            }
        }
        return null;
    }

    @Override
    protected CodecWrapper createDecoder(MediaFormat format) {
        CodecWrapper codec = CodecWrapper.createDecoderByType(format.getString(MediaFormat.KEY_MIME));
        if (codec == null) {
            return null;
        }
        try {
            codec.configure(format, null, null, 0);
            codec.start();
            return codec;
        } catch (Exception e) {
            logInfo("audio decoder failed: " + e);
            codec.release();
            return null;
        }
    }

    @Override
    protected boolean isSurfaceRequired() {
        return false;
    }
}
