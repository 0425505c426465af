/*
 * Reads four bundled XML resources into collections: supported resolutions, bit rates, frame
 * rates, and auto profiles keyed by id. Each method walks the pull-parser events by hand. It reads
 * child text with nextText and emits an entry when it reaches the relevant tag. Parse and I/O
 * errors are caught and printed, and whatever was collected up to that point is returned, so
 * callers may get a partial or empty collection. Text that is not an integer raises
 * NumberFormatException, which is not caught here.
 */
package com.talrario.screen.recorder.media;

import android.content.res.XmlResourceParser;
import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.talrario.screen.recorder.utils.Logger;
import com.talrario.screenrecorder.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class MediaRecordParamsParser {

    public static List<Pair<Integer, Integer>> parseSupportResolutions() {
        Logger.info("MediaRecordParamsParser", "parse support resolutions");

        // Returned as an ArrayList so that loadParams can remove its first entry.
        List<Pair<Integer, Integer>> resolutions = new ArrayList<Pair<Integer, Integer>>();
        XmlResourceParser xmlResourceParser = ContextHolder.getContext().getResources().getXml(R.xml.mrp_support_resolutions);

        // Width and height carry over between entries. A Resolution element without a Height
        // reuses the previous height, or 0 for the first entry.
        int width = 0;
        int height = 0;

        try {
            String START_TAG;
            // The first next() moves past the document start, so the loop begins on the first real
            // event.
            xmlResourceParser.next();
            int eventType = xmlResourceParser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        START_TAG = xmlResourceParser.getName();
                        Logger.info("MediaRecordParamsParser", "start_tag:" + START_TAG);
                        if (TextUtils.equals(START_TAG, "Width")) {
                            // nextText leaves the parser on the matching end tag, and the next()
                            // at the bottom of the loop steps past it, so that end tag never
                            // reaches the switch. Whitespace around the number is trimmed.
                            width = Integer.parseInt(xmlResourceParser.nextText().trim());
                        } else if (TextUtils.equals(START_TAG, "Height")) {
                            height = Integer.parseInt(xmlResourceParser.nextText().trim());
                        }
                        break;
                    case XmlPullParser.TEXT:
                        break;
                    case XmlPullParser.END_TAG:
                        // A pair is added only when Resolution closes, after its children have
                        // been read. For example, Width 1920 and Height 1080 inside one Resolution
                        // yield (1920, 1080).
                        if (TextUtils.equals(xmlResourceParser.getName(), "Resolution")) {
                            Logger.info("MediaRecordParamsParser", "Resolution :" + width + " * " + height);
                            resolutions.add(new Pair<Integer, Integer>(width, height));
                        }
                        break;
                }
                Logger.info("MediaRecordParamsParser", "\n");
                eventType = xmlResourceParser.next();
            }
            xmlResourceParser.close();
        } catch (XmlPullParserException e) {
            // On failure, the entries collected so far are still returned below.
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return resolutions;
    }

    public static List<Integer> parseSupportBitRates() {
        List<Integer> bitRates = new ArrayList<Integer>();
        XmlResourceParser xmlResourceParser = ContextHolder.getContext().getResources().getXml(R.xml.mrp_support_bitrates);

        try {
            String START_TAG;
            xmlResourceParser.next();
            int eventType = xmlResourceParser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        START_TAG = xmlResourceParser.getName();
                        Logger.info("MediaRecordParamsParser", "start_tag:" + START_TAG);
                        // Each BitRate element appends one value in document order, and duplicates
                        // are kept.
                        if (TextUtils.equals(START_TAG, "BitRate")) {
                            bitRates.add(Integer.parseInt(xmlResourceParser.nextText().trim()));
                        }
                        break;
                    case XmlPullParser.TEXT:
                        break;
                    case XmlPullParser.END_TAG:
                        break;
                }
                Logger.info("MediaRecordParamsParser", "\n");
                eventType = xmlResourceParser.next();
            }
            xmlResourceParser.close();
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitRates;
    }

    public static List<Integer> parseSupportFrameRates() {
        List<Integer> frameRates = new ArrayList<Integer>();
        XmlResourceParser xmlResourceParser = ContextHolder.getContext().getResources().getXml(R.xml.mrp_support_framerates);

        try {
            String START_TAG;
            xmlResourceParser.next();
            int eventType = xmlResourceParser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        START_TAG = xmlResourceParser.getName();
                        Logger.info("MediaRecordParamsParser", "start_tag:" + START_TAG);
                        // As with bit rates, each FrameRate element appends one value, keeping
                        // order and duplicates.
                        if (TextUtils.equals(START_TAG, "FrameRate")) {
                            frameRates.add(Integer.parseInt(xmlResourceParser.nextText().trim()));
                        }
                        break;
                    case XmlPullParser.TEXT:
                        break;
                    case XmlPullParser.END_TAG:
                        break;
                }
                Logger.info("MediaRecordParamsParser", "\n");
                eventType = xmlResourceParser.next();
            }
            xmlResourceParser.close();
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return frameRates;
    }

    public static Map<Integer, RecordProfile> parseAutoParams() {
        Map<Integer, RecordProfile> params = new HashMap<Integer, RecordProfile>();
        XmlResourceParser xmlResourceParser = ContextHolder.getContext().getResources().getXml(R.xml.mrp_auto_params);

        // All five values persist across Param elements, so a Param without a child inherits that
        // value from the previous Param.
        int width = 0;
        int height = 0;
        int bitRate = 0;
        int frameRate = 0;
        int id = 0;
        try {
            String START_TAG;
            xmlResourceParser.next();
            int eventType = xmlResourceParser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        START_TAG = xmlResourceParser.getName();
                        Logger.info("MediaRecordParamsParser", "start_tag:" + START_TAG);
                        if (TextUtils.equals(START_TAG, "Width")) {
                            width = Integer.parseInt(xmlResourceParser.nextText().trim());
                        } else if (TextUtils.equals(START_TAG, "Height")) {
                            height = Integer.parseInt(xmlResourceParser.nextText().trim());
                        } else if (TextUtils.equals(START_TAG, "BitRate")) {
                            bitRate = Integer.parseInt(xmlResourceParser.nextText().trim());
                        } else if (TextUtils.equals(START_TAG, "FrameRate")) {
                            frameRate = Integer.parseInt(xmlResourceParser.nextText().trim());
                        } else if (TextUtils.equals(START_TAG, "Param")) {
                            // The id is taken from the first attribute by position, whatever its
                            // name, and it must parse as an integer.
                            id = Integer.parseInt(xmlResourceParser.getAttributeValue(0));
                            Logger.info("MediaRecordParamsParser", "id:" + id);
                        }
                        break;
                    case XmlPullParser.TEXT:
                        break;
                    case XmlPullParser.END_TAG:
                        // When a Param closes, a profile is built from the current values. A
                        // repeated id replaces the earlier profile in the map.
                        if (TextUtils.equals(xmlResourceParser.getName(), "Param")) {
                            Logger.info("MediaRecordParamsParser", "resolution:" + width + " * " + height + " ,bitRate:" + bitRate + " frameRate:" + frameRate);
                            RecordProfile recordProfile = new RecordProfile(new Pair<Integer, Integer>(width, height),
                                    bitRate, frameRate);
                            params.put(id, recordProfile);
                        }
                        break;
                }
                Logger.info("MediaRecordParamsParser", "\n");
                eventType = xmlResourceParser.next();
            }
            xmlResourceParser.close();

            // Logged only when parsing finished without an exception.
            Logger.info("MediaRecordParamsParser", "auto params size:" + params.size());
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return params;
    }
}
