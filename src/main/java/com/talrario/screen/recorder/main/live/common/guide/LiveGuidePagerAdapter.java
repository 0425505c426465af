package com.talrario.screen.recorder.main.live.common.guide;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talrario.screenrecorder.R;

/**
 * The pages of the live guide, one text each.
 */
class LiveGuidePagerAdapter extends PagerAdapter {
    static final int PAGE_COUNT = 3;

    private static final int[] PAGE_TEXTS = {
            R.string.durec_live_guide_page_platform,
            R.string.durec_live_guide_page_float_window,
            R.string.durec_live_guide_page_comments,
    };

    private final Context context;

    LiveGuidePagerAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return PAGE_COUNT;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View page = LayoutInflater.from(context).inflate(R.layout.durec_live_guide_page, container, false);
        ((TextView) page.findViewById(R.id.live_guide_page_text)).setText(PAGE_TEXTS[position]);
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
