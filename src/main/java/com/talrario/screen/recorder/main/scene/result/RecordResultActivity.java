/*
 * Hosts the post-recording result dialog in its own activity. Static helpers start it with the
 * file path and a type flag, and onCreate builds the dialog and finishes the activity when the
 * dialog is dismissed.
 */
package com.talrario.screen.recorder.main.scene.result;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.talrario.screen.recorder.ReportingActivity;

public class RecordResultActivity extends ReportingActivity {

    @Override
    public String getActivityAlias() {
        return "RecordResultActivity";
    }

    public static void openVideo(Context context, String path) {
        launch(context, path, 0);
    }

    public static void openGif(Context context, String path) {
        launch(context, path, 1);
    }

    /**
     * Type 0 means video and 1 means GIF; NEW_TASK lets callers start it from a context that is
     * not an activity.
     */
    private static void launch(Context context, String path, int type) {

        Intent intent = new Intent(context, RecordResultActivity.class);
        intent.putExtra("path", path);
        intent.putExtra("type", type);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        if (intent == null) {
            finish();
            return;
        }

        String path = intent.getStringExtra("path");
        // A missing type extra defaults to video, while a missing path makes the dialog
        // constructor throw.
        int type = intent.getIntExtra("type", 0);

        RecordResultDialog dialog = new RecordResultDialog(this, path, type);
        dialog.setOnDismissCallback(new DismissFinishListener(this));
        dialog.show();
    }
}
