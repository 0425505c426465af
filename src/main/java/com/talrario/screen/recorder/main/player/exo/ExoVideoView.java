package com.talrario.screen.recorder.main.player.exo;

import android.content.Context;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 视频播放视图: plays one file through an ExoMediaPlayer onto a TextureView, fitted into the
 * view, turned by a rotation and cut to a normalised crop rect (0..1 of the video frame).
 */
public class ExoVideoView extends FrameLayout {

    ExoMediaPlayer player;
    TextureView textureView;
    View coverView;
    /**
     * Enabled once the player is prepared; no controls are attached by default.
     */
    View controlsView;
    Surface surface;
    VideoSizeAdjuster sizeAdjuster = new VideoSizeAdjuster();

    int videoWidth;
    int videoHeight;
    int layoutWidth;
    int layoutHeight;
    /**
     * Position to seek to once prepared; 0 means none.
     */
    int seekPosition;
    float playbackSpeed = 1.0f;
    boolean playWhenReady;
    private float volume = 1.0f;
    private int rotation;
    private RectF cropRect;
    private String videoPath;

    PreparedListener preparedListener;
    CompletionListener completionListener;
    ErrorListener errorListener;
    VideoSizeListener videoSizeListener;
    VideoViewSizeListener videoViewSizeListener;
    private PlayerStateListener stateListener;
    private PlaybackEventListener renderedListener;

    private PreparedListener preparedHandler = new PreparedHandler(this);
    private CompletionListener completionHandler = new PauseClickAdapter(this);
    private VideoSizeListener sizeHandler = new VideoSizeAdapter2(this);
    private ErrorListener errorHandler = new VideoViewErrorListener(this);

    public ExoVideoView(Context context) {
        this(context, null);
    }

