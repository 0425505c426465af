/*
 * Shows the caption that covers the current playback position in a text overlay on the player. The
 * constructor registers a view-size handler and a SubtitlePlaybackListener, which sets ready on
 * the first playback event. onEditInfoChanged takes caption entries from the session it is passed,
 * then creates or removes the overlay view. It adds a SeekListener once, which redraws on each
 * progress update, and then draws once. adjustNavigationMargin clears ready and removes the view,
 * so drawing waits for the next playback event.
 */
package com.talrario.screen.recorder.main.videos.edit.player.component;

import com.talrario.screen.recorder.main.videos.edit.activities.caption.TextOverlayView;
import com.talrario.screen.recorder.main.videos.edit.activities.trim.TrimEditHelper;
import com.talrario.screen.recorder.main.videos.edit.config.CaptionEntry;
import com.talrario.screen.recorder.main.videos.edit.config.CaptionTrack;
import com.talrario.screen.recorder.main.videos.edit.config.EditSession;
import com.talrario.screen.recorder.main.videos.edit.player.VideoRenderPlayer;
import com.talrario.screen.recorder.utils.Logger;

import java.util.List;

public class SubtitleRenderer extends PlayerComponent {

    private TextOverlayView captionView;
    /**
     * Caption from the last draw, reused while the position stays inside its range, so the list is
     * scanned only when the position leaves that range.
     */
    private CaptionEntry currentEntry;
    List<CaptionEntry> entries;
    /**
     * Width and height of the video view; drawSubtitle does nothing while either value is still 0.
     */
    int[] videoSize = new int[2];
    boolean ready = false;
    /**
     * Keeps repeated edit changes from registering more than one SeekListener;
     * adjustNavigationMargin does not reset it, so the listener stays registered.
     */
    private boolean seekListenerAdded = false;

    public SubtitleRenderer(VideoRenderPlayer player) {
        super(player);
        this.player.addViewSizeListener(new VideoSizeHandler(this));

        this.player.addSurfaceListener(new SubtitlePlaybackListener(this));
    }

    @Override
    protected void onEditInfoChanged(EditSession oldEdit) {
        if (enabled) {
            // Cleared so the next draw searches the new entries instead of reusing an entry from
            // the previous list.
            currentEntry = null;
            CaptionTrack track = oldEdit.caption;
            // Without caption entries, the overlay is removed and nothing is drawn; the old
            // entries field keeps its value.
            if (track == null || track.entries == null) {
                if (captionView != null) {
                    player.removeOverlayView(captionView);
                    captionView = null;
                }
                return;
            }

            entries = track.entries;
            if (captionView == null) {
                captionView = new TextOverlayView(player.getContext());
                player.addOverlayView(captionView);
            }

            if (!seekListenerAdded) {
                player.addProgressListener(new SeekListener(this));
                seekListenerAdded = true;
            }

            int position = player.getCurrentPosition();
            drawSubtitle(position, entries);
        }
    }

    /**
     * Exits early when there is no overlay view, before the first playback event, or before a
     * nonzero view size. It then looks up the entry and drops it if it is too short on the trimmed
     * timeline.
     */
    final void drawSubtitle(int position, List<CaptionEntry> entries) {
        if (captionView == null) {
            return;
        }
        if (!ready) {
            Logger.info("SubtitleRender", "draw subtitle before player rendered.");
            return;
        }
        if (videoSize[0] == 0 || videoSize[1] == 0) {
            Logger.info("SubtitleRender", "failed to get video view size.");
            return;
        }

        // Searches again only when there is no cached entry or the position falls outside the
        // cached entry's inclusive start and end.
        if (currentEntry == null || position < currentEntry.startTime || position > currentEntry.endTime) {
            currentEntry = findEntry(position, entries);
        }
        // Both ends are clamped by TrimEditHelper against the timeline length derived from the
        // player duration; for example, clamped ends of 2000 and 2600 give a 600 ms span, so the
        // entry is dropped.
        if (currentEntry != null && editInfo != null) {
            long duration = player.getDuration();
            long timelineDuration = TrimEditHelper.toTimelinePosition(editInfo, duration);
            long startPosition = TrimEditHelper.clampPosition(editInfo, currentEntry.startTime, timelineDuration);
            long endPosition = TrimEditHelper.clampPosition(editInfo, currentEntry.endTime, timelineDuration);
            // Captions shorter than one second on the trimmed timeline are not shown
            if (endPosition - startPosition < 1000) {
                currentEntry = null;
            }
        }
        // Also receives null when no entry covers the position or the entry was dropped as too
        // short.
        captionView.applyStyle(currentEntry);
    }

    /**
     * Returns the first entry in list order whose inclusive range holds the position, so the
     * earlier of two overlapping entries wins; returns null for a null list or no match.
     */
    private CaptionEntry findEntry(int position, List<CaptionEntry> entries) {
        if (entries != null) {
            for (CaptionEntry entry : entries) {
                if (position >= entry.startTime && position <= entry.endTime) {
                    return entry;
                }
            }
        }
        return null;
    }

    @Override
    protected void adjustNavigationMargin() {
        // Clearing ready makes drawSubtitle wait until the next playback event sets it again.
        super.adjustNavigationMargin();
        ready = false;
        if (captionView != null) {
            player.removeOverlayView(captionView);
            captionView = null;
        }
    }
}
