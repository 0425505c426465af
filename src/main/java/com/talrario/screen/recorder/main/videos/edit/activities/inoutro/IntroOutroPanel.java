/*
 * Shows an intro or outro clip as a background image with positioned template text fields on top,
 * and can redraw the same content into a bitmap. setIntroOutroInfo either shows a user-picked
 * bitmap or loads a template image through Glide and posts a refresh task. addEditTexts builds one
 * closable edit field per non-deleted element of the vertical or horizontal list, placing it from
 * fractional frame coordinates scaled to the panel's size. Edits and removals are mirrored to the
 * opposite orientation list and, through updateItemText and markItemRemoved, to same-named
 * elements of the other templates set with setTemplateInfoList. displayMode decides whether fields
 * are editable, so setDisplayMode should be called before setIntroOutroInfo and addEditTexts.
 */
package com.talrario.screen.recorder.main.videos.edit.activities.inoutro;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.talrario.screen.recorder.main.picture.picker.callback.FontFileManager;
import com.talrario.screen.recorder.main.videos.edit.activities.inoutro.model.FrameRect;
import com.talrario.screen.recorder.main.videos.edit.activities.inoutro.model.InoutroTemplate;
import com.talrario.screen.recorder.main.videos.edit.activities.inoutro.model.TemplateElement;
import com.talrario.screen.recorder.main.videos.edit.config.IntroOutroClip;
import com.talrario.screen.recorder.utils.BitmapUtils;
import com.talrario.screen.recorder.utils.ScreenUtils;
import com.talrario.screenrecorder.R;

import java.io.File;
import java.util.List;

public class IntroOutroPanel extends FrameLayout implements View.OnClickListener {
    /**
     * Clip currently shown; cleared to null by clear() so later size changes don't re-apply it,
     * and renderBitmap reads it without a null check, so a clip must be set before rendering.
     */
    IntroOutroClip info;
    FrameLayout container;
    private ImageView image, deleteIcon;
    /**
     * Notified from onClick after the panel hides itself when the delete icon is tapped.
     */
    public TemplateProgressListener listener;

    private List<InoutroTemplate> templates;
    /**
     * Null until setDisplayMode runs; with null, neither the editable nor the read-only branches
     * in setIntroOutroInfo and addEditTexts run, while setPlayState still proceeds because it only
     * returns early for READ_ONLY.
     */
    private DisplayMode displayMode;

    public IntroOutroPanel(Context context) {
        this(context, null);
    }

    public IntroOutroPanel(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IntroOutroPanel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // INVISIBLE keeps the panel in layout, so it is still measured and gets a size while
        // hidden, unlike the GONE that clear() sets.
        setVisibility(INVISIBLE);
        initViews();
    }

    private void initViews() {
        // Inflates the layout as children of this FrameLayout; the three lookups below depend on
        // ids defined in that layout.
        inflate(getContext(), R.layout.durec_video_edit_intro_outro_panel, this);
        image = findViewById(R.id.intro_outro_image);
        container = findViewById(R.id.intro_outro_frame_container);
        deleteIcon = findViewById(R.id.intro_outro_delete_icon);
        deleteIcon.setOnClickListener(this);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Re-applies the current clip so any work that reads getWidth and getHeight runs again
        // with the new size; addEditTexts adds nothing while either dimension is zero.
        super.onSizeChanged(w, h, oldw, oldh);
        if (info != null) {
            setIntroOutroInfo(info);
        }
    }

    public void clear() {
        image.setImageResource(android.R.color.transparent);
        container.removeAllViews();
        info = null;
        setVisibility(GONE);
    }

    public void setDisplayMode(DisplayMode displayMode) {
        this.displayMode = displayMode;
    }

