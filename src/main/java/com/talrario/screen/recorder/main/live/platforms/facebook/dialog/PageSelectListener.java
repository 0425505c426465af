/*
 * Callbacks that a live target selection dialog sends back to its caller: which group, page or
 * privacy option was picked along with its display name, cancel and retry, a newly added group,
 * and an updated list of targets.
 */
package com.talrario.screen.recorder.main.live.platforms.facebook.dialog;

import com.talrario.screen.recorder.main.live.platforms.facebook.privacy.FacebookGroup;
import com.talrario.screen.recorder.ui.target.SubTarget;

import java.util.List;

/**
 * Callbacks of the live target selection dialog.
 */
public interface PageSelectListener {

    void onGroupSelected(Object val, String itemName);

    void onPageSelected(Object val, String itemName);

    void onPrivacySelected(Object val, String itemName);

    void onCancel();

    void onRetry();

    void onItemAdd(FacebookGroup group);

    void onListUpdated(List<SubTarget> data);
}
