/*
 * Carries one feed video's data as public fields: ids, author, name, media addresses, date
 * strings, status, label, description, optional author info and a skip position. Two instances are
 * equal, and hash alike, whenever their ids match, so sets and maps holding FeedVideo merge
 * entries with the same id even when their other fields differ.
 */
package com.talrario.screen.recorder.main.videos.feed;

public class FeedVideo {
    public int id;
    public int labelId;
    public String author;
    // 名字
    public String name;
    // 播放地址
    public String videoUrl;
    // 视频封面
    public String imageUrl;
    // 发布时间
    public String sourceCreateDate;
    // 更新时间
    public String updateDate;
    // 创建时间
    public String createDate;
    // 状态
    public int status;
    // 标签名字
    public String labelName;
    // 视频描述
    public String desc;
    // 用户信息
    public FeedUserInfo userInfo;

    // 快进的位置
    public int skipSecond;

    @Override
    public int hashCode() {
        // The id alone is the hash, which keeps hashCode consistent with the id-only equals below.
        return id;
    }

    @Override
    public boolean equals(Object o) {
        return (o instanceof FeedVideo) && ((FeedVideo) o).id == id;
    }

    @Override
    public String toString() {
        // A null userInfo prints as an empty string rather than as null.
        return "id:" + id
                + " labelId:" + labelId
                + " author:" + author
                + " name:" + name
                + " videoUrl:" + videoUrl
                + " imageUrl:" + imageUrl
                + " sourceCreateDate:" + sourceCreateDate
                + " updateDate:" + updateDate
                + " createDate:" + createDate
                + " status:" + status
                + " labelName:" + labelName
                + " desc:" + desc
                + " userInfo:" + (userInfo != null ? userInfo : "")
                + " skipSecond:" + skipSecond;
    }
}