    /**
     * An empty name means a plain user-picked bitmap, and any other name means a template whose
     * image path and elements come from the clip.
     */
    public void setIntroOutroInfo(IntroOutroClip info) {
        this.info = info;

        if (!TextUtils.isEmpty(info.name)) {
            loadInfoImage(info);
        } else {
            // Clearing the Glide target cancels any pending template load, which could otherwise
            // overwrite the bitmap once it finishes.
            Glide.with(getContext()).clear(image);
            showBitmap(info.selectedBitmap);
        }

        // Only the two known modes change the delete icon; a null mode leaves its visibility as it
        // was.
        if (displayMode == DisplayMode.EDITABLE) {
            deleteIcon.setVisibility(VISIBLE);
        } else if (displayMode == DisplayMode.READ_ONLY) {
            deleteIcon.setVisibility(GONE);
        }
    }


    public void setTemplateInfoList(List<InoutroTemplate> list) {
        templates = list;
    }


    private void showBitmap(Bitmap bitmap) {
        // A plain bitmap has no text elements, so any template fields from a previous clip are
        // removed.
        container.removeAllViews();
        image.setImageBitmap(bitmap);

    }

    private void loadInfoImage(IntroOutroClip info) {
        String imageUrl = info.vertical ? info.vTemplatePath : info.hTemplatePath;

        Glide.with(getContext()).load(imageUrl).into(image);
        // Queues the refresh on this view's message queue, so it runs after the current work on
        // the UI thread rather than inside this call.
        post(new ViewRefreshTask(this, info));
    }

    /**
     * Uses the list matching the orientation and hands the opposite list to each field's text
     * watcher and delete listener so both orientations stay in step; host is the template name
     * passed along so cross-template updates skip it.
     */
    final void addEditTexts(String host, List<TemplateElement> hElements, List<TemplateElement> vElements, boolean isVertical) {
        if (hElements == null || vElements == null) {
            return;
        }

        // Positions and sizes are fractions of the panel, so nothing can be placed before it has
        // been measured.
        if (getWidth() <= 0 || getHeight() <= 0) {
            return;
        }

        List<TemplateElement> items = isVertical ? vElements : hElements;

        List<TemplateElement> others = isVertical ? hElements : vElements;

        for (final TemplateElement item : items) {
            if (item.isDeleted) {
                continue;
            }
            View frame = LayoutInflater.from(getContext()).inflate(R.layout.durec_video_closable_edit_text_panel, container, false);
            final EditText editText = frame.findViewById(R.id.closable_edittext);

            RelativeLayout.LayoutParams etPs = (RelativeLayout.LayoutParams) editText.getLayoutParams();
            // The margins are added outside the fractional rect so the EditText itself lands on
            // it: with width 1080, frame width 0.5, left 0.1 and start and end margins of 8, w is
            // 8 + 8 + 540 = 556 and l is 108 - 8 = 100.
            int w = etPs.getMarginStart() + etPs.getMarginEnd() + Math.round(item.frame.width * getWidth());
            int l = Math.round(item.frame.left * getWidth()) - etPs.getMarginStart();
            int t = Math.round(item.frame.top * getHeight()) - etPs.topMargin;

            // Height wraps the content so the frame grows as the text gains lines.
            FrameLayout.LayoutParams ps = new FrameLayout.LayoutParams(w, LayoutParams.WRAP_CONTENT);
            ps.setMargins(l, t, 0, 0);
            frame.setLayoutParams(ps);

            // The scaled size is applied in dp, so it is independent of screen density.
            float size = scaleTextSize(item.text.size, isVertical);
            editText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
            editText.setGravity(gravityFromAlignment(item.text.gravity));
            // Any color string Color.parseColor cannot read falls back to white for both text and
            // hint.
            try {
                editText.setTextColor(Color.parseColor(item.text.color));
                editText.setHintTextColor(Color.parseColor(item.text.color));
            } catch (Exception e) {
                editText.setTextColor(Color.WHITE);
                editText.setHintTextColor(Color.WHITE);
            }
            // The template's multiplier is only used when it is larger than the field's current
            // one, so spacing never shrinks below the default.
            editText.setLineSpacing(editText.getLineSpacingExtra(), Math.max(editText.getLineSpacingMultiplier(), item.text.lineSpacing));
            // The element name kept in the tag lets setPlayState pick the right hint again later.
            editText.setTag(item.name);
            editText.addTextChangedListener(new TextChangeWatcher(this, item, others, host));
            editText.setOnFocusChangeListener(new FocusKeyboardListener(this, item));

            // A null typeface leaves the field's default font in place.
            final Typeface typeface = loadTypeface(item.fontName);
            if (typeface != null) {
                editText.setTypeface(typeface);
            }

            ImageButton deleteBtn = frame.findViewById(R.id.closable_close_button);
            deleteBtn.setOnClickListener(new TemplateDeleteClickListener(this, frame, item, others, host));
            // Editable mode shows a hint for empty elements and a selectable background; read-only
            // mode shows no hint, a transparent background, a disabled field and no close button.
            if (this.displayMode == DisplayMode.EDITABLE) {
                if (TextUtils.isEmpty(item.content)) {
                    editText.setHint(getHintText(item.name));
                } else {
                    editText.setText(item.content);
                }

                editText.setBackgroundResource(R.drawable.durec_intro_outro_edittext_bg_selector);
                editText.setEnabled(true);
                deleteBtn.setVisibility(VISIBLE);
            } else if (this.displayMode == DisplayMode.READ_ONLY) {
                if (TextUtils.isEmpty(item.content)) {
                    editText.setHint("");
                } else {
                    editText.setText(item.content);
                }

                editText.setBackgroundColor(Color.TRANSPARENT);
                editText.setEnabled(false);
                deleteBtn.setVisibility(GONE);
            }

            container.addView(frame, ps);
        }


    }

