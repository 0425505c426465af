package com.talrario.screen.recorder;

import android.support.v4.app.FragmentActivity;
import android.view.View;

class FragmentClickListener implements View.OnClickListener {
    final WindowGuideFragment fragment;

    FragmentClickListener(WindowGuideFragment windowGuideFragment) {
        fragment = windowGuideFragment;
    }

    @Override
    public void onClick(View v) {
        FragmentActivity activity = fragment.getActivity();
        // Only a WelcomeActivity host shows its next page. A detached or different host
        // ignores the click.
        if (activity != null && activity instanceof WelcomeActivity) {
            ((WelcomeActivity) activity).showNextPage();
        }
    }
}
