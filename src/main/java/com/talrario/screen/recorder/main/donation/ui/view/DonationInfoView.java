/*
 * Shows one donation or subscription notice as a name plus an action text, and adapts to screen
 * orientation. setDonation keeps the last valid DonationInfo and binds it by type.
 * setScreenOrientation switches the LinearLayout orientation and rebinds, which matters because
 * bindDonationInfo chooses between a one-line landscape form and a two-part portrait form from the
 * current orientation.
 */
package com.talrario.screen.recorder.main.donation.ui.view;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrario.screen.recorder.main.donation.info.DonationInfo;
import com.talrario.screenrecorder.R;

public class DonationInfoView extends LinearLayout {
    private DonationInfo donation;

    private TextView userNameView;
    private TextView actionInfoView;

    public DonationInfoView(Context context) {
        this(context, null);
    }

    public DonationInfoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DonationInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        setOrientation(HORIZONTAL);
        final LayoutInflater inflater = LayoutInflater.from(getContext());
        // Inflates into this view, so userNameView and actionInfoView become children of this
        // LinearLayout.
        View rootView = inflater.inflate(R.layout.view_donation_info, this);
        final LinearLayoutCompat.LayoutParams rootParams = new LinearLayoutCompat.LayoutParams(
                LinearLayoutCompat.LayoutParams.WRAP_CONTENT, LinearLayoutCompat.LayoutParams.WRAP_CONTENT);
        setLayoutParams(rootParams);
        userNameView = rootView.findViewById(R.id.user_name);
        actionInfoView = rootView.findViewById(R.id.action_info);
        setGravity(Gravity.CENTER);
    }

    /**
     * A null or invalid donation is ignored and the previous one stays bound. Type 0 binds as a
     * donation, type 1 as a subscription, and other types store the donation but change no text.
     */
    public void setDonation(DonationInfo donation) {
        if(donation != null && donation.isValid()) {
            this.donation = donation;
            switch (donation.getType()) {
                case 0:
                    bindDonationInfo(donation);
                    break;
                case 1:
                    bindSubscribeInfo(donation);
                    break;
                default:
                    break;
            }
        }
    }

    private void bindDonationInfo(DonationInfo donation) {

        // The formatted amount is used both as a format argument and as the search key for where
        // to enlarge the text.
        String unitText = donation.formatAmount();
        if(getOrientation() == HORIZONTAL) {
            userNameView.setTextColor(Color.WHITE);
            Drawable icon = getResources().getDrawable(R.drawable.donation_icon_landscape_layer_list);
            // setCompoundDrawables uses the drawable's own bounds, so the bounds are set to the
            // minimum size before it is attached.
            icon.setBounds(0,0,icon.getMinimumWidth(), icon.getMinimumHeight());
            userNameView.setCompoundDrawables(icon, null, null, null);
            userNameView.setCompoundDrawablePadding(8);
            final String peopleName = donation.getName();
            final int nameLength = peopleName.length();

            // The hint is formatted with an empty first argument and the amount as the second, and
            // the result is placed after the name.
            String actionText = getResources().getString(R.string.donation_hint, "", unitText);
            final int amountTextStart = actionText.indexOf(unitText);

            // In the combined text the hint starts at nameLength + 1 because of the space. With a
            // 3-character name and the amount at index 8 of the hint, the 1.5x span begins at 12.
            String text = peopleName  + " " + actionText;
            SpannableStringBuilder stringBuilder =
                    new SpannableStringBuilder(text);
            RelativeSizeSpan smallerSpan = new RelativeSizeSpan(1.5f);
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(getResources().getColor(R.color.donation_golden));
            // Only the name characters, from 0 to nameLength, get the golden colour.
            stringBuilder.setSpan(colorSpan, 0, nameLength,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            stringBuilder.setSpan(smallerSpan, 1 + nameLength + amountTextStart, nameLength + 1 + amountTextStart + unitText.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            userNameView.setText(stringBuilder, TextView.BufferType.SPANNABLE);
            // In landscape everything goes into the name view, so the action view is cleared.
            actionInfoView.setText("");

        } else {
            Drawable icon = getResources().getDrawable(R.drawable.donation_icon_portrait_layer_list);
            icon.setBounds(0,0,icon.getMinimumWidth(), icon.getMinimumHeight());
            userNameView.setCompoundDrawables(icon, null, null, null);
            userNameView.setCompoundDrawablePadding(8);
            String actionText = getResources().getString(R.string.donation_hint, "", unitText);
            int amountTextStart = actionText.indexOf(unitText);
            // In portrait the name and the hint are separate. Only the amount inside the hint is
            // enlarged by 1.5x, at its position within the hint alone.
            final SpannableStringBuilder str = new SpannableStringBuilder(actionText);
            str.setSpan(new RelativeSizeSpan(1.5f), amountTextStart, amountTextStart + unitText.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            actionInfoView.setText(str, TextView.BufferType.SPANNABLE);
            userNameView.setText(donation.getName(), TextView.BufferType.SPANNABLE);
            userNameView.setTextColor(getResources().getColor(R.color.donation_golden));
        }
    }

    private void bindSubscribeInfo(DonationInfo donation) {

        Drawable icon = getResources().getDrawable(R.drawable.subscribe_icon_layer_list);
        icon.setBounds(0,0,icon.getMinimumWidth(), icon.getMinimumHeight());
        userNameView.setCompoundDrawables(icon, null, null, null);
        userNameView.setCompoundDrawablePadding(8);
        String appName = getResources().getString(R.string.app_name);
        // The subscribe hint gets an empty first argument and the app name as the second; the
        // subscriber's name goes in its own view in subscribe brown.
        actionInfoView.setText(getResources().getString(R.string.subscribe_hint_new, "", appName));
        userNameView.setTextColor(getResources().getColor(R.color.subscribe_brown));
        userNameView.setText(donation.getName(), TextView.BufferType.SPANNABLE);

    }


    /**
     * Portrait stacks the two texts vertically and landscape puts them side by side. Other values
     * keep the current orientation, and the stored donation is bound again in every case.
     */
    public void setScreenOrientation(int orientation) {
        switch (orientation) {
            case Configuration.ORIENTATION_PORTRAIT:
                setOrientation(VERTICAL);
                break;
            case Configuration.ORIENTATION_LANDSCAPE:
                setOrientation(HORIZONTAL);
                break;
            default:
                break;
        }
        setDonation(donation);
    }

}
