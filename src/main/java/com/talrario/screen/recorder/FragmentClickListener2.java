package com.talrario.screen.recorder;

import android.support.v4.app.FragmentActivity;
import android.view.View;

class FragmentClickListener2 implements View.OnClickListener {

    final WelcomeGuideFirstFragment fragment;

    FragmentClickListener2(WelcomeGuideFirstFragment fragment) {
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
