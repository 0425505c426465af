/*
 * Hosts two ViewPager tabs: a local picker built by PickerFactory from the activity's intent
 * extras, and an OnlineMusicFragment. Folder selections are routed to whichever tab is showing. A
 * local receiver for music download start and end broadcasts is registered in onCreate and removed
 * in onDestroy, which also cancels downloads queued under this fragment's name. The pick listener
 * and data callback must be set before onCreateView, because setupTabs passes them to the child
 * fragments only once. Audio playback is released on both pause and stop.
 */
package com.talrario.screen.recorder.main.picture.picker.fragment;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talrario.screen.recorder.PageTimingFragment;
import com.talrario.screen.recorder.RecorderApplication;
import com.talrario.screen.recorder.main.picture.picker.MediaPickerActivity;
import com.talrario.screen.recorder.main.picture.picker.adapter.ItemSelectListener;
import com.talrario.screen.recorder.main.picture.picker.adapter.PhotoAdapter;
import com.talrario.screen.recorder.main.picture.picker.entity.MediaGroup;
import com.talrario.screen.recorder.main.picture.picker.widget.AudioPlayer;
import com.talrario.screen.recorder.net.download.DownloadQueueHolder;
import com.talrario.screen.recorder.report.AnalyticsReporter;
import com.talrario.screen.recorder.ui.TypefaceTabLayout;
import com.talrario.screenrecorder.R;

import java.util.ArrayList;
import java.util.List;

public class MusicPickerFragment extends PageTimingFragment implements PickerSelectionListener {
    public static String ONLINE_TAG = "online";
    private ViewPager viewPager;
    private ItemSelectListener callback;
    private PickerDataCallback extraCallback;
    private AbstractPickerFragment localFragment;
    private OnlineMusicFragment onlineFragment;
    /**
     * Package-private so classes in this package can reach the overlay view; its touches go to a
     * PickerTouchListener.
     */
    View screenShield;
    /**
     * Created with the fragment so the same instance is both registered and unregistered.
     */
    private BroadcastReceiver downloadReceiver = new MusicDownloadReceiver(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerReceiver();
    }

    @Override
    public String createParams() {
        return "MusicPickerFragment";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with the container's context and no parent, so container must be non-null here.
        View contextView = LayoutInflater.from(container.getContext()).inflate(R.layout.durec_music_picker_layout, null);
        setupShield(contextView);
        setupTabs(contextView);
        return contextView;
    }

    private void setupShield(View view) {
        screenShield = view.findViewById(R.id.durec_screen_shield);
        screenShield.setOnTouchListener(new PickerTouchListener(this));
    }

    private void setupTabs(View view) {
        viewPager = view.findViewById(R.id.durec_view_pager);
        TypefaceTabLayout tabBar = view.findViewById(R.id.durec_music_tab_bar);
        // The local tab's kind comes from DATA_TYPE in the host activity's intent extras, with
        // image as the default.
        localFragment = PickerFactory.createFragment(getActivity().getIntent().getExtras());
        localFragment.setPickListener(callback);
        localFragment.setCallback(extraCallback);
        // The online page is built from the same extras but receives only the pick listener, not
        // the data callback.
        onlineFragment = (OnlineMusicFragment) OnlineMusicFragment.instantiate(getContext(),
                OnlineMusicFragment.class.getName(), getActivity().getIntent().getExtras());
        onlineFragment.setPickListener(callback);
        List contentList = new ArrayList();
        contentList.add(localFragment);
        contentList.add(onlineFragment);
        viewPager.setAdapter(new PickerPagerAdapter(this, getChildFragmentManager(), contentList));
        viewPager.setOffscreenPageLimit(2);
        ((MediaPickerActivity) getActivity()).setDirSelectVisible(true);
        viewPager.addOnPageChangeListener(new PickerTabChangeListener(this));
        // Tabs are created from the pager adapter, so their text can be set only after this call;
        // index 0 is local and 1 is online, matching contentList order.
        tabBar.setupWithViewPager(viewPager);
        tabBar.getTabAt(0).setText(R.string.durec_local_music);
        tabBar.getTabAt(1).setText(R.string.durec_online_music);
        reportEvent("online_music");
    }

    @Override
    public void onPause() {
        super.onPause();
        AudioPlayer.getInstance().release();
    }

    @Override
    public void onStop() {
        super.onStop();
        AudioPlayer.getInstance().release();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver();
        // The tag matches the value createParams returns.
        DownloadQueueHolder.getInstance(RecorderApplication.getAppContext()).cancelAll("MusicPickerFragment");
    }

    @Override
    public void onSelected(int index, MediaGroup entity) {
        getAdapter().setFolderIndex(index);
        getAdapter().notifyDataSetChanged();
    }

    public PhotoAdapter getAdapter() {
        // Position 0 uses the local picker's adapter and any other position uses the online one;
        // before onCreateView, viewPager is null and this throws.
        return viewPager.getCurrentItem() == 0 ? localFragment.getAdapter() : onlineFragment.getAdapter();
    }

    public void setPickListener(ItemSelectListener listener) {
        callback = listener;
    }

    public void setCallback(PickerDataCallback callback) {
        extraCallback = callback;
    }

    private void registerReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.talrario.screenrecorder.action.MUSIC_DOWNLOAD_END");
        intentFilter.addAction("com.talrario.screenrecorder.action.MUSIC_DOWNLOAD_START");
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(downloadReceiver, intentFilter);
    }

    private void unregisterReceiver() {
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(downloadReceiver);
    }

    void reportEvent(String tag) {
        AnalyticsReporter.getInstance();
        // Reports tag as a label event under trim_details.
        AnalyticsReporter.reportLabelEvent("trim_details", tag, null);
    }
}