    // Template text sizes refer to a 1080x1920 (vertical) or 1920x1080 (horizontal) canvas.
    private float scaleTextSize(float size, boolean isVertical) {
        float containerW = getWidth();
        float containerH = getHeight();
        float X = isVertical ? 1080f : 1920f;
        float Y = isVertical ? 1920f : 1080f;
        // The smaller of the two ratios keeps text within both dimensions, and sizes never fall
        // below 6: a 540x960 vertical panel gives min(0.5, 0.5) = 0.5, so 48 becomes 24 while 10
        // becomes 5 and is raised to 6.
        return Math.max(6f, Math.min(containerW / X, containerH / Y) * size);
    }


    /**
     * Writes text to the first element named key in each list of every template except the one
     * named host; both lists of each such template are iterated without a null check, so every
     * template must have them.
     */
    final void updateItemText(String host, String key, String text) {
        if (templates == null) {
            return;
        }

        for (InoutroTemplate template : templates) {
            if (TextUtils.equals(template.templateName, host)) {
                continue;
            }

            for (TemplateElement item : template.hElements) {
                if (TextUtils.equals(item.name, key)) {
                    item.content = text;
                    break;
                }
            }

            for (TemplateElement item : template.vElements) {
                if (TextUtils.equals(item.name, key)) {
                    item.content = text;
                    break;
                }
            }

        }
    }

    /**
     * Copies isDeleted from the clip's element lists to every same-named element of each other
     * template; an orientation is skipped when either side's list is null, and unlike the methods
     * around it there is no break, so duplicates all receive the flag.
     */
    void syncItemFlags(IntroOutroClip clip) {
        if (templates == null) {
            return;
        }

        for (InoutroTemplate template : templates) {
            if (TextUtils.equals(template.templateName, clip.name)) {
                continue;
            }

            if (clip.hTemplateElements != null && template.hElements != null) {
                for (TemplateElement oldItem : clip.hTemplateElements) {
                    for (TemplateElement destItem : template.hElements) {
                        if (TextUtils.equals(oldItem.name, destItem.name)) {
                            destItem.isDeleted = oldItem.isDeleted;
                        }
                    }
                }
            }

            if (clip.vTemplateElements == null || template.vElements == null) {
                continue;
            }

            for (TemplateElement oldItem : clip.vTemplateElements) {
                for (TemplateElement destItem : template.vElements) {
                    if (TextUtils.equals(oldItem.name, destItem.name)) {
                        destItem.isDeleted = oldItem.isDeleted;
                    }
                }
            }
        }
    }

