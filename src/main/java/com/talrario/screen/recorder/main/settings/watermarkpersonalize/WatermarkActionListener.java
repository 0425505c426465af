/*
 * Callbacks from a watermark row's delete and edit buttons, each given that row's item.
 */
package com.talrario.screen.recorder.main.settings.watermarkpersonalize;

import com.talrario.screen.recorder.main.settings.watermarkpersonalize.a.WatermarkItem;

interface WatermarkActionListener {

    void onDelete(WatermarkItem item);

    void onEdit(WatermarkItem item);
}
