/*
 * Supplies the preview pager's pages from a list of file paths or http urls, choosing the page
 * type by extension. Jpg and png go to a scalable image view filled by a background ImageLoadTask,
 * gif gets a zoom view with a play button, and anything else gets an empty ImageView. A gif
 * animates once its play button is tapped, or at once when its index equals playPosition; the
 * views of the latest started gif are kept as the active ones. restoreActiveItem turns that gif
 * back into a still frame, and destroyItem forgets the active views when their page goes away.
 */
package com.talrario.screen.recorder.main.picture.picker.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.talrario.screen.recorder.main.picture.picker.widget.ZoomImageView;
import com.talrario.screen.recorder.main.picture.picker.widget.ZoomType;
import com.talrario.screen.recorder.utils.thread.TaskRunner;
import com.talrario.screenrecorder.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PreviewPagerAdapter extends PagerAdapter {
    /**
     * Set to the caller's list by the constructor, so the pages follow that list's contents after
     * notifyDataSetChanged.
     */
    private List<String> paths = new ArrayList<>();
    View.OnClickListener clickListener;
    /**
     * Index of the gif that starts by itself when its page is built; restoreActiveItem sets it to
     * -1 so rebuilt pages stay still.
     */
    private int playPosition;

    private ImageView activeGifView;
    private ImageView activePlayButton;
    /**
     * Index into paths of the active gif. restoreActiveItem reads its path there, and destroyItem
     * compares it with the removed page.
     */
    int activePosition;

    public PreviewPagerAdapter(List<String> paths) {
        this.paths = paths;
    }

    public void setPlayPosition(int playPosition) {
        this.playPosition = playPosition;
    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    private Object createImageItem(ViewGroup container, String path) {
        // Paths starting with http are parsed as urls; everything else is read as a local file.
        Uri uri = path.startsWith("http") ? Uri.parse(path) : Uri.fromFile(new File(path));
        Context context = container.getContext();
        SubsamplingScaleImageView photoView =
                (SubsamplingScaleImageView) LayoutInflater.from(context).inflate(R.layout.__picker_picker_item_pager, container, false);

        // Decoding runs off the main thread; the view is returned at once and filled in later.
        TaskRunner.runInBackground(new ImageLoadTask(this, context, path, uri, photoView));
        photoView.setOnClickListener(new PreviewClickDelegate(this));

        return photoView;
    }

    private Object createGifItem(ViewGroup container, String path, int position) {
        Context context = container.getContext();

        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        FrameLayout contentLayout = new FrameLayout(context);
        contentLayout.setLayoutParams(layoutParams);

        FrameLayout.LayoutParams imageLayoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        ZoomImageView gifView = new ZoomImageView(context);
        imageLayoutParams.gravity = Gravity.CENTER;
        gifView.setZoomType(ZoomType.FIT_CENTER);
        contentLayout.addView(gifView, imageLayoutParams);

        ImageView playButton = new ImageView(context);
        playButton.setImageResource(
                R.drawable.durec_media_controller_play_selector);
        playButton.setOnClickListener(new PlayClickListener(this, position, gifView, playButton, context, path));
        FrameLayout.LayoutParams playLayoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        playLayoutParams.gravity = Gravity.CENTER;
        contentLayout.addView(playButton, playLayoutParams);

        // The gif at the requested play position starts animating right away; others show a still frame
        if (paths.indexOf(path) == playPosition && path.lastIndexOf(".gif") > 0) {
            // paths.indexOf gives the first match, so with a repeated path only its first index
            // can auto-play.
            activePosition = playPosition;
            setActiveViews(gifView, playButton);
            playButton.setVisibility(View.GONE);
            loadGifPreview(context, gifView, path);
        } else {
            // The still frame is the file decoded as a single bitmap, shown under the play button.
            Drawable drawable = decodeDrawable(context, path);
            gifView.setImageDrawable(drawable);
            playButton.setVisibility(View.VISIBLE);
        }
        gifView.setOnClickListener(new ContentClickDelegate(this));
        return contentLayout;
    }

    void loadGifPreview(Context context, ImageView imageView, String path) {
        // The still frame becomes the placeholder, so the page keeps showing it until the gif is
        // ready.
        Drawable drawable = decodeDrawable(context, path);
        loadGifImage(context, path, drawable, imageView);
    }

    private void loadGifImage(Context context, String path, Drawable drawable, ImageView imageView) {
        // The load is posted to the main thread, where Glide's into has to be called.
        TaskRunner.runOnMainThread(new ImageLoadRunnable(this, drawable, context, path, imageView));
    }

    private Drawable decodeDrawable(Context context, String path) {
        BitmapDrawable drawable = new BitmapDrawable(path);
        // The target density is the screen's, which sets the drawable's reported size on this
        // display.
        drawable.setTargetDensity(context.getResources().getDisplayMetrics().densityDpi);
        return drawable;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        String path = paths.get(position);
        String sf = getExtension(path).toLowerCase();
        Object item;
        // This is a substring test: ".jpg".lastIndexOf("jpg") is 1 and matches, but so do tails
        // such as "pg" and an empty extension, whose index is 4.
        if (".jpg".lastIndexOf(sf) > 0 ||
                ".png".lastIndexOf(sf) > 0) {
            item = createImageItem(container, path);
        } else if (".gif".lastIndexOf(sf) > 0) {
            item = createGifItem(container, path, position);
        } else {
            // Other types still get a blank page, so the page count matches paths.
            item = new ImageView(container.getContext());
        }
        container.addView((View) item);
        return item;
    }

    /**
     * Takes the text after the last dot, lowercased: "/a/b.GIF" gives "gif". With no dot,
     * lastIndexOf is -1, so the whole path comes back.
     */
    private String getExtension(String path) {
        String sf = "";
        try {
            sf = path.substring(path.lastIndexOf(".") + 1,
                    path.length());
        } catch (IndexOutOfBoundsException e) {
            sf = "";
        }
        return sf.toLowerCase();
    }

    /**
     * Screen width over image width, e.g. 1080 / 540 = 2.0; returns 0 when either image dimension
     * is 0.
     */
    final float getWidthScale(Context context, String path) {
        int[] size = getImageSize(path);
        float widthScale = 0;
        if (size[0] != 0 && size[1] != 0) {
            DisplayMetrics dm = new DisplayMetrics();
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            wm.getDefaultDisplay().getMetrics(dm);

            widthScale = (float) dm.widthPixels / (float) size[0];
        }
        return widthScale;
    }

    /**
     * Fits the image inside the screen keeping its aspect ratio. On 1080x1920, an image of
     * 2160x1080 has scales 0.5 and 1.78, takes 0.5 and gives 1080x540; the result is {0, 0} when a
     * dimension is 0.
     */
    final float[] getFitSize(Context context, String path) {
        int[] size = getImageSize(path);
        float[] result = null;

        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(dm);

        if (size[0] != 0 && size[1] != 0) {
            int devWidth = dm.widthPixels;
            int devHeight = dm.heightPixels;
            float widthScale = (float) devWidth / (float) size[0];
            float heightScale = (float) devHeight / (float) size[1];
            float scale = Math.min(widthScale, heightScale);
            result = new float[]{
                    size[0] * scale,
                    size[1] * scale
            };
        } else {
            result = new float[]{0, 0};
        }
        return result;
    }

    final int[] getImageSize(String imagePath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A bounds-only decode reads the header and fills outWidth and outHeight without
        // allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, options);
        return new int[]{
                options.outWidth, options.outHeight
        };
    }

    @Override
    public int getCount() {
        return paths.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
        // Clearing the Glide request on the removed view stops any load or animation still bound
        // to it.
        Glide.with(container.getContext()).clear((View) object);

        // Dropping the active views keeps restoreActiveItem from touching a detached page;
        // activePosition itself is left as it was.
        if (position == activePosition) {
            activeGifView = null;
            activePlayButton = null;
        }
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes every page rebuild on notifyDataSetChanged, so removing a path
        // refreshes all pages.
        return POSITION_NONE;
    }

    void setActiveViews(ImageView gifView, ImageView playButton) {
        this.activeGifView = gifView;
        this.activePlayButton = playButton;
    }

    /**
     * Stops the active gif and returns it to a still frame, but only when its play button is
     * hidden, meaning the gif was started; activePosition has to still index paths.
     */
    public void restoreActiveItem(Context context) {
        if (activeGifView != null && activePlayButton != null) {
            if (activePlayButton.getVisibility() == View.GONE) {
                Glide.with(context).clear(activeGifView);
                // -1 matches no index, so pages rebuilt later do not auto-play.
                playPosition = -1;
                activePlayButton.setVisibility(View.VISIBLE);
                Drawable drawable = decodeDrawable(activeGifView.getContext(), paths.get(activePosition));
                activeGifView.setImageDrawable(drawable);
            }
        }
    }
}