    /**
     * Flags the first element named key in each list of every template except host as deleted, the
     * same walk updateItemText uses for text.
     */
    void markItemRemoved(String host, String key) {
        if (templates == null) {
            return;
        }

        for (InoutroTemplate template : templates) {
            if (TextUtils.equals(template.templateName, host)) {
                continue;
            }

            for (TemplateElement item : template.hElements) {
                if (TextUtils.equals(item.name, key)) {
                    item.isDeleted = true;
                    break;
                }
            }

            for (TemplateElement item : template.vElements) {
                if (TextUtils.equals(item.name, key)) {
                    item.isDeleted = true;
                    break;
                }
            }

        }
    }

    /**
     * Read-only panels are left as they are; while playing, the delete icon, close buttons, hints
     * and field backgrounds are hidden, and when paused they are restored for editing.
     */
    public void setPlayState(boolean playing) {
        if (this.displayMode == DisplayMode.READ_ONLY) {
            return;
        }

        deleteIcon.setVisibility(playing ? GONE : VISIBLE);
        int count = container.getChildCount();
        if (count <= 0) {
            return;
        }

        for (int i = 0; i < count; i++) {
            View frame = container.getChildAt(i);
            // Only children with the frame_layout id are handled, and the cast below relies on
            // those being RelativeLayouts.
            if (frame.getId() != R.id.frame_layout) {
                continue;
            }

            RelativeLayout frameLayout = (RelativeLayout) frame;
            int childsCount = frameLayout.getChildCount();
            for (int j = 0; j < childsCount; j++) {
                View child = frameLayout.getChildAt(j);
                if (!playing) {
                    if (child.getId() == R.id.closable_edittext) {
                        EditText editText = (EditText) child;
                        // An empty field shows no hint while focused, so the cursor sits in a
                        // blank box, and shows its name-based hint otherwise.
                        if (TextUtils.isEmpty(editText.getEditableText().toString())) {
                            if (editText.isFocused()) {
                                editText.setHint("");
                            } else {
                                // A missing tag becomes the string "null", which matches no hint
                                // name, so the hint is cleared.
                                editText.setHint(getHintText(String.valueOf(editText.getTag())));
                            }
                        }

                        editText.setBackgroundResource(R.drawable.durec_intro_outro_edittext_bg_selector);
                        editText.setEnabled(true);
                    } else if (child.getId() == R.id.closable_close_button) {
                        child.setVisibility(VISIBLE);
                    }
                    continue;
                }

                if (child.getId() == R.id.closable_edittext) {
                    EditText editText = (EditText) child;
                    editText.setHint("");
                    editText.setBackgroundColor(Color.TRANSPARENT);
                    editText.setEnabled(false);
                } else if (child.getId() == R.id.closable_close_button) {
                    child.setVisibility(GONE);
                }
            }
        }
    }


    @Override
    public void onClick(View v) {
        // The panel hides itself before the listener runs, so the listener sees it already GONE.
        if (v == deleteIcon) {
            setVisibility(GONE);
            if (listener != null) {
                listener.onTemplateClicked(this);
            }
        }
    }

    /**
     * Looks up the file path registered for the font name; returns null when the name is unknown,
     * the file is missing, or the font cannot be created, and in that last case drops the map
     * entry and deletes the file so later lookups return null early.
     */
    private Typeface loadTypeface(String fontname) {
        String filePath = (String) FontFileManager.getInstance().getFileMap().get(fontname);
        if (filePath == null) {
            return null;
        }

        File typefaceFile = new File(filePath);
        if (!typefaceFile.exists()) {
            return null;
        }

        Typeface typeface;
        try {
            typeface = Typeface.createFromFile(filePath);
        } catch (Exception e) {
            FontFileManager.getInstance().getFileMap().remove(fontname);
            new File(filePath).delete();

            typeface = null;
        }

        return typeface;
    }

