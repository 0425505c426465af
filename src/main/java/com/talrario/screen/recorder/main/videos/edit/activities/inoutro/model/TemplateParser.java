/*
 * Builds sorted intro or outro template lists from one JSON string read from the data pipe.
 * loadIntroTemplates and loadOutroTemplates pick a top-level array; parseTemplates reads each
 * entry and parseElements reads its elements through parseFrame and parseTextStyle. The two
 * failure modes differ. A missing required template key aborts the whole parse and returns null. A
 * broken element is skipped, and a template is dropped only when an element array is empty.
 */
package com.talrario.screen.recorder.main.videos.edit.activities.inoutro.model;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.talrario.screen.recorder.main.datapipe.DataPipeManager;

public class TemplateParser {

    /**
     * Returns null when the pipe holds no data or the "intro" array is missing, empty or
     * malformed; each template gets templateType 0.
     */
    public static List<InoutroTemplate> loadIntroTemplates() {
        final String jsonData = DataPipeManager.getInstance().getPipeKey(11);
        if (!TextUtils.isEmpty(jsonData)) {
            return parseTemplates(jsonData, "intro", 0);
        }
        return null;
    }

    /**
     * Reads the same pipe key as the intro loader but takes the "outro" array and tags each
     * template with templateType 1.
     */
    public static List<InoutroTemplate> loadOutroTemplates() {
        final String jsonData = DataPipeManager.getInstance().getPipeKey(11);
        if (!TextUtils.isEmpty(jsonData)) {
            return parseTemplates(jsonData, "outro", 1);
        }
        return null;
    }

    /**
     * Any JSONException here, such as a missing templateName, order, "horizontal" or "vertical",
     * is caught below. It discards every template already parsed and makes the result null.
     */
    private static List<InoutroTemplate> parseTemplates(String jsonStr, String type, int templateType) {
        try{
            JSONObject resultJsonObj = new JSONObject(jsonStr);
            JSONArray jsonArray = resultJsonObj.getJSONArray(type);
            int length = jsonArray.length();
            // An empty array falls through to return null rather than an empty list.
            if (length > 0) {
                List<InoutroTemplate> resultList = new ArrayList<>(length);
                for (int i = 0; i < length; i++) {
                    InoutroTemplate info = new InoutroTemplate();
                    JSONObject dataObj = jsonArray.getJSONObject(i);

                    String templateName = dataObj.getString("templateName");
                    int order = dataObj.getInt("order");

                    //horizontal
                    JSONObject hObj = dataObj.getJSONObject("horizontal");
                    String hImageUrl = hObj.getString("imageUrl");
                    JSONArray hArr = hObj.getJSONArray("elements");
                    List<TemplateElement> hElements = parseElements(hArr);
                    // The vertical object is read only when horizontal elements exist, so a
                    // template with an empty horizontal element array is dropped without checking
                    // its vertical part.
                    if (hElements != null) {
                        info.hElements = hElements;

                        //vertical
                        JSONObject vObj = dataObj.getJSONObject("vertical");
                        String vImageUrl = vObj.getString("imageUrl");
                        JSONArray vArr = vObj.getJSONArray("elements");

                        List<TemplateElement> vElements = parseElements(vArr);
                        // A template is added only when both element lists are non-null, so a
                        // template with an empty vertical array is also left out.
                        if (vElements != null) {
                            info.vElements = vElements;

                            info.hImageUrl = hImageUrl;
                            info.vImageUrl = vImageUrl;

                            info.templateName = templateName;
                            info.order = order;
                            info.templateType = templateType;

                            resultList.add(info);
                        }
                    }
                }
                // Sorts by order ascending, so entries with orders 3, 1, 2 come back as 1, 2, 3.
                Collections.sort(resultList);
                return resultList;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns null for an empty array. Otherwise it returns a list sorted by order, which is empty
     * when every element fails. Each element is parsed in its own try, so one bad entry does not
     * stop the rest.
     */
    private static List<TemplateElement> parseElements(JSONArray array) {
        List<TemplateElement> resultList = null;
        int arrLength = array.length();
        if (arrLength > 0) {
            resultList = new ArrayList<>(arrLength);
            for (int k = 0; k < arrLength; k++) {
                try {
                    JSONObject item = array.getJSONObject(k);
                    // The optional fields fall back to "" for missing names and 0 for a missing
                    // order instead of throwing.
                    String elementName = item.optString("name");
                    String elementFontName = item.optString("fontName");
                    int elementOrder = item.optInt("order");

                    TemplateElement element = new TemplateElement();
                    element.name = elementName;
                    element.fontName = elementFontName;
                    element.order = elementOrder;

                    FrameRect frameRect = parseFrame(item);
                    // An element without a valid frame or text style is dropped, so every listed
                    // element has both set.
                    if (frameRect != null) {
                        element.frame = frameRect;
                        TextStyle style  = parseTextStyle(item);
                        if (style != null) {
                            element.text = style;
                            resultList.add(element);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            Collections.sort(resultList);
        }
        return resultList;
    }

    /**
     * Returns null unless "frame" has width, top and left. The doubles are narrowed to float.
     */
    private static FrameRect parseFrame(JSONObject item) {
        FrameRect frameRect = null;
        try {
            JSONObject frameObj = item.getJSONObject("frame");
            float width = (float)frameObj.getDouble("width");
            float top = (float)frameObj.getDouble("top");
            float left = (float)frameObj.getDouble("left");

            frameRect = new FrameRect();
            frameRect.width = width;
            frameRect.top = top;
            frameRect.left = left;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return frameRect;
    }

    /**
     * Returns null unless "text" has gravity, size, color and lineSpacing. The color is kept as
     * the raw string.
     */
    private static TextStyle parseTextStyle(JSONObject item) {
        TextStyle style = null;
        try {
            JSONObject textObj = item.getJSONObject("text");
            int gravity = textObj.getInt("gravity");
            float size = (float)textObj.getDouble("size");
            String color = textObj.getString("color");
            float lineSpacing = (float)textObj.getDouble("lineSpacing");

            style = new TextStyle();
            style.gravity = gravity;
            style.size = size;
            style.color = color;
            style.lineSpacing = lineSpacing;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return style;
    }

}
