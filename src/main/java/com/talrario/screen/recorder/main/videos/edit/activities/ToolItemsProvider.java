/*
 * Builds the edit tool entries for the edit screen. Each entry is a three-key map of id, icon
 * drawable and title string, with both resources stored as Integer. List order is display order,
 * but VideoEditActivity.onToolClick dispatches on the id, so ids and positions need not line up.
 */
package com.talrario.screen.recorder.main.videos.edit.activities;

import com.talrario.screenrecorder.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ToolItemsProvider {

    /**
     * Returns a new list on each call. ToolViewHolder casts every value to Integer, so any new
     * entry must store Integer values under the same three keys.
     */
    public static List<Map<String, Object>> buildToolList() {
        List<Map<String, Object>> itemsList = new ArrayList();
        // A capacity of 3 matches the three keys each entry holds.
        Map<String, Object> item = new HashMap(3);
        item.put("id", Integer.valueOf(1000));
        item.put("icon", Integer.valueOf(R.drawable.durec_edit_video_trim_selector));
        item.put("title", Integer.valueOf(R.string.durec_common_trim));
        itemsList.add(item);
        Map<String, Object> item2 = new HashMap(3);
        item2.put("id", Integer.valueOf(1001));
        item2.put("icon", Integer.valueOf(R.drawable.durec_edit_video_remove_middle_selector));
        item2.put("title", Integer.valueOf(R.string.durec_remove_middle));
        itemsList.add(item2);
        Map<String, Object> item3 = new HashMap(3);
        item3.put("id", Integer.valueOf(1002));
        item3.put("icon", Integer.valueOf(R.drawable.durec_edit_video_add_music_selector));
        item3.put("title", Integer.valueOf(R.string.durec_add_music));
        itemsList.add(item3);
        Map<String, Object> item4 = new HashMap(3);
        item4.put("id", Integer.valueOf(1003));
        item4.put("icon", Integer.valueOf(R.drawable.durec_edit_video_add_caption_selector));
        item4.put("title", Integer.valueOf(R.string.durec_add_subtitle));
        itemsList.add(item4);
        // Intro and outro, id 1008, sits fifth, ahead of ids 1004 to 1007, so the ids are not in
        // list order.
        Map<String, Object> item5 = new HashMap(3);
        item5.put("id", Integer.valueOf(1008));
        item5.put("icon", Integer.valueOf(R.drawable.durec_edit_video_intro_outro_selector));
        item5.put("title", Integer.valueOf(R.string.durec_edit_intro_and_outro));
        itemsList.add(item5);
        Map<String, Object> item6 = new HashMap(3);
        item6.put("id", Integer.valueOf(1004));
        item6.put("icon", Integer.valueOf(R.drawable.durec_edit_video_add_background_image_selector));
        item6.put("title", Integer.valueOf(R.string.durec_background_image));
        itemsList.add(item6);
        Map<String, Object> item7 = new HashMap(3);
        item7.put("id", Integer.valueOf(1005));
        item7.put("icon", Integer.valueOf(R.drawable.durec_edit_video_crop_selector));
        item7.put("title", Integer.valueOf(R.string.durec_common_crop));
        itemsList.add(item7);
        // Speed (1007) comes before rotate (1006). Rotate is the ninth and last item, which is the
        // one the scroll hint jumps to.
        Map<String, Object> item8 = new HashMap(3);
        item8.put("id", Integer.valueOf(1007));
        item8.put("icon", Integer.valueOf(R.drawable.durec_edit_video_speed_selector));
        item8.put("title", Integer.valueOf(R.string.durec_edit_speed));
        itemsList.add(item8);
        Map<String, Object> item9 = new HashMap(3);
        item9.put("id", Integer.valueOf(1006));
        item9.put("icon", Integer.valueOf(R.drawable.durec_edit_video_rotate_selector));
        item9.put("title", Integer.valueOf(R.string.durec_common_rotate));
        itemsList.add(item9);
        return itemsList;
    }
}
