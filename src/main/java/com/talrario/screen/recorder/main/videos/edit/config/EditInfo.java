/*
 * Holds the optional intro and outro clips of the edited video and copies both from another
 * EditInfo.
 */
package com.talrario.screen.recorder.main.videos.edit.config;

/**
 * 视频编辑器 片头片尾信息
 */
public class EditInfo {
    public IntroOutroClip intro;
    public IntroOutroClip outro;

    /**
     * Each side is handled on its own. A null source clip clears this one; otherwise the existing
     * clip object is reused, or created if missing, and then filled by IntroOutroClip.copyFrom.
     */
    public void copyFrom(EditInfo other) {
        if (other.intro != null) {
            if (intro == null) {
                intro = new IntroOutroClip();
            }
            intro.copyFrom(other.intro);
        } else {
            intro = null;
        }
        if (other.outro != null) {
            if (outro == null) {
                outro = new IntroOutroClip();
            }
            outro.copyFrom(other.outro);
        } else {
            outro = null;
        }
    }

    @Override
    public String toString() {
        return ">>IntroAndOutroInfo: \n" +
                "introInfo:" + intro + "\n" +
                "outroInfo:" + outro + "\n";
    }
}