    public ExoVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExoVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        textureView = new TextureView(context);
        textureView.setSurfaceTextureListener(new TextureListener(this));
        addView(textureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        // Covers the texture until the first video size is known.
        coverView = new View(context);
        coverView.setBackgroundColor(Color.BLACK);
        addView(coverView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Builds a new player for the path. Playback starts only after start().
     */
    public void setVideoPath(String path) {
        videoPath = path;
        seekPosition = 0;
        openVideo();
    }

    private void openVideo() {
        if (videoPath == null) {
            return;
        }
        if (player != null) {
            player.release();
        }
        coverView.setVisibility(View.VISIBLE);
        player = new ExoMediaPlayer(getContext());
        player.setPreparedListener(preparedHandler);
        player.setCompletionListener(completionHandler);
        player.setVideoSizeListener(sizeHandler);
        player.setErrorListener(errorHandler);
        player.setStateListener(stateListener);
        player.setFirstFrameListener(renderedListener);
        player.setDataSource(videoPath, -1, null);
        if (surface != null) {
            player.setSurface(surface);
        }
        player.reset();
        player.setVolume(volume);
    }

    public void start() {
        playWhenReady = true;
        if (player != null) {
            if (player.getPlaybackState() == 5) {
                player.seekTo(0);
            }
            player.setPlayWhenReady(true);
        }
    }

    public void pause() {
        playWhenReady = false;
        if (player != null) {
            player.setPlayWhenReady(false);
        }
    }

    /**
     * Stops playback, keeping the player so a later start() plays again from the start.
     */
    public void stopPlayback() {
        playWhenReady = false;
        if (player != null) {
            player.setPlayWhenReady(false);
            player.seekTo(0);
        }
    }

    /**
     * Stops the player and drops its surface; the next surface callback gives it one again.
     */
    public void stopPlayer() {
        if (player != null) {
            player.stopPlayer();
        }
    }

    public void release() {
        if (player != null) {
            player.release();
            player = null;
        }
        playWhenReady = false;
    }

    /**
     * Before the player is prepared the position is kept and applied by PreparedHandler.
     */
    public void seekTo(long position) {
        if (player != null && player.getPlaybackState() != 2) {
            player.seekTo(position);
            seekPosition = 0;
        } else {
            seekPosition = (int) position;
        }
    }

    public int getCurrentPosition() {
        return player == null ? 0 : (int) player.i();
    }

    public int getDuration() {
        return player == null ? 0 : (int) player.getDuration();
    }

    public int getBufferPercentage() {
        return player == null ? 0 : player.getBufferedPercentage();
    }

    public boolean isPlaying() {
        if (player == null) {
            return false;
        }
        int state = player.getPlaybackState();
        return player.getPlayWhenReady() && state != 1 && state != 5;
    }

    /**
     * The speed is stored; the framework-backed player plays at normal speed.
     */
    public void setPlaybackSpeed(float speed) {
        playbackSpeed = speed;
    }

    public void setVolume(float volume) {
        this.volume = volume;
        if (player != null) {
            player.setVolume(volume);
        }
    }

    /**
     * A null rect shows the whole frame.
     */
    public void setCropRect(RectF rect, boolean relayout) {
        cropRect = rect == null ? null : new RectF(rect);
        if (relayout) {
            setLayoutSize(layoutWidth, layoutHeight);
        }
    }

    /**
     * Turns the video to the rotation (0, 90, 180 or 270) and returns the crop rect that fits it.
     * With reset the crop is dropped; otherwise it is turned along with the video.
     */
    public RectF getCropRectAt(int rotation, boolean reset) {
        if (reset) {
            cropRect = null;
        } else if (cropRect != null) {
            int turns = (((rotation - this.rotation) / 90) % 4 + 4) % 4;
            for (int i = 0; i < turns; i++) {
                cropRect = new RectF(1 - cropRect.bottom, cropRect.left, 1 - cropRect.top, cropRect.right);
            }
        }
        this.rotation = rotation;
        setLayoutSize(layoutWidth, layoutHeight);
        return cropRect == null ? null : new RectF(cropRect);
    }

    void setSurface(Surface surface, boolean force) {
        if (this.surface != surface || force) {
            this.surface = surface;
            if (player != null) {
                player.setSurface(surface);
            }
        }
    }

    /**
     * Fits the (cropped, turned) video into the given area and sizes the texture to match, then
     * reports the shown size.
     */
    void setLayoutSize(int width, int height) {
        layoutWidth = width;
        layoutHeight = height;
        if (width <= 0 || height <= 0 || !sizeAdjuster.hasSize()) {
            return;
        }
        boolean turned = rotation % 180 != 0;
        RectF crop = cropRect != null ? cropRect : new RectF(0, 0, 1, 1);
        float shownW = sizeAdjuster.width * crop.width();
        float shownH = sizeAdjuster.height * crop.height();
        if (turned) {
            float t = shownW;
            shownW = shownH;
            shownH = t;
        }
        float scale = Math.min(width / shownW, height / shownH);
        int fitW = Math.round(shownW * scale);
        int fitH = Math.round(shownH * scale);
        // The texture holds the whole frame, unturned; the crop is moved to the centre.
        float texW = (turned ? fitH : fitW) / crop.width();
        float texH = (turned ? fitW : fitH) / crop.height();
        LayoutParams lp = (LayoutParams) textureView.getLayoutParams();
        lp.width = Math.round(texW);
        lp.height = Math.round(texH);
        lp.gravity = Gravity.CENTER;
        textureView.setLayoutParams(lp);
        float dx = (0.5f - crop.centerX()) * texW;
        float dy = (0.5f - crop.centerY()) * texH;
        double angle = Math.toRadians(rotation);
        textureView.setTranslationX((float) (dx * Math.cos(angle) - dy * Math.sin(angle)));
        textureView.setTranslationY((float) (dx * Math.sin(angle) + dy * Math.cos(angle)));
        textureView.setRotation(rotation);
        if (videoViewSizeListener != null) {
            videoViewSizeListener.onSizeChanged(fitW, fitH);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w != oldw || h != oldh) {
            post(new LayoutSizeTask(this, w, h));
        }
    }

    public void setOnPreparedListener(PreparedListener l) {
        preparedListener = l;
    }

    public void setOnCompletionListener(CompletionListener l) {
        completionListener = l;
    }

    public void setOnVideoSizeChangedListener(VideoSizeListener l) {
        videoSizeListener = l;
    }

    public void setOnVideoViewSizeChangedListener(VideoViewSizeListener l) {
        videoViewSizeListener = l;
    }

    public void setOnErrorListener(ErrorListener l) {
        errorListener = l;
    }

    public void setOnStateChangedListener(PlayerStateListener l) {
        stateListener = l;
        if (player != null) {
            player.setStateListener(l);
        }
    }

    public void setOnRenderedToSurfaceListener(PlaybackEventListener l) {
        renderedListener = l;
        if (player != null) {
            player.setFirstFrameListener(l);
        }
    }

    /**
     * Holds the last video size reported by the player.
     */
    static class VideoSizeAdjuster {
        int width;
        int height;

        void onSizeChanged(int width, int height) {
            this.width = width;
            this.height = height;
        }

        boolean hasSize() {
            return width > 0 && height > 0;
        }
    }

    /**
     * Hands the texture's surface to the player and takes it back when the texture goes away.
     */
    static class TextureListener implements TextureView.SurfaceTextureListener {
        final ExoVideoView view;

        TextureListener(ExoVideoView view) {
            this.view = view;
        }

        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
            view.setSurface(new Surface(texture), false);
        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
            Surface old = view.surface;
            view.stopPlayer();
            view.surface = null;
            if (old != null) {
                old.release();
            }
            return true;
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture texture) {
        }
    }

    /**
     * Runs the fit after layout, since the texture's layout params cannot change during it.
     */
    static class LayoutSizeTask implements Runnable {
        final ExoVideoView view;
        final int width;
        final int height;

        LayoutSizeTask(ExoVideoView view, int width, int height) {
            this.view = view;
            this.width = width;
            this.height = height;
        }

        @Override
        public void run() {
            view.setLayoutSize(width, height);
        }
    }
}
