/*
 * Forwards muxing callbacks from an Mp4Muxer to the owning RepairTask's repairer. A non-null
 * error, a cancelled owner and a normal end each go to a different notification. Progress from 0
 * to 100 is rescaled into 80 to 100.
 */
package com.talrario.screen.recorder.media.mp4;

class EncoderProgressForwarder implements MuxCallback {
    final RepairTask owner;

    int lastPercent;

    EncoderProgressForwarder(RepairTask owner) {
        this.owner = owner;
        this.lastPercent = -1;
    }

    @Override
    public void onFinish(Mp4Muxer muxer, Exception error) {
        if (error != null) {
            this.owner.repairer.notifyError(this.owner, error);
        } else if (this.owner.cancelled) {
            this.owner.repairer.notifyCompleted(this.owner);
        } else {
            this.owner.repairer.notifyFinished();
        }
    }

    @Override
    public void onProgress(Mp4Muxer muxer, int progress) {
        // Map muxing progress onto the range 80-100 percent
        int percent = 80 + ((progress * 20) / 100);

        // lastPercent starts at -1, so the first call always notifies, and repeated values are
        // dropped. For example, progress 50 gives 80 + 1000 / 100 = 90.
        if (percent != this.lastPercent) {
            this.lastPercent = percent;
            this.owner.repairer.notifyProgress(percent);
        }
    }
}
