package com.talrario.screen.recorder;

import android.support.v4.app.FragmentActivity;
import android.view.View;

class FirstGuideClickListener implements View.OnClickListener {

    final WelcomeGuideFirstFragment fragment;

    FirstGuideClickListener(WelcomeGuideFirstFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        FragmentActivity activity = fragment.getActivity();
        if (activity != null && activity instanceof WelcomeActivity) {
            ((WelcomeActivity) activity).showNextPage();
        }
    }
}
