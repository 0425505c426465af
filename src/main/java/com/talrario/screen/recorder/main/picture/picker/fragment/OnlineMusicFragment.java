/*
 * Builds the online music page from a JSON string read from DataPipeManager. Each known category
 * becomes a MediaGroup of AudioItems, and an all-music group holding every category's items is
 * placed first. Items that OnlineMusicFileManager already has locally point at the local file and
 * are marked selected; the rest keep their remote link. A horizontal category strip is added above
 * the inherited list. The static flags and the shared file map are reset when the fragment is
 * destroyed.
 */
package com.talrario.screen.recorder.main.picture.picker.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.talrario.screen.recorder.main.datapipe.DataPipeManager;
import com.talrario.screen.recorder.main.picture.picker.callback.EntityOrderComparator;
import com.talrario.screen.recorder.main.picture.picker.callback.OnlineMusicFileManager;
import com.talrario.screen.recorder.main.picture.picker.data.AudioItem;
import com.talrario.screen.recorder.main.picture.picker.data.MusicTypes;
import com.talrario.screen.recorder.main.picture.picker.entity.MediaGroup;
import com.talrario.screen.recorder.main.picture.picker.entity.MediaType;
import com.talrario.screen.recorder.utils.FileUtils;
import com.talrario.screen.recorder.utils.Logger;
import com.talrario.screenrecorder.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OnlineMusicFragment extends LinearPickerFragment {

    public static boolean initialized = false;
    public static boolean pendingRefresh = false;

    /**
     * Adapter for the horizontal category strip, created during onCreateView and given this
     * fragment.
     */
    CategoryAdapter categoryAdapter;

    public static String currentCategory;

    @Override
    public void loadData() {
        if(getActivity() != null) {
            String json = DataPipeManager.getInstance().getPipeKey(4);
            Logger.info("OnlineMusicFragment", "online music json:" + json);
            List<MediaGroup<AudioItem>> data = parseCategories(json);
            // A non-empty array always yields at least the all-music group, even one with no
            // items, so this branch runs. The empty view shows only for null JSON, an empty array,
            // or text that is not a JSON array (which gives an empty list).
            if (data != null && data.size() > 0) {
                Logger.info("OnlineMusicFragment", "online music category size:" + data.size());
                showEmptyView(false);
                medias.clear();
                medias.addAll(data);
                adapter.setFolderIndex(0);
                // Index 0 is the all-music group built by parseCategories.
                retainSelected(data.get(0).getItems());
                adapter.notifyDataSetChanged();
            } else {
                setEmptyResources(R.drawable.durec_no_music, R.string.durec_no_available_music);
                showEmptyView(true);
            }
        }
    }

    /**
     * Returns null for null JSON or an empty array, and an empty list for text that is not a JSON
     * array. Otherwise it returns the all-music group followed by each accepted category in array
     * order.
     */
    private List<MediaGroup<AudioItem>> parseCategories(String json) {
        if (json == null) {
            return null;
        }
        List<MediaGroup<AudioItem>> categories = new ArrayList<>();
        MediaGroup<AudioItem> allCategory = new MediaGroup<>();
        List<AudioItem> allItems = new ArrayList<>();
        allCategory.setBucketId(String.valueOf(0));
        // The combined group uses bucket id 0 and MusicTypes' label for 0.
        allCategory.setBucketPath(getString(MusicTypes.getLabelResId(0)));

        JSONArray jsonArray;
        try {
            jsonArray = new JSONArray(json);
        } catch (JSONException e) {
            return categories;
        }
        if (jsonArray.length() <= 0) {
            return null;
        }
        for (int index = 0; index < jsonArray.length(); index++) {
            JSONObject object;
            int cId;
            try {
                object = jsonArray.getJSONObject(index);
                // Entries with no integer cId are skipped, as are ids missing from MusicTypes'
                // labels.
                cId = object.getInt("cId");
            } catch (JSONException e) {
                continue;
            }
            if (!MusicTypes.getLabels().containsKey(cId)) {
                continue;
            }
            // A missing priority gives 0 through optInt and is stored as the group's type.
            int priority = object.optInt("priority");
            JSONArray musicArray;
            try {
                musicArray = object.getJSONArray("music");
            } catch (JSONException e) {
                continue;
            }
            // A category whose music list yields no usable item is dropped.
            List<AudioItem> items = parseMusicList(musicArray);
            if (items.size() > 0) {
                MediaGroup<AudioItem> category = new MediaGroup<>();
                category.setBucketId(String.valueOf(cId));
                category.setBucketPath(getString(MusicTypes.getLabelResId(cId)));
                category.setType(priority);
                // The same AudioItem objects end up in both this group and the all-music group, so
                // changing one item, such as its selection, shows in both; each list is sorted on
                // its own with the same comparator.
                allItems.addAll(items);
                Collections.sort(items, new EntityOrderComparator());
                category.setItems(items);
                categories.add(category);
            }
        }
        Collections.sort(allItems, new EntityOrderComparator());
        allCategory.setItems(allItems);
        Logger.info("OnlineMusicFragment", "online all music category size:" + allCategory.getItems().size());
        // Example: ids 3 with two items and 5 with one, both known labels, give [all with 3 items,
        // 3, 5].
        categories.add(0, allCategory);
        return categories;
    }

    /**
     * Skips entries with no string link or an empty link; other fields fall back to optString and
     * optInt/optLong defaults, so an empty name and zero size, id and priority.
     */
    private List<AudioItem> parseMusicList(JSONArray musicArray) {
        List<AudioItem> music = new ArrayList<>();
        for (int index = 0; index < musicArray.length(); index++) {
            AudioItem item = new AudioItem();
            JSONObject musicObject;
            String link;
            try {
                musicObject = musicArray.getJSONObject(index);
                link = musicObject.getString("link");
            } catch (JSONException e) {
                continue;
            }
            Logger.info("OnlineMusicFragment", "music link:" + link);
            if (TextUtils.isEmpty(link)) {
                continue;
            }
            String name = musicObject.optString("name");
            // The local copy is looked up with the entry's name as the key.
            String localPath = OnlineMusicFileManager.getInstance().findPathByLink(name);
            if (localPath != null) {
                item.setSelected(true);
                item.setPath(localPath);
                item.setDuration(OnlineMusicFileManager.getInstance().getDuration(localPath));
                // The FileUtils duration replaces the value just set from OnlineMusicFileManager.
                item.setDuration(FileUtils.getDuration(localPath));
            } else {
                // For an item not stored locally, the path is the remote link and the duration is
                // 0.
                item.setSelected(false);
                item.setPath(link);
                item.setDuration(0L);
            }
            item.setName(name);
            item.setSize(musicObject.optLong("size"));
            item.setMediaId(musicObject.optInt("mId"));
            item.setMediaType(MediaType.AUDIO);
            // The item's priority is stored as its type, as for groups.
            item.setType(musicObject.optInt("priority"));
            music.add(item);
        }
        return music;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inherited layout must contain header_view, which receives the category strip stacked
        // above a 1-pixel divider.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        FrameLayout headerView = view.findViewById(R.id.header_view);
        LinearLayout ll = new LinearLayout(getContext());
        ll.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ll.setOrientation(LinearLayout.VERTICAL);
        ll.addView(createCategoryView());
        View line = new View(getContext());
        line.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        line.setBackgroundColor(Color.parseColor("#e3e2e2"));
        ll.addView(line);
        headerView.addView(ll);
        // Clears the inherited list's padding so it sits directly under the header.
        recyclerView.setPadding(0, 0, 0, 0);
        return view;
    }

    private View createCategoryView() {
        RecyclerView recyclerView = new RecyclerView(getContext());
        categoryAdapter = new CategoryAdapter(this);
        recyclerView.setAdapter(categoryAdapter);
        recyclerView.setBackgroundColor(0xffffffff);
        // A horizontal, non-reversed layout, so categories scroll sideways.
        LinearLayoutManager manager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(manager);
        return recyclerView;
    }

    @Override
    public String createParams() {
        return "在线音乐选择页面";
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the shared file map and the static flags keeps a later instance from seeing
        // this instance's state.
        OnlineMusicFileManager.getInstance().clearFileMap();
        initialized = false;
        pendingRefresh = false;
    }
}
