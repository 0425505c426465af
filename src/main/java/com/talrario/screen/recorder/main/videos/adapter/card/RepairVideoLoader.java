/*
 * Lists recording files as TYPE_REPAIR_VIDEO cards sorted newest first by lastModified. Any file
 * whose name contains the name stem of the record service's current output file is left out.
 */
package com.talrario.screen.recorder.main.videos.adapter.card;

import android.content.Context;
import android.text.TextUtils;

import com.talrario.screen.recorder.main.gallery.RecordingFileManager;
import com.talrario.screen.recorder.main.recorder.RecordService;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RepairVideoLoader {

    public ArrayList<CardItem> loadRepairVideos(Context context) {
        List<File> files = RecordingFileManager.listRecordingFiles();
        ArrayList<CardItem> cards = new ArrayList<>();
        String recordingName = getRecordingName(context);

        for (File file : files) {
            // Skip the file of the recording in progress
            if(!TextUtils.isEmpty(recordingName) && file.getName().contains(recordingName)) {
                continue;
            }
            CardItem card = new CardItem();
            card.setType(CardItem.TYPE_REPAIR_VIDEO);
            RepairVideoInfo info = toRepairVideoInfo(file);
            card.setData(info);
            cards.add(card);
        }
        Collections.sort(cards, new RepairVideoComparator(this));
        return cards;
    }

    private static RepairVideoInfo toRepairVideoInfo(File file) {
        RepairVideoInfo info = new RepairVideoInfo();
        info.path = file.getAbsolutePath();
        info.fileName = file.getName();
        info.size = file.length();
        info.lastModified = file.lastModified();
        // isViVideo is derived from the full path, so "_vi_" in a folder name also sets it.
        info.isViVideo = info.path.contains("_vi_");
        info.status = 0;
        return info;
    }

    /**
     * Returns the output file name without its .mp4 suffix, so /x/rec_01.mp4 gives rec_01. An
     * empty path or a name without .mp4 gives null, and then no file is skipped.
     */
    private static String getRecordingName(Context context) {
        String path = RecordService.getInstance(context).getOutputPath();
        String name = null;
        if (!TextUtils.isEmpty(path)) {
            File file = new File(path);
            name = file.getName();
            // lastIndexOf cuts at the last ".mp4" even in the middle of a name, so rec.mp4.tmp
            // gives rec.
            int index = name.lastIndexOf(".mp4");
            if (index < 0) {
                name = null;
            } else {
                name = name.substring(0, index);
            }
        }
        return name;
    }
}
