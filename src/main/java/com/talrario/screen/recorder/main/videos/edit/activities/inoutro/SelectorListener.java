/*
 * Passes an IntroOutroPanel's events to its TemplateContainer. A template click goes to the
 * container's delete callback. Seek start and seek finish go to the container with the position
 * and false.
 */
package com.talrario.screen.recorder.main.videos.edit.activities.inoutro;

class SelectorListener implements TemplateProgressListener {
    final TemplateContainer container;

    SelectorListener(TemplateContainer container) {
        this.container = container;
    }

    @Override
    public void onTemplateClicked(IntroOutroPanel panel) {
        // The callback is optional; with none set the click does nothing.
        if (container.deleteCallback != null) {
            container.deleteCallback.onOutroDeleted();
        }
    }

    @Override
    public void onSeekStarted(int position) {
        container.notifyTemplateEvent(position, false);
    }

    @Override
    public void onSeekFinished(int position) {
        container.reportTemplateEvent(position, false);
    }
}
