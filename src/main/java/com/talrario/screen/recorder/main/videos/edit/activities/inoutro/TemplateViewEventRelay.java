/*
 * Turns intro panel events into container actions: a click reports an intro deletion, and start
 * and finish events log delete and edit events with isIntro fixed to true.
 */
package com.talrario.screen.recorder.main.videos.edit.activities.inoutro;

class TemplateViewEventRelay implements TemplateProgressListener {
    final TemplateContainer container;

    TemplateViewEventRelay(TemplateContainer templateContainer) {
        container = templateContainer;
    }

    @Override
    public void onTemplateClicked(IntroOutroPanel view) {
        // With no callback set the click is dropped.
        if (container.deleteCallback != null) {
            container.deleteCallback.onIntroDeleted();
        }
    }

    @Override
    public void onSeekStarted(int position) {
        container.notifyTemplateEvent(position, true);
    }

    @Override
    public void onSeekFinished(int position) {
        container.reportTemplateEvent(position, true);
    }
}
