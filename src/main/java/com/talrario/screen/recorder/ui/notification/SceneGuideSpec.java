/*
 * Builds a scene-guide notification whose body is plain text with an open button. A click sends an
 * intent for EventReceiver with the SCENE_GUIDE_CLICK action, carrying the guide type and its
 * source.
 */
package com.talrario.screen.recorder.ui.notification;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.text.SpannableStringBuilder;

import com.talrario.screen.recorder.EventReceiver;
import com.talrario.screenrecorder.R;

final class SceneGuideSpec extends NotificationViewBuilder {

    final Context context;

    final String type;

    final Resources resources;

    SceneGuideSpec(Context context, String content, Context intentContext, String type, Resources resources) {
        super(context, content);

        // The intent is built with intentContext, not the context given to the superclass.
        this.context = intentContext;
        this.type = type;
        this.resources = resources;
    }

    @Override
    public NotificationData buildContent(Context context, Object params) {
        // params must be a String, as passed to the superclass constructor; anything else fails
        // the cast.
        return buildContentFromText(context, (String) params);
    }

    @Override
    public Intent createIntent() {
        Intent intent = new Intent(context, EventReceiver.class);
        intent.setAction("com.talrario.screen.recorder.action.SCENE_GUIDE_CLICK");
        intent.putExtra("type", type);
        intent.putExtra("from", "scene_guide");
        intent.putExtra("delete_by_id_tag", true);
        return intent;
    }

    public NotificationData buildContentFromText(Context context, String content) {
        // No title, icon or actions are set: only up to two lines of content and the open button's
        // label.
        NotificationData body = new NotificationData();
        body.maxLines = 2;
        body.content = new SpannableStringBuilder(content);
        body.smallButtonText = resources.getString(R.string.durec_common_open);
        return body;
    }
}
