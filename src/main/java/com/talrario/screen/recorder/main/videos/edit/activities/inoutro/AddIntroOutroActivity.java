/*
 * Lets the user add a timed intro and outro clip to the video being edited, each made either from
 * a bundled template or from a picked picture. The activity edits its own copy of the edit
 * session: each pick builds an IntroOutroClip, stores it in that copy and pushes the whole session
 * to the player, so the preview updates at once. Setup runs in a fixed order: the orientation is
 * worked out first, then the templates are loaded and handed to both views, and saved clips are
 * restored once the player is prepared. On confirm, thumbnails are taken from the player's
 * template container, choices are logged and the copy is written back to the session manager.
 */
package com.talrario.screen.recorder.main.videos.edit.activities.inoutro;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.talrario.screen.recorder.main.picture.picker.data.FolderItem;
import com.talrario.screen.recorder.main.videos.edit.activities.BaseVideoEditActivity;
import com.talrario.screen.recorder.main.videos.edit.activities.VideoEditPreviewActivity;
import com.talrario.screen.recorder.main.videos.edit.activities.inoutro.model.InoutroTemplate;
import com.talrario.screen.recorder.main.videos.edit.activities.inoutro.model.TemplateElement;
import com.talrario.screen.recorder.main.videos.edit.activities.inoutro.model.TemplateParser;
import com.talrario.screen.recorder.main.videos.edit.config.EditInfo;
import com.talrario.screen.recorder.main.videos.edit.config.EditSession;
import com.talrario.screen.recorder.main.videos.edit.config.EditSessionManager;
import com.talrario.screen.recorder.main.videos.edit.config.IntroOutroClip;
import com.talrario.screen.recorder.main.videos.edit.player.EditVideoPlayer;
import com.talrario.screen.recorder.main.videos.edit.TrimEventLogger;
import com.talrario.screen.recorder.report.AnalyticsReporter;
import com.talrario.screen.recorder.ui.ScrollableViewPager;
import com.talrario.screen.recorder.ui.TypefaceTabLayout;
import com.talrario.screen.recorder.utils.FileUtils;
import com.talrario.screen.recorder.utils.Logger;
import com.talrario.screen.recorder.utils.Size;
import com.talrario.screenrecorder.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AddIntroOutroActivity extends BaseVideoEditActivity implements View.OnClickListener {

    /**
     * Passed both to the player when it is ready and to the preview screen, so both render the
     * same effect set.
     */
    private final String[] renderNames = {"BGMRender", "BackgroundRender", "SubtitleRender", "CropRender", "RotateRender"};

    /**
     * Taken from the player in setupTemplateContainer; it draws the intro and outro clips and
     * supplies their thumbnails on save.
     */
    TemplateContainer introOutroContainer;
    IntroOutroView introList;
    IntroOutroView outroList;

    /**
     * Holds the session reference between onPause and the next onResume, so the player can be
     * given this screen's session again on return.
     */
    private EditSession previousEditInfo;
    EditSession editInfo;
    private ScrollableViewPager viewPager;
    private List<InoutroTemplate> introTemplates = new ArrayList<>();
    private List<InoutroTemplate> outroTemplates = new ArrayList<>();

    /**
     * Makes restoreSavedClips run only on the first onPlayerPrepared, so a later re-prepare does
     * not overwrite the user's newer choices.
     */
    private boolean pendingRestore = true;
    private View previewButton;
    /**
     * Stays true until updateOrientation sets it from the video size; it picks the template images
     * and is stored in every clip.
     */
    private boolean vertical = true;

    private TemplateViewListener introSelectListener = new PlayerTemplateListener(this);
    private TemplateViewListener outroSelectListener = new ForwardingTemplateListener(this);
    private ViewPager.OnPageChangeListener pageChangeListener = new PagerChangeListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isFinishing()) {
            return;
        }
        // Works on a copy, so nothing reaches the shared session until saveAndFinish applies it.
        editInfo = EditSessionManager.copySession();
        // A pending intro/outro value from the template manager replaces the copied one and is
        // then cleared, so it is used by one launch only.
        if (TemplateFileManager.getInstance().getIntroOutroInfo() != null) {
            editInfo.info = TemplateFileManager.getInstance().getIntroOutroInfo();
            TemplateFileManager.getInstance().setIntroOutroInfo(null);
        }
        setToolLayout(R.layout.durec_video_edit_add_intro_outro_layout);
        initViews();
        setupTemplateContainer();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clearing the field after use means a resume that follows no pause leaves the player as
        // it is.
        if (previousEditInfo != null) {
            getPlayer().setVideoEditPlayerInfo(previousEditInfo);
            previousEditInfo = null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // This stores the same reference as editInfo, so choices made after the pause still show
        // when the player gets it back.
        previousEditInfo = editInfo;
    }

    /**
     * A template is kept only if its name is non-empty and appears in both the vertical and the
     * horizontal image maps; its two image URLs come from those maps. If either map is null, no
     * template of that kind is added. Results are appended to the lists that the container and
     * views already hold.
     */
    private void loadTemplates() {
        List<InoutroTemplate> introTemplateList = TemplateParser.loadIntroTemplates();
        if (introTemplateList != null) {
            Map<String, String> vMap = TemplateFileManager.getInstance().getTemplateMap("/IntroOutro/Intro/Vertical");
            Map<String, String> hMap = TemplateFileManager.getInstance().getTemplateMap("/IntroOutro/Intro/Horizontal");
            if (vMap != null && hMap != null) {
                for (InoutroTemplate template : introTemplateList) {
                    String name = template.templateName;
                    if (!TextUtils.isEmpty(name) && vMap.containsKey(name) && hMap.containsKey(name)) {
                        template.hImageUrl = hMap.get(name);
                        template.vImageUrl = vMap.get(name);
                        introTemplates.add(template);
                    }
                }
            }
        }

        List<InoutroTemplate> outroTemplateList = TemplateParser.loadOutroTemplates();
        if (outroTemplateList != null) {
            Map<String, String> vMap = TemplateFileManager.getInstance().getTemplateMap("/IntroOutro/Outro/Vertical");
            Map<String, String> hMap = TemplateFileManager.getInstance().getTemplateMap("/IntroOutro/Outro/Horizontal");
            if (vMap != null && hMap != null) {
                for (InoutroTemplate template : outroTemplateList) {
                    String name = template.templateName;
                    if (!TextUtils.isEmpty(name) && vMap.containsKey(name) && hMap.containsKey(name)) {
                        template.hImageUrl = hMap.get(name);
                        template.vImageUrl = vMap.get(name);
                        outroTemplates.add(template);
                    }
                }
            }
        }
    }

    @Override
    protected void onPlayerReady(EditVideoPlayer player) {
        player.enableRenders(renderNames);
    }

    @Override
    protected void applyTimeRenderFlags() {
        getPlayer().setTimeRenderFlags(30);
    }

    /**
     * Builds the two template pages: mode 0 is the intro list and mode 1 is the outro list, each
     * with its own selection listener.
     */
    private void initViews() {
        introList = new IntroOutroView(this);
        introList.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        introList.setMode(0);
        introList.setOnSelectedListener(introSelectListener);

        outroList = new IntroOutroView(this);
        outroList.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        outroList.setMode(1);
        outroList.setOnSelectedListener(outroSelectListener);

        viewPager = findViewById(R.id.durec_add_intro_outro_view_pager);
        viewPager.setScrollable(false);
        viewPager.setAdapter(new PanelPagerAdapter(this));
        // With only two pages, a limit of 2 keeps both pages alive, so switching tabs does not
        // rebuild a list or lose its selection.
        viewPager.setOffscreenPageLimit(2);
        viewPager.addOnPageChangeListener(pageChangeListener);

        TypefaceTabLayout indicator = findViewById(R.id.durec_add_intro_outro_tab_layout);
        indicator.setupWithViewPager(viewPager);
        // Tab 0 is the intro page and tab 1 the outro page, matching the modes set above.
        indicator.getTabAt(0).setText(R.string.durec_edit_intro);
        indicator.getTabAt(1).setText(R.string.durec_edit_outro);

        TrimEventLogger.trackIntroTabShow();
        previewButton = findViewById(R.id.durec_add_intro_outro_preview_btn);
        previewButton.setOnClickListener(this);
    }

    private void setupTemplateContainer() {
        introOutroContainer = getPlayer().getIntroAndOutroContainer();
        introOutroContainer.setDisplayMode(DisplayMode.EDITABLE);
        // These are the same list instances that loadTemplates fills.
        introOutroContainer.setIntroTemplateInfoList(introTemplates);
        introOutroContainer.setOutroTemplateInfoList(outroTemplates);
        introOutroContainer.setOnTemplateDeleteCallback(new DeleteCallbackForwarder(this));
    }

    // Clip kinds: 4369 is a template clip, 4386 is a picture clip.
    private void restoreSavedClips() {
        boolean introMatched = false;
        boolean outroMatched = false;
        if (editInfo.info != null) {
            Logger.info("AddIntroOrOutroActivity", "introAndOutroInfo != null");
            // Restore intro configuration
            IntroOutroClip introInfo = editInfo.info.intro;
            if (introInfo != null) {
                boolean found = false;
                for (InoutroTemplate template : introTemplates) {
                    if (template != null && !TextUtils.isEmpty(template.templateName)) {
                        if (template.templateName.equals(introInfo.name)) {
                            found = true;
                            break;
                        }
                    }
                }
                if (found) {
                    introMatched = true;
                    if (introInfo.styleType == 4369) {

                        // Writes the saved element lists into the loaded template, so a later
                        // reselect builds its clip with the user's edits and not the defaults.
                        InoutroTemplate template = findIntroTemplate(introInfo.name);
                        if (template != null) {
                            template.hElements = introInfo.hTemplateElements;
                            template.vElements = introInfo.vTemplateElements;
                        }
                        introList.setSelectedName(introInfo.name);
                    } else if (introInfo.styleType == 4386) {
                        introList.setPendingPicture(introInfo.localSelectedBitmapPath, introInfo.selectedBitmap);
                    }
                } else {
                    editInfo.info.intro = null;
                }
            }

            IntroOutroClip outroInfo = editInfo.info.outro;
            if (outroInfo != null) {
                boolean found = false;
                for (InoutroTemplate template : outroTemplates) {
                    if (template != null && !TextUtils.isEmpty(template.templateName)) {
                        if (template.templateName.equals(outroInfo.name)) {
                            found = true;
                            break;
                        }
                    }
                }

                if (found) {
                    outroMatched = true;
                    if (outroInfo.styleType == 4369) {
                        InoutroTemplate template = findOutroTemplate(outroInfo.name);
                        if (template != null) {
                            template.hElements = outroInfo.hTemplateElements;
                            template.vElements = outroInfo.vTemplateElements;
                        }
                        outroList.setSelectedName(outroInfo.name);
                    } else if (outroInfo.styleType == 4386) {
                        outroList.setPendingPicture(outroInfo.localSelectedBitmapPath, outroInfo.selectedBitmap);
                    }
                } else {
                    editInfo.info.outro = null;
                }
                // Runs when either side did not match, for example a missing intro plus a matching
                // outro, and pushes the cleaned-up session to the player again so the preview
                // matches it.
                if (!introMatched || !outroMatched) {
                    getPlayer().setVideoEditPlayerInfo(editInfo);
                }
            }
        } else {
            Logger.info("AddIntroOrOutroActivity", "selectFirstPicture");
            // No saved intro/outro value at all, so the intro list is marked ready without
            // restoring a selection.
            introList.markReady();
        }
    }

    private void applyTemplateLists() {
        // Called from isValidVideo, which can run while the activity is already going away; views
        // are left alone then.
        if (isDestroyed() || isFinishing()) {
            return;
        }

        introList.setOrientation(vertical);
        outroList.setOrientation(vertical);
        introList.setTemplateInfoList(introTemplates);
        outroList.setTemplateInfoList(outroTemplates);
    }

    @Override
    protected boolean isValidVideo(String videoPath) {
        // The order matters. updateOrientation sets vertical and loadTemplates fills the lists before
        // applyTemplateLists hands both to the views. Reordering would give the views a stale
        // orientation or empty lists.
        updateOrientation();
        loadTemplates();
        applyTemplateLists();
        return true;
    }

    @Override
    protected void onPlayerPrepared(EditVideoPlayer player) {
        super.onPlayerPrepared(player);
        if (pendingRestore) {
            restoreSavedClips();
            pendingRestore = false;
        }
    }

    /**
     * Works out the visible output size. With a background picture, the width is set to
     * height*16/9, so 1080 high gives 1920 wide and the result is horizontal. Otherwise rotation
     * swaps the axes when it is not 0 or 180 (1920x1080 at 90 degrees gives 1080x1920), then crop
     * fractions scale each side; for example left 0.25 and right 0.75 halve the width.
     */
    private void updateOrientation() {
        Size size = FileUtils.getVideoSize(editInfo.source);
        if (editInfo.picture != null && editInfo.picture.path != null) {
            size.setWidth(size.getHeight() * 16 / 9);
        } else {
            int degrees = editInfo.rotate != null ? editInfo.rotate.rotation : 0;
            int realWidth = degrees == 0 || degrees == 180 ? size.getWidth() : size.getHeight();
            int realHeight = degrees == 0 || degrees == 180 ? size.getHeight() : size.getWidth();

            if (editInfo.crop != null && editInfo.crop.crop != null) {
                // The crop rectangle is read as fractions of the rotated frame, so the product is
                // cast back to whole pixels.
                size.setWidth((int) (realWidth * (editInfo.crop.crop.right - editInfo.crop.crop.left)));
                size.setHeight((int) (realHeight * (editInfo.crop.crop.bottom - editInfo.crop.crop.top)));
            } else {
                size.setWidth(realWidth);
                size.setHeight(realHeight);
            }
        }
        updateVertical(size.getWidth(), size.getHeight());
    }

    private void updateVertical(int width, int height) {
        // A zero side counts as vertical, so an unreadable size falls back to the default. A
        // square video is not narrower than it is tall, so it counts as horizontal.
        if (width < height || width == 0 || height == 0) {
            vertical = true;
        } else {
            vertical = false;
        }
    }

    /**
     * Returns the first loaded intro template whose name equals the given one, or null for a null
     * name or no match.
     */
    public InoutroTemplate findIntroTemplate(String name) {
        if (name == null) return null;
        if (introTemplates != null) {
            for (InoutroTemplate item : introTemplates) {
                if (name.equals(item.templateName)) {
                    return item;
                }
            }
        }

        return null;
    }

    /**
     * Same lookup as findIntroTemplate, over the outro list.
     */
    public InoutroTemplate findOutroTemplate(String name) {
        if (name == null) return null;
        if (outroTemplates != null) {
            for (InoutroTemplate item : outroTemplates) {
                if (name.equals(item.templateName)) {
                    return item;
                }
            }
        }
        return null;
    }

    /**
     * Copies the template's name, both image URLs and both element lists into a new template-kind
     * clip, then lets applyIntroInfo finish and apply it.
     */
    void applyIntroTemplate(InoutroTemplate template, boolean pause) {
        IntroOutroClip info = new IntroOutroClip();
        info.name = template.templateName;
        info.hTemplatePath = template.hImageUrl;
        info.vTemplatePath = template.vImageUrl;
        info.hTemplateElements = template.hElements;
        info.vTemplateElements = template.vElements;
        info.styleType = 4369;

        applyIntroInfo(info, pause);
    }

    final void applyIntroImage(String name, Bitmap pictureBmp, boolean pause) {
        IntroOutroClip info = new IntroOutroClip();
        info.localSelectedBitmapPath = name;
        info.selectedBitmap = pictureBmp;
        info.styleType = 4386;

        applyIntroInfo(info, pause);
    }

    /**
     * Sets the fields shared by every intro (type 0, 3000 ms duration, current orientation) and
     * creates the EditInfo if it does not exist yet, keeping any outro already in it. The whole
     * session is pushed to the player on every call.
     */
    private void applyIntroInfo(IntroOutroClip info, boolean pause) {
        info.templateType = 0;
        info.duration = 3000L;
        info.vertical = vertical;

        EditInfo introAndOutroInfo = editInfo.info;
        if (introAndOutroInfo == null) {
            introAndOutroInfo = new EditInfo();
        }
        introAndOutroInfo.intro = info;
        editInfo.info = introAndOutroInfo;
        getPlayer().setVideoEditPlayerInfo(editInfo);

        if (pause) {
            introOutroContainer.pause();
        }
    }

    /**
     * Outro counterpart of applyIntroTemplate, finished by applyOutroInfo.
     */
    void applyOutroTemplate(InoutroTemplate template, boolean pause) {
        IntroOutroClip info = new IntroOutroClip();
        info.name = template.templateName;
        info.hTemplatePath = template.hImageUrl;
        info.vTemplatePath = template.vImageUrl;
        info.hTemplateElements = template.hElements;
        info.vTemplateElements = template.vElements;
        info.styleType = 4369;

        applyOutroInfo(info, pause);
    }

    final void applyOutroImage(String name, Bitmap pictureBmp, boolean pause) {
        IntroOutroClip info = new IntroOutroClip();
        info.localSelectedBitmapPath = name;
        info.selectedBitmap = pictureBmp;
        info.styleType = 4386;

        applyOutroInfo(info, pause);
    }

    /**
     * Like applyIntroInfo but with type 1, and it keeps any intro already in the EditInfo.
     */
    private void applyOutroInfo(IntroOutroClip info, boolean pause) {
        info.templateType = 1;
        info.duration = 3000L;
        info.vertical = vertical;

        EditInfo introAndOutroInfo = editInfo.info;
        if (introAndOutroInfo == null) {
            introAndOutroInfo = new EditInfo();
        }

        introAndOutroInfo.outro = info;
        editInfo.info = introAndOutroInfo;
        getPlayer().setVideoEditPlayerInfo(editInfo);

        if (pause) {
            introOutroContainer.play();
        }
    }

    /**
     * Removes only the intro and pushes the session again; the outro and the EditInfo object stay
     * as they are.
     */
    final void setupIntroCleared() {
        EditInfo introAndOutroInfo = editInfo.info;
        if (introAndOutroInfo != null) {
            introAndOutroInfo.intro = null;
        }
        getPlayer().setVideoEditPlayerInfo(editInfo);
    }

    /**
     * Removes only the outro and pushes the session again.
     */
    final void setupOutroCleared() {
        EditInfo introAndOutroInfo = editInfo.info;
        if (introAndOutroInfo != null) {
            introAndOutroInfo.outro = null;
        }
        getPlayer().setVideoEditPlayerInfo(editInfo);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1000 belongs to the intro page and 1001 to the outro page. Only the first
        // selected item's path is used, and it opens a dialog sized to the template container.
        if ((requestCode == 1000 || requestCode == 1001)
                && resultCode == Activity.RESULT_OK && data != null) {
            List<FolderItem> mediaItemList = data.getParcelableArrayListExtra("SELECTED_MEDIAS");
            if (mediaItemList != null && mediaItemList.size() > 0) {
                String path = mediaItemList.get(0).getPath();
                if (requestCode == 1000 && introList != null && introOutroContainer != null) {
                    introList.showPartDialog(path, introOutroContainer.getWidth(), introOutroContainer.getHeight());
                    AnalyticsReporter.getInstance().reportLabelEvent("trim_details",
                            "image_click", "intro");
                    getPlayer().getIntroAndOutroContainer().getOutroView().setVisibility(View.VISIBLE);
                } else if (requestCode == 1001 && outroList != null && introOutroContainer != null) {
                    outroList.showPartDialog(path, introOutroContainer.getWidth(), introOutroContainer.getHeight());
                    AnalyticsReporter.getInstance().reportLabelEvent("trim_details",
                            "image_click", "outro");
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The preview button is the only view registered with this listener.
        if (v == previewButton) {
            openMediaPicker();
        }
    }

    @Override
    protected void confirmEdit() {
        prepareSave();
        TrimEventLogger.trackConfirmVideo("introoutro_edit");
    }

    /**
     * Launches the preview screen with this screen's session and the same render names, then logs
     * the preview.
     */
    private void openMediaPicker() {
        VideoEditPreviewActivity.launch(this, editInfo, renderNames,
                2, "introoutro",
                30);
        TrimEventLogger.trackIntroOutroPreview();
    }

    /**
     * Progress updates stop before the current intro and outro frames are taken as thumbnails,
     * which must happen before saveAndFinish writes the session back.
     */
    private void prepareSave() {
        if (editInfo.info != null) {
            TemplateContainer container = getPlayer().getIntroAndOutroContainer();
            container.stopProgressUpdates();
            if (editInfo.info.intro != null) {
                editInfo.info.intro.thumbnail = container.getIntroBitmap();
            }
            if (editInfo.info.outro != null) {
                editInfo.info.outro.thumbnail = container.getOutroBitmap();
            }
        }
        saveAndFinish();
    }

    /**
     * If both clips are empty, the EditInfo is dropped so the session stores none. Otherwise each
     * chosen side is logged as name plus orientation, for example "X_vertical", or
     * "user_defined_horizontal" for a clip with no name.
     */
    private void saveAndFinish() {
        if (null != editInfo.info) {
            IntroOutroClip intro = editInfo.info.intro;
            IntroOutroClip outro = editInfo.info.outro;

            if (null == intro && null == outro) {
                editInfo.info = null;
            } else {
                StringBuilder eventValue = new StringBuilder();
                if (null != intro) {
                    if (TextUtils.isEmpty(intro.name)) {
                        eventValue.append("user_defined");
                    } else {
                        eventValue.append(intro.name);
                    }

                    eventValue.append("_");
                    eventValue.append(vertical ? "vertical" : "horizontal");
                    TrimEventLogger.trackIntroChoose(eventValue.toString());
                }

                // Clears the intro text so the outro event does not start with it.
                eventValue.delete(0, eventValue.length());
                if (null != outro) {
                    if (TextUtils.isEmpty(outro.name)) {
                        eventValue.append("user_defined");
                    } else {
                        eventValue.append(outro.name);
                    }

                    eventValue.append("_");
                    eventValue.append(vertical ? "vertical" : "horizontal");
                    TrimEventLogger.trackOutroChoose(eventValue.toString());
                }
            }
        }

        // Store the edited session and close the page.
        EditSessionManager.applySession(editInfo);
        finish();
    }

    @Override
    protected boolean hasChanges() {
        // Compares against a fresh copy of the stored session, not against editInfo, which the
        // user may have changed.
        EditInfo originInfo = EditSessionManager.copySession().info;
        EditInfo outputInfo = editInfo.info;
        // With nothing saved before, only a newly added intro or outro counts as a change.
        if (originInfo == null) {
            if (outputInfo != null && (outputInfo.intro != null || outputInfo.outro != null)) {
                return true;
            }
        } else {
            if (isInfoChanged(originInfo.intro, outputInfo.intro)
                    || isInfoChanged(originInfo.outro, outputInfo.outro)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Null against non-null is a change. Two template clips are compared by their horizontal and
     * vertical element lists. Two picture clips with the same path count as unchanged when both
     * bitmaps are null, or when both exist and either one is recycled or they match pixel for
     * pixel. All other pairs, such as different kinds or paths, fall through to true.
     */
    private boolean isInfoChanged(IntroOutroClip info1, IntroOutroClip info2) {
        if (info1 == null) {
            return info2 != null;
        } else {
            if (info2 == null) {
                return true;
            } else if (info1.styleType == 4369 && info2.styleType == 4369) {
                return isTemplateListChanged(info1.hTemplateElements, info2.hTemplateElements) || isTemplateListChanged(info1.vTemplateElements, info2.vTemplateElements);
            } else if (info1.styleType == 4386 && info2.styleType == 4386
                    && TextUtils.equals(info1.localSelectedBitmapPath, info2.localSelectedBitmapPath)) {
                Bitmap bitmap1 = info1.selectedBitmap;
                Bitmap bitmap2 = info2.selectedBitmap;
                if (bitmap1 == null) {
                    return bitmap2 != null;
                }

                if (bitmap2 != null && (bitmap1.isRecycled() || bitmap2.isRecycled() || bitmap1.sameAs(bitmap2))) {
                    return false;
                }
            }
            return true;
        }
    }

    /**
     * Two null lists are equal and one null list is a change. Otherwise the lists are compared
     * item by item in order using equals, so the same elements in a new order count as a change.
     */
    private boolean isTemplateListChanged(List<TemplateElement> list1, List<TemplateElement> list2) {
        if (list1 == null && list2 == null) {
            return false;
        } else if (list1 == null || list2 == null) {
            return true;
        }

        if (list1.size() != list2.size()) {
            return true;
        }

        for (int i = 0; i < list1.size(); i++) {
            if (!list1.get(i).equals(list2.get(i))) {
                return true;
            }
        }

        return false;
    }

    @Override
    protected int getTitleRes() {
        return R.string.durec_edit_intro_and_outro;
    }

    @Override
    protected int getSaveTextRes() {
        return R.string.durec_common_ok;
    }

    @Override
    public String getActivityAlias() {
        return "添加片头片尾页面";
    }

    @Override
    protected void onDestroy() {
        // Undoes setupTemplateContainer: the player's container goes back to read-only and lets go
        // of this activity's template lists.
        super.onDestroy();
        if (introOutroContainer != null) {
            introOutroContainer.setDisplayMode(DisplayMode.READ_ONLY);
            introOutroContainer.setIntroTemplateInfoList(null);
            introOutroContainer.setOutroTemplateInfoList(null);
        }
    }

    /**
     * Opens the screen for one video path. CLEAR_TOP brings an existing instance to the front
     * instead of stacking a new one, and NEW_TASK lets a context that is not an activity start it.
     */
    public static void launch(Context context, String videoPath) {
        Intent intent = new Intent(context, AddIntroOutroActivity.class);
        intent.putExtra("extra_video_path", videoPath);
        int flags = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP;
        intent.addFlags(flags);
        context.startActivity(intent);
    }
}
