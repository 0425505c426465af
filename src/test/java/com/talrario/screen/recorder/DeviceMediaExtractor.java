package com.talrario.screen.recorder;

import android.media.MediaExtractor;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaExtractor;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * The start's device MediaExtractor for a streaming link: as a device's does, it reads the song
 * over the network (the stand-in, through the start's hosts file) and gives its track format; an
 * unreachable link gives no track. Files stay with Robolectric's extractor (-Dmedia).
 */
@Implements(MediaExtractor.class)
public class DeviceMediaExtractor extends ShadowMediaExtractor {

    @Implementation
    @Override
    protected void setDataSource(String path) {
        if (path.startsWith("http://") || path.startsWith("https://")) {
            try {
                File copy = File.createTempFile("stream", path.substring(path.lastIndexOf('.')));
                copy.deleteOnExit();
                try (InputStream in = new URL(path).openStream()) {
                    Files.copy(in, copy.toPath(), StandardCopyOption.REPLACE_EXISTING);
                }
                DeviceMediaStore.addMedia(copy, path);
            } catch (IOException e) {
                System.out.println("device MediaExtractor: can't read " + path + ": " + e);
            }
        }
        super.setDataSource(path);
    }
}
