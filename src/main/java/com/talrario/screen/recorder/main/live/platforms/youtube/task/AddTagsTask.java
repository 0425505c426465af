/*
 * Builds the app's video tag list and sends it, with the given tag string, through
 * YouTubeApi2.setVideoTags, returning true once that call returns.
 */
package com.talrario.screen.recorder.main.live.platforms.youtube.task;

import com.talrario.screen.recorder.RecorderApplication;

import java.io.IOException;
import java.util.List;

public class AddTagsTask extends ApiTask {
    private String tag;

    public AddTagsTask(String tag) {
        this.tag = tag;
    }

    @Override
    public Object execute() throws IOException {
        return saveTags();
    }

    /**
     * An IOException propagates to the caller, and false is never returned.
     */
    public Boolean saveTags() throws IOException {
        List<String> tags = VideoTagBuilder.buildVideoTags(RecorderApplication.getAppContext());
        com.talrario.screen.recorder.main.live.platforms.youtube.YouTubeApi2.setVideoTags(tag, tags);
        return true;
    }
}
