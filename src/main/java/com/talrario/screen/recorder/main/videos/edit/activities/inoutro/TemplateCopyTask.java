/*
 * Background job that makes sure each intro template has both a horizontal and a vertical image on
 * disk, starting a download for each image that is missing.
 */
package com.talrario.screen.recorder.main.videos.edit.activities.inoutro;

import com.talrario.screen.recorder.main.videos.edit.activities.inoutro.model.InoutroTemplate;
import com.talrario.screen.recorder.main.videos.edit.activities.inoutro.model.TemplateParser;
import com.talrario.screen.recorder.net.download.FileDownloadTask;

import java.io.File;
import java.util.List;

class TemplateCopyTask implements Runnable {
    final TemplateFileManager manager;

    TemplateCopyTask(TemplateFileManager templateManager) {
        manager = templateManager;
    }

    @Override
    public void run() {
        // A null list means nothing is checked or downloaded.
        List<InoutroTemplate> templates = TemplateParser.loadIntroTemplates();
        if (templates != null) {
            for (InoutroTemplate template : templates) {
                // hasTemplate keys files by name without extension, so an existing Neon.recorder
                // counts as present for template Neon.
                if (!manager.hasTemplate(template.templateName, "/IntroOutro/Intro/Horizontal")) {
                    String savePath = manager.getTemplatePath("/IntroOutro/Intro/Horizontal")
                            + File.separator + template.templateName + ".recorder";
                    // Each writer starts at once and carries the IntroOutroFileManager tag that
                    // release passes to cancelAll.
                    FileDownloadTask writer = manager.createBitmapWriter(savePath, template.hImageUrl);
                    writer.start();
                }
                // The vertical image is checked separately, so a template can be missing just one
                // orientation.
                if (!manager.hasTemplate(template.templateName, "/IntroOutro/Intro/Vertical")) {
                    String savePath = manager.getTemplatePath("/IntroOutro/Intro/Vertical")
                            + File.separator + template.templateName + ".recorder";
                    FileDownloadTask writer = manager.createBitmapWriter(savePath, template.vImageUrl);
                    writer.start();
                }
            }
        }
    }
}
