/*
 * Overlay that shows intro and outro template panels on top of a video player and fades them in
 * step with playback. attach binds the player and edit info, installs listeners on the panels and,
 * through enableSection, hands each present intro or outro a ProgressTimer that the player also
 * receives when a player is set. startProgressUpdates then runs a ProgressHandler loop that calls
 * updateProgress about every 50 ms, which sums the intro, video and outro progress into one
 * timeline and sets each panel's visibility and alpha from it. setDisplayMode must come before
 * attach, since attach is where the mode reaches the panels.
 */
package com.talrario.screen.recorder.main.videos.edit.activities.inoutro;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.talrario.screen.recorder.main.videos.edit.TrimEventLogger;
import com.talrario.screen.recorder.main.videos.edit.activities.inoutro.model.InoutroTemplate;
import com.talrario.screen.recorder.main.videos.edit.config.EditInfo;
import com.talrario.screen.recorder.main.videos.edit.player.VideoRenderPlayer;
import com.talrario.screen.recorder.main.videos.edit.player.timer.ProgressTimer;
import com.talrario.screen.recorder.utils.Logger;

import java.util.List;

public class TemplateContainer extends FrameLayout {
    private IntroOutroPanel introView;
    private IntroOutroPanel outroView;
    private VideoRenderPlayer player;
    private EditInfo introOutroInfo;
    /**
     * Timers for the intro and outro sections; null when that section is absent or disabled, which
     * updateProgress and updateVisibility treat as zero length and a hidden panel.
     */
    private ProgressTimer introSection;
    private ProgressTimer outroSection;
    private DisplayMode displayMode = DisplayMode.READ_ONLY;
    /**
     * Package-visible so TemplateViewEventRelay can call it when the intro panel is clicked.
     */
    TemplateDeleteCallback deleteCallback;

    /**
     * Created lazily by startProgressUpdates and nulled by stopProgressUpdates; package-visible
     * because ProgressHandler re-posts through this field.
     */
    Handler progressHandler;

    public TemplateContainer(Context context) {
        this(context, null);
    }

