/*
 * Scans recordings into TYPE_NORMAL_VIDEO cards sorted newest first, converting each VideoRecord
 * to a LocalVideoInfo. While AppSettings reports media as not yet synced, it first pushes the
 * scanned list to MediaProvider and then marks the sync done.
 */
package com.talrario.screen.recorder.main.videos.adapter.card;

import android.content.Context;
import android.text.TextUtils;

import com.talrario.screen.recorder.main.gallery.RecordingFileManager;
import com.talrario.screen.recorder.main.provider.MediaProvider;
import com.talrario.screen.recorder.main.provider.VideoRecord;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LocalVideoLoader {

    public ArrayList<CardItem> loadLocalVideos(Context context) {
        List<VideoRecord> videoList = RecordingFileManager.scanVideos(context);
        if (!com.talrario.screen.recorder.config.AppSettings.isMediaSynced()) {
            // 完成数据同步
            if (videoList.size() > 0) {
                MediaProvider.syncVideos(videoList);
            }
            // The flag is set even when the scan found nothing, so later scans skip the sync while
            // the flag stays set.
            com.talrario.screen.recorder.config.AppSettings.setMediaSynced(true);
        }

        ArrayList<CardItem> cards = new ArrayList<>();
        for (VideoRecord video : videoList) {
            CardItem card = new CardItem();
            card.setType(CardItem.TYPE_NORMAL_VIDEO);
            LocalVideoInfo localVideo = toLocalVideoInfo(video);
            card.setData(localVideo);
            cards.add(card);
        }
        Collections.sort(cards, new LocalVideoComparator(this));
        return cards;
    }

    public static LocalVideoInfo toLocalVideoInfo(VideoRecord video) {
        LocalVideoInfo info = new LocalVideoInfo();
        info.path = video.getPath();
        info.name = video.getName();
        info.title = video.getTitle();
        info.duration = video.getDuration();
        info.createTime = video.getSize();
        info.modifiedTime = video.getModifiedTime();
        info.isFavorite = video.isFavorite();
        info.isRepaired = video.isRepaired();
        // source comes from the parent folder name. For /sdcard/recordmaster/a.mp4 the parent is
        // recordmaster, "/recordmaster" matches, and source becomes 1. A Repaired parent also sets
        // isRepaired, and any other folder leaves source at 0.
        File parentFile = new File(video.getPath()).getParentFile();
        String parentName = parentFile == null ? "" : parentFile.getName();
        if (TextUtils.equals(File.separator + parentName, "/recordmaster")) {
            info.source = 1;
        } else if (TextUtils.equals(File.separator + parentName, "/VideoEdit")) {
            info.source = 2;
        } else if (TextUtils.equals(File.separator + parentName, "/Repaired")) {
            info.source = 1;
            info.isRepaired = true;
        }
        return info;
    }
}
