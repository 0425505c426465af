/*
 * Plain data record for one feed category, ordered by its seq field so that sorting places lower
 * seq values first.
 */
package com.talrario.screen.recorder.main.videos.feed;

public class Category implements Comparable {
    public String createDate;
    public int id;
    public String name;
    public int seq;
    public int status;
    public String updateDate;

    @Override
    public int compareTo(Object another) {
        return compareSeq((Category) another);
    }

    @Override
    public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("id:" + this.id).append(" name:" + this.name).append(" seq:" + this.seq).append(" status:" + this.status).append(" updateDate:" + this.updateDate).append(" createDate:" + this.createDate);
        return b.toString();
    }

    public int compareSeq(Category another) {
        // Returns -1, 0 or 1 rather than a subtraction, e.g. seq 2 against seq 5 gives -1;
        // compareTo casts blindly, so comparing with a non-Category throws ClassCastException.
        return this.seq == another.seq ? 0 : this.seq > another.seq ? 1 : -1;
    }
}
