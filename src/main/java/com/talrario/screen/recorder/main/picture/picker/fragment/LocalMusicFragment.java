package com.talrario.screen.recorder.main.picture.picker.fragment;

import android.os.Bundle;

import com.talrario.screen.recorder.main.picture.picker.callback.EntityOrderComparator;
import com.talrario.screen.recorder.main.picture.picker.callback.MediaLoaderHelper;
import com.talrario.screen.recorder.main.picture.picker.data.AudioItem;
import com.talrario.screen.recorder.main.picture.picker.entity.MediaGroup;

import java.util.Collections;
import java.util.List;

public class LocalMusicFragment extends LinearPickerFragment {

    public static LocalMusicFragment newInstance(Bundle args) {
        LocalMusicFragment fragment = new LocalMusicFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void loadData() {
        if (getActivity() != null) {
            // Nothing is loaded while detached from an activity.
            MediaLoaderHelper.loadVideos(getActivity(), new MusicLoadCallback(this));
        }
    }

    /**
     * Sorts each group's items in place with EntityOrderComparator; null or empty input does
     * nothing. The unchecked cast requires every element to be a MediaGroup. setItems stores the
     * same list back.
     */
    final void applySortedMusic(List<MediaGroup<AudioItem>> mediaGroups) {
        // 对每个分组内的条目排序
        if (mediaGroups != null && mediaGroups.size() > 0) {
            for (MediaGroup mediaGroup : (List<MediaGroup>) (List) mediaGroups) {
                List items = mediaGroup.getItems();
                Collections.sort(items, new EntityOrderComparator());
                mediaGroup.setItems(items);
            }
        }

    }

    @Override
    public String createParams() {
        return "本地音乐选择页面";
    }

}