    public TemplateContainer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TemplateContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * Both panels fill the container and start hidden; the outro is added last, so it draws above
     * the intro where both are visible.
     */
    private void initViews() {
        introView = new IntroOutroPanel(getContext());
        introView.setVisibility(View.GONE);
        addView(introView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        outroView = new IntroOutroPanel(getContext());
        outroView.setVisibility(View.GONE);
        addView(outroView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setOnTemplateDeleteCallback(TemplateDeleteCallback callback) {
        deleteCallback = callback;
    }

    public void setDisplayMode(DisplayMode mode) {
        this.displayMode = mode;
    }

    /**
     * A null info clears both panels and drops both sections; the player is stored first so
     * enableSection can pass the nulls on to it.
     */
    public void attach(VideoRenderPlayer player, EditInfo info) {
        this.player = player;
        this.introOutroInfo = info;
        if (info == null) {
            Logger.info("TemplateContainer", "introAndOutroInfo is null");
            introView.clear();
            outroView.clear();
            enableSection(true, false);
            enableSection(false, false);
            return;
        }
        // A present intro's visibility is left to updateVisibility; only an absent intro is hidden
        // here.
        if (info.intro != null) {
            introView.setDisplayMode(displayMode);
            introView.setIntroOutroInfo(info.intro);
            // This listener reports events with isIntro fixed to true; the outro panel gets a
            // separate SelectorListener.
            introView.setOnTemplateViewListener(new TemplateViewEventRelay(this));
            enableSection(true, true);
        } else {
            introView.setVisibility(View.GONE);
            enableSection(true, false);
        }
        if (info.outro != null) {
            outroView.setDisplayMode(displayMode);
            outroView.setIntroOutroInfo(info.outro);
            outroView.setOnTemplateViewListener(new SelectorListener(this));
            enableSection(false, true);
        } else {
            outroView.setVisibility(View.GONE);
            enableSection(false, false);
        }
    }

    /**
     * Logs a delete event named from the side and position, so intro with position 2 gives
     * intro_2.
     */
    void notifyTemplateEvent(int position, boolean isIntro) {
        TrimEventLogger.trackIntroOutroDelete((isIntro ? "intro" : "outro") + "_" + position);
    }

    /**
     * Same naming as notifyTemplateEvent, logged as an edit event instead.
     */
    final void reportTemplateEvent(int position, boolean isIntro) {
        TrimEventLogger.trackIntroOutroEdit((isIntro ? "intro" : "outro") + "_" + position);
    }

    public void setIntroTemplateInfoList(List<InoutroTemplate> list) {
        introView.setTemplateInfoList(list);
    }

    public void setOutroTemplateInfoList(List<InoutroTemplate> list) {
        outroView.setTemplateInfoList(list);
    }

    public IntroOutroPanel getIntroView() {
        return introView;
    }

    public IntroOutroPanel getOutroView() {
        return outroView;
    }

    /**
     * Renders the intro panel at the container's current size, or returns null when no intro is
     * set; getOutroBitmap mirrors this for the outro.
     */
    public Bitmap getIntroBitmap() {
        if (introOutroInfo != null && introOutroInfo.intro != null) {
            return introView.renderBitmap(getWidth(), getHeight());
        }
        return null;
    }

    public Bitmap getOutroBitmap() {
        if (introOutroInfo != null && introOutroInfo.outro != null) {
            return outroView.renderBitmap(getWidth(), getHeight());
        }
        return null;
    }

    /**
     * Without a player nothing changes, not even the timers, and no update loop starts. Enabling
     * keeps an existing timer, so its progress survives repeat calls; disabling or a missing
     * template drops it. The result, null included, is always handed to the player, and each call
     * restarts the update loop.
     */
    private void enableSection(boolean isIntro, boolean enable) {
        Logger.info("TemplateContainer", "enableSection:" + isIntro + "/" + enable);
        if (player == null) {
            Logger.info("TemplateContainer", "mPlayer:" + player);
        } else {
            if (isIntro) {
                if (introOutroInfo == null || introOutroInfo.intro == null) {
                    introSection = null;
                } else if (enable) {
                    if (introSection == null) {
                        // The template's duration, cast to int, becomes the timer length and so
                        // the intro's share of the timeline.
                        introSection = new ProgressTimer((int) introOutroInfo.intro.duration);
                    }
                } else {
                    introSection = null;
                }
                player.setIntroSection(introSection);
            } else {
                if (introOutroInfo == null || introOutroInfo.outro == null) {
                    outroSection = null;
                } else if (enable) {
                    if (outroSection == null) {
                        outroSection = new ProgressTimer((int) introOutroInfo.outro.duration);
                    }
                } else {
                    outroSection = null;
                }
                player.setOutroSection(outroSection);
            }
            startProgressUpdates();
        }
    }

    /**
     * Resets both sections and the player to progress 0 and refreshes playback; panel visibility
     * is left to the update loop.
     */
    public void pause() {
        if (outroSection != null) {
            outroSection.setProgress(0);
        }
        if (introSection != null) {
            introSection.setProgress(0);
        }
        if (player != null) {
            player.seekToProgress(0);
            player.updatePlayback();
        }
    }

    /**
     * Moves the intro to its full duration, the outro to 1000 and the player to its maximum
     * progress, then refreshes playback.
     */
    public void play() {
        if (outroSection != null) {
            outroSection.setProgress(1000);
        }
        if (introSection != null) {
            introSection.setProgress(introSection.getDuration());
        }
        if (player != null) {
            player.seekToProgress(player.getMaxProgress());
            player.updatePlayback();
        }
    }

    /**
     * Clearing queued messages first keeps a single loop. With at least one section the first
     * message is sent at once and ProgressHandler re-posts it every 50 ms; with none, one direct
     * update hides both panels and no loop runs.
     */
    public void startProgressUpdates() {
        if (progressHandler == null) {
            progressHandler = new ProgressHandler(this);
        }
        boolean hasNoSection = introSection == null && outroSection == null;
        progressHandler.removeMessages(1735);
        if (!hasNoSection) {
            progressHandler.sendEmptyMessage(1735);
        } else {
            updateProgress();
        }
    }

    /**
     * Dropping the handler means the next startProgressUpdates builds a new one.
     */
    public void stopProgressUpdates() {
        if (progressHandler != null) {
            progressHandler.removeMessages(1735);
        }
        progressHandler = null;
    }

    /**
     * Builds one timeline of intro, then video, then outro: absent sections count as zero, and a
     * player with no positive duration adds zero to both progress and max. Example: intro at 3000
     * of 3000, video at 5000 of 10000 and outro at 0 of 4000 give 8000 of 17000.
     */
    final void updateProgress() {
        if (player != null) {
            int introProgress = introSection == null ? 0 : introSection.getProgress();
            int outroProgress = outroSection == null ? 0 : outroSection.getProgress();
            int introMax = introSection == null ? 0 : introSection.getDuration();
            int outroMax = outroSection == null ? 0 : outroSection.getDuration();
            int videoProgress = player.getDuration() <= 0 ? 0 : player.getProgress();
            int totalProgress = introProgress + outroProgress + videoProgress;
            int playerMax = player.getDuration() > 0 ? player.getMaxProgress() : 0;
            int totalMax = introMax + outroMax + playerMax;
            updateVisibility(totalProgress, totalMax);
        }
    }

    // Fades the intro out during its last second and the outro in during its first second
    private void updateVisibility(int totalProgress, int totalMax) {
        // The intro occupies the timeline from 0 to its duration. With a 3000 intro, below 2000 it
        // is fully shown, at 2500 alpha is (3000 - 2500) / 1000 = 0.5, and from 3000 on it is
        // hidden.
        if (introSection != null) {
            if (totalProgress < introSection.getDuration() - 1000) {
                introView.setVisibility(View.VISIBLE);
                introView.setAlpha(1.0F);
            } else if (totalProgress < introSection.getDuration()) {
                introView.setVisibility(View.VISIBLE);
                introView.setAlpha((introSection.getDuration() - totalProgress) * 1.0F / 1000.0F);
            } else {
                introView.setVisibility(View.GONE);
            }
            // The play state follows the section timer's running state, not the player's.
            introView.setPlayState(introSection.isRunning());
        } else {
            introView.setVisibility(View.GONE);
        }
        if (outroSection != null) {
            // The outro starts at totalMax minus its duration. With totalMax 17000 and a 4000
            // outro the start is 13000: below it the panel is hidden, at 13250 alpha is 1 - (14000
            // - 13250) / 1000 = 0.25, and from 14000 on it is fully shown.
            if (totalProgress < totalMax - outroSection.getDuration()) {
                outroView.setVisibility(View.GONE);
            } else if (totalProgress < totalMax - outroSection.getDuration() + 1000) {
                outroView.setVisibility(View.VISIBLE);
                outroView.setAlpha(1.0F - (totalMax - outroSection.getDuration() + 1000 - totalProgress) * 1.0F / 1000.0F);
            } else {
                outroView.setAlpha(1.0F);
                outroView.setVisibility(View.VISIBLE);
            }
            outroView.setPlayState(outroSection.isRunning());
        } else {
            outroView.setVisibility(View.GONE);
        }
    }

    /**
     * True when edit info is attached and holds an intro or an outro.
     */
    public boolean hasTemplates() {
        return introOutroInfo != null && (introOutroInfo.intro != null || introOutroInfo.outro != null);
    }
}
