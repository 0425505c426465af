/*
 * Background job that makes sure each parsed outro template has a local image file for both
 * orientations. The Horizontal and Vertical outro folders are checked separately. For each missing
 * file it starts a writer that fetches the matching image URL into it. Nothing happens when
 * parsing returns null.
 */
package com.talrario.screen.recorder.main.videos.edit.activities.inoutro;

import com.talrario.screen.recorder.main.videos.edit.activities.inoutro.model.InoutroTemplate;
import com.talrario.screen.recorder.main.videos.edit.activities.inoutro.model.TemplateParser;

import java.io.File;
import java.util.List;

class OutroCacheTask implements Runnable {
  final TemplateFileManager owner;

  OutroCacheTask(TemplateFileManager owner) {
    this.owner = owner;
  }

  @Override public void run() {
    List<InoutroTemplate> infoList = TemplateParser.loadOutroTemplates();
    if (infoList == null) {
      return;
    }

    for (InoutroTemplate template : infoList) {
      if (!owner.hasTemplate(template.templateName, "/IntroOutro/Outro/Horizontal")) {
        // For a template named sample this is the horizontal outro folder plus /sample.recorder,
        // filled from hImageUrl; the vertical file below uses vImageUrl.
        String filePath = owner.getTemplatePath("/IntroOutro/Outro/Horizontal") + File.separator + template.templateName + ".recorder";
        owner.createBitmapWriter(filePath, template.hImageUrl).start();
      }

      if (!owner.hasTemplate(template.templateName, "/IntroOutro/Outro/Vertical")) {
        String filePath = owner.getTemplatePath("/IntroOutro/Outro/Vertical") + File.separator + template.templateName + ".recorder";
        owner.createBitmapWriter(filePath, template.vImageUrl).start();
      }
    }
  }
}
