/*
 * Gathers every editing setting for one video: source path, trim, cut, music volume, captions,
 * intro and outro, background picture, rotation, crop, watermark and speed. copyFrom mirrors
 * another session into this one section by section. EditSessionManager relies on copyFrom both to
 * store a session and to hand out copies. The two static helpers supply the float tolerance and
 * the font comparison that the caption, music and speed equals methods share.
 */
package com.talrario.screen.recorder.main.videos.edit.config;

import com.talrario.screen.recorder.main.videos.edit.activities.caption.font.FontItem;

/**
 * 视频编辑器全部的信息
 */
public class EditSession {
    public String sessionId;
    /**
     * 源视频路径
     */
    public String source;
    /**
     * 裁剪
     */
    public TrimRange trim;
    /**
     * 去除中间片段
     */
    public CutConfig cut;
    /**
     * 音乐
     */
    public VolumeConfig volume;
    /**
     * 字幕
     */
    public CaptionTrack caption;
    /**
     * 片头片尾
     */
    public EditInfo info;
    /**
     * 背景图片
     */
    public PictureConfig picture;
    /**
     * 旋转
     */
    public RotateConfig rotate;
    /**
     * 画面裁切
     */
    public CropInfo crop;
    /**
     * 水印
     */
    public WaterMarkInfo watermark;
    /**
     * 加速变速
     */
    public SpeedConfig speed;

    /**
     * 拷贝
     */
    void copyFrom(EditSession session) {
        // A null source leaves this session untouched, which is what copySession passes while no
        // session is stored. Each section below follows one pattern. If the source section is
        // null, this one is cleared. Otherwise the current object is reused, or created if
        // missing, and filled by that section's copyFrom, so a reused section keeps its identity
        // for anyone already holding it.
        if (session == null) return;
        this.sessionId = session.sessionId;
        this.source = session.source;
        if (session.trim != null) {
            if (trim == null) {
                trim = new TrimRange();
            }
            trim.copyFrom(session.trim);
        } else {
            trim = null;
        }
        if (session.cut != null) {
            if (cut == null) {
                cut = new CutConfig();
            }
            cut.copyFrom(session.cut);
        } else {
            cut = null;
        }
        if (session.volume != null) {
            if (volume == null) {
                volume = new VolumeConfig();
            }
            volume.copyFrom(session.volume);
        } else {
            volume = null;
        }
        if (session.caption != null) {
            if (caption == null) {
                caption = new CaptionTrack();
            }
            caption.copyFrom(session.caption);
        } else {
            caption = null;
        }
        if (session.info != null) {
            if (info == null) {
                info = new EditInfo();
            }
            info.copyFrom(session.info);
        } else {
            info = null;
        }
        if (session.picture != null) {
            if (picture == null) {
                picture = new PictureConfig();
            }
            picture.copyFrom(session.picture);
        } else {
            picture = null;
        }
        if (session.rotate != null) {
            if (rotate == null) {
                rotate = new RotateConfig();
            }
            rotate.copyFrom(session.rotate);
        } else {
            rotate = null;
        }
        if (session.crop != null) {
            if (crop == null) {
                crop = new CropInfo();
            }
            crop.copyFrom(session.crop);
        } else {
            crop = null;
        }
        if (session.watermark != null) {
            if (watermark == null) {
                watermark = new WaterMarkInfo();
            }
            watermark.copyFrom(session.watermark);
        } else {
            watermark = null;
        }
        if (session.speed != null) {
            if (speed == null) {
                speed = new SpeedConfig();
            }
            speed.copyFrom(session.speed);
        } else {
            speed = null;
        }
    }

    @Override
    public String toString() {
        // Only sections that are set are printed, in field order.
        StringBuilder builder = new StringBuilder();
        builder.append("[VideoEditPlayerInfo]").append("\n");
        if (trim != null) {
            builder.append(trim).append("\n");
        }
        if (cut != null) {
            builder.append(cut).append("\n");
        }
        if (volume != null) {
            builder.append(volume).append("\n");
        }
        if (caption != null) {
            builder.append(caption).append("\n");
        }
        if (info != null) {
            builder.append(info).append("\n");
        }
        if (picture != null) {
            builder.append(picture).append("\n");
        }
        if (rotate != null) {
            builder.append(rotate).append("\n");
        }
        if (crop != null) {
            builder.append(crop).append("\n");
        }
        if (watermark != null) {
            builder.append(watermark).append("\n");
        }
        if (speed != null) {
            builder.append(speed).append("\n");
        }
        return builder.toString();
    }


    /**
     * Compares floats with an absolute tolerance of 1e-5 on either side. For 0.5f and 0.500001f
     * the difference is about 1e-6, so they match, while 1.0f and 1.0001f differ by 1e-4 and do
     * not. Because the bound is absolute, not relative, the test gets stricter in relative terms
     * as values grow. A NaN operand always yields false, since both comparisons fail.
     */
    public static boolean nearlyEqual(float a, float b) {
        final float diff = a - b;
        return diff < 1e-5f && diff > -1e-5f;
    }

    /**
     * Two null fonts match. A non-null first font decides through FontItem.equals, and a null
     * first font against a non-null second font does not match.
     */
    public static boolean sameFont(FontItem f1, FontItem f2) {
        if (f1 == null && f2 == null) {
            return true;
        }
        if (f1 != null) {
            return f1.equals(f2);
        }
        return false;
    }
}