    /**
     * Maps an element name to a localized hint; any other name returns null, which clears the hint
     * when set.
     */
    private String getHintText(String tag) {
        String hint = null;
        if ("title".equals(tag)) {
            hint = getResources().getString(R.string.durec_edit_video_title);
        } else if ("description".equals(tag)) {
            hint = getResources().getString(R.string.durec_edit_description);
        } else if ("moreintro".equals(tag)) {
            hint = getResources().getString(R.string.durec_edit_video_maker);
        } else if ("thanks".equals(tag)) {
            hint = getResources().getString(R.string.durec_edit_thanks);
        } else if ("contact".equals(tag)) {
            hint = getResources().getString(R.string.durec_edit_contact);
        }

        return hint;
    }

    // Alignment 0 is left, 2 is right, anything else is centered.
    private int gravityFromAlignment(int alignment) {
        int gravity = Gravity.CENTER;
        switch (alignment) {
            case 0:
                gravity = Gravity.START;
                break;
            case 2:
                gravity = Gravity.END;
                break;
            default:
                break;
        }

        return gravity;
    }


    public void setOnTemplateViewListener(TemplateProgressListener listener) {
        this.listener = listener;
    }


    /**
     * Returns the clip at width by height: a plain clip returns its selectedBitmap itself, while a
     * template is decoded, stretched onto a new ARGB_8888 bitmap of exactly that size, and has its
     * non-deleted text elements drawn on top.
     */
    public Bitmap renderBitmap(int width, int height) {
        Bitmap bitmap;
        IntroOutroClip clip = info;
        if (TextUtils.isEmpty(clip.name)) {
            bitmap = clip.selectedBitmap;
        } else {
            String url = clip.vertical ? clip.vTemplatePath : clip.hTemplatePath;
            bitmap = BitmapUtils.decodeSampledBitmap(url, width, height);
            Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(result);
            canvas.drawBitmap(bitmap, null, new RectF(0, 0, width, height), null);
            // The decoded source is no longer needed once drawn, since only the new bitmap is
            // returned.
            bitmap.recycle();
            bitmap = result;

            float w = width / (clip.vertical ? 1080f : 1920f);
            float h = height / (clip.vertical ? 1920f : 1080f);


            List<TemplateElement> items = clip.vertical ? clip.vTemplateElements : clip.hTemplateElements;

            for (TemplateElement item : items) {
                if (item.isDeleted) {
                    continue;
                }

                TextPaint paint = new TextPaint();
                // Text size is scaled from the panel's on-screen dimensions, the same way as the
                // edit fields, and then converted from sp to pixels.
                float textSize = scaleTextSize(item.text.size, clip.vertical);
                paint.setTextSize(ScreenUtils.spToPx(getContext(), textSize));
                try {
                    paint.setColor(Color.parseColor(item.text.color));
                } catch (Exception e) {
                    paint.setColor(Color.WHITE);
                }
                Typeface typeface = loadTypeface(item.fontName);
                if (typeface != null) {
                    paint.setTypeface(typeface);
                }

                FrameRect frame = item.frame;
                Layout.Alignment alignment;

                // Matches the edit fields' alignment: 0 is start, 2 is end, and 1 or any other
                // value is centered.
                switch (item.text.gravity) {
                    case 0:
                        alignment = Layout.Alignment.ALIGN_NORMAL;
                        break;
                    case 1:
                        alignment = Layout.Alignment.ALIGN_CENTER;
                        break;
                    case 2:
                        alignment = Layout.Alignment.ALIGN_OPPOSITE;
                        break;
                    default:
                        alignment = Layout.Alignment.ALIGN_CENTER;
                        break;
                }

                // Wraps the text to the element's fractional width, truncated to whole pixels (0.5
                // of 1920 gives 960), with a line spacing multiplier of at least 1.
                StaticLayout layout = new StaticLayout(item.content, paint, (int) (frame.width * width), alignment, Math.max(1.0f, item.text.lineSpacing), 0f, false);
                // Saving and restoring around the translate keeps each element's offset from
                // carrying over to the next one; with width 1920, left 0.1 moves the origin to x =
                // 192.
                canvas.save();
                canvas.translate((int) (frame.left * width), (int) (frame.top * height));
                layout.draw(canvas);
                canvas.restore();
            }

        }

        return bitmap;



    }
}
