/*
 * Text watermark entry that holds its text, colour and size, and reports its own type tag.
 */
package com.talrario.screen.recorder.main.settings.watermarkpersonalize.a;

public class TextWatermarkItem extends WatermarkItem {

    public String text;
    public int color;
    public float textSize;

    @Override
    public String getItemType() {
        return "TextItemInfo";
    }
}
