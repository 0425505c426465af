/*
 * Runs one repair for the file at url on whatever thread executes it. It gives the player the
 * related recordings, loads the file's video info and reads its track formats. Unless force is
 * set, it stops there when repairIfPlayable returns true. Otherwise it prepares the encode
 * parameters and starts the player's repair, and it sends reader failures to notifyError.
 */
package com.talrario.screen.recorder.main.videos.repair;

import android.media.MediaFormat;

import com.talrario.screen.recorder.media.io.ReaderException;
import com.talrario.screen.recorder.media.util.CodecSelector;

class DownloadRunnable implements Runnable {

    final BrokenVideoRepairer repairer;
    final String url;
    final boolean force;


    DownloadRunnable(BrokenVideoRepairer repairer, String url, boolean force) {
        this.repairer = repairer;
        this.url = url;
        this.force = force;
    }

    @Override
    public void run() {
        repairer.player.addFiles(BrokenVideoRepairer.listRecordedVideos(url, true));
        repairer.loadVideoInfo(url);
        MediaFormat[] formats = CodecSelector.getTrackFormats(url);
        // Skip the repair when the file is already playable, unless forced
        if (force || !repairer.repairIfPlayable(formats)) {
            try {
                // prepareParams reads repairer.videoInfo, so loadVideoInfo must have run first.
                repairer.prepareParams(url, formats, repairer.videoInfo);
                repairer.player.setFormatParams(repairer.encodeParams);
                repairer.player.repair();
            } catch (ReaderException e) {
                repairer.notifyError(e);
            }
        }
    }
}
