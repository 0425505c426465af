/*
 * Builds the list of downloadable fonts from the JSON string stored under data pipe key 7. It
 * expects an object whose "font" array holds entries with name, url and textSize.
 */
package com.talrario.screen.recorder.main.videos.edit.activities.caption.font;

import android.content.Context;
import android.text.TextUtils;

import com.talrario.screen.recorder.main.datapipe.DataPipeManager;
import com.talrario.screen.recorder.utils.Logger;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CloudFontParser {
    /**
     * Returns null when the stored string is empty or its top level cannot be parsed; otherwise
     * returns a list, which may be empty.
     */
    public static ArrayList<CloudFontInfo> getCloudFonts(Context context) {
        ArrayList<CloudFontInfo> fonts = null;
        String pipeKey = DataPipeManager.getInstance().getPipeKey(7);
        String tag = "CloudFont";
        Logger.info(tag, pipeKey);
        if (!TextUtils.isEmpty(pipeKey)) {
            try {
                JSONArray fontArray = new JSONObject(pipeKey).getJSONArray("font");
                if (fontArray != null) {
                    fonts = new ArrayList<>();
                    for (int i = 0; i < fontArray.length(); i++) {
                        // This call sits outside the inner try, so an element that is not an
                        // object ends parsing, and the entries read so far are still returned.
                        JSONObject fontObject = fontArray.getJSONObject(i);
                        try {
                            String name = fontObject.getString("name");
                            String url = fontObject.getString("url");
                            float textSize = (float) fontObject.getDouble("textSize");
                            CloudFontInfo cloudFontInfo = new CloudFontInfo();
                            cloudFontInfo.name = name;
                            cloudFontInfo.url = url;
                            cloudFontInfo.textSize = textSize;
                            // An entry missing any of the three fields throws before this add and
                            // is skipped on its own.
                            fonts.add(cloudFontInfo);
                        } catch (JSONException ignored) {
                        }
                    }
                } else {
                    fonts = null;
                }
            } catch (JSONException ignored) {
            }
        }
        return fonts;
    }
}
