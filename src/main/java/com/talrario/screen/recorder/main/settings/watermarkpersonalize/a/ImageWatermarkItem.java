/*
 * Image watermark entry that stores the image path and reports its own type tag.
 */
package com.talrario.screen.recorder.main.settings.watermarkpersonalize.a;

public class ImageWatermarkItem extends WatermarkItem {

    public String path;

    @Override
    public String getItemType() {
        return "ImageItemInfo";
    }
}
