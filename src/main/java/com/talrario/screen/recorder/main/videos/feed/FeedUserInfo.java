/*
 * Holds a feed author's id, name, avatar address and video count as public fields, with a toString
 * that joins all four into one labeled string.
 */
package com.talrario.screen.recorder.main.videos.feed;

public class FeedUserInfo {
    public int id;
    // 昵称
    public String name;
    // 头像
    public String avatarUrl;
    // 视频数
    public int videoCount;

    @Override
    public String toString() {
        return  "id:" + id
                + " name:" + name
                + " avatarUrl:" + avatarUrl
                + " videoCount:" + videoCount;
    }
}
