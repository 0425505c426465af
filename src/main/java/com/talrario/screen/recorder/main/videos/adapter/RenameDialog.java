package com.talrario.screen.recorder.main.videos.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.talrario.screen.recorder.ui.CustomDialog;
import com.talrario.screenrecorder.R;

/**
 * Dialog with one text field for a new video name. Its text watcher strips characters not allowed
 * in file names and enables confirm only when the name is not empty. Confirm goes to
 * RenameDialogListener; callback holds the OnRenameListener that receives the chosen name.
 */
public class RenameDialog extends CustomDialog {
    EditText nameEditor;
    OnRenameListener callback;

    public RenameDialog(Context context) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.durec_rename_dialog_layout, null);
        // The content view fills the dialog's width (-1 is MATCH_PARENT) and wraps its height (-2
        // is WRAP_CONTENT).
        view.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
        bindEditor(view);
        addContent(view);
        setPositiveButton(R.string.durec_common_confirm, new RenameDialogListener(this));
        setNegativeButton(R.string.durec_common_cancel, null);
        setCanceledOnTouchOutside(true);
    }

    private void bindEditor(View view) {
        nameEditor = view.findViewById(R.id.et_name_editor);
        nameEditor.addTextChangedListener(new RenameTextWatcher(this));
        nameEditor.setOnFocusChangeListener(new FocusListener(this));
    }

    public void setName(String name) {
        nameEditor.setText(name);
        nameEditor.setFocusable(true);
        nameEditor.setFocusableInTouchMode(true);
        nameEditor.requestFocus();
        // The whole name is selected, so typing replaces it at once.
        nameEditor.selectAll();
    }

    public void setCallback(OnRenameListener callback) {
        // A null argument is ignored and any earlier callback is kept.
        if (callback != null) {
            this.callback = callback;
        }
    }
}
