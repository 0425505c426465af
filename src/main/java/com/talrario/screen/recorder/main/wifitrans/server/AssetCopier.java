/*
 * Copies a named file from the app's assets/wifitrans folder into a given directory on disk, byte
 * by byte through buffered streams. Each instance remembers in copiedFiles which names it has
 * already copied. The first call for a name replaces any existing destination file, while later
 * calls on the same instance skip the copy if the file is still there. Failures are only logged,
 * and a failed name is forgotten so the next call tries again.
 */
package com.talrario.screen.recorder.main.wifitrans.server;

import android.content.res.AssetManager;

import com.talrario.screen.recorder.RecorderApplication;
import com.talrario.screen.recorder.utils.Logger;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class AssetCopier {

    /**
     * Names this instance has copied or is copying; a name is added before the copy starts and
     * removed again if the copy fails.
     */
    private List<String> copiedFiles = new ArrayList<String>();

    // Copy a file in [assets/wifitrans/] to destinationDir
    // failures are only logged, not reported to the caller
    public void copyAsset(String fileName, String destinationDir) {
        if (fileName != null && destinationDir != null) {

            boolean needCopy = true;
            if (copiedFiles.contains(fileName)) {
                needCopy = false;
            } else {
                copiedFiles.add(fileName);
            }

            File destDir = new File(destinationDir);
            // A plain file sitting at the destination path is deleted so the directory can be
            // created in its place.
            if (!destDir.exists()) {
                destDir.mkdirs();
            } else if (!destDir.isDirectory()) {
                destDir.delete();
                destDir.mkdirs();
            }

            File destFile = new File(destinationDir, fileName);
            if (destFile.exists()) {
                // This is the first request for this name on this instance, so the old copy is
                // dropped rather than kept as possibly stale content.
                if (needCopy) {
                    destFile.delete();
                } else {
                    return;
                }
            }

            AssetManager assetManager = RecorderApplication.getAppContext().getAssets();

            BufferedOutputStream buffOs = null;
            BufferedInputStream buffIs = null;

            try {
                OutputStream os = null;
                InputStream is = null;

                os = new FileOutputStream(destFile);
                buffOs = new BufferedOutputStream(os);
                is = assetManager.open("wifitrans/" + fileName);

                buffIs = new BufferedInputStream(is);

                int c = -1;
                while ((c = buffIs.read()) != -1) {
                    buffOs.write(c);
                }

            } catch (IOException e) {
                Logger.error("AssetCopyer", "IOException" + e);
                // Forgetting the name and deleting the partial file means a later call starts over
                // instead of returning early on a truncated file.
                copiedFiles.remove(fileName);
                destFile.delete();
            } finally {
                if (buffOs != null) {
                    try {
                        buffOs.close();
                    } catch (IOException e) {
                        Logger.error("AssetCopyer", "IOException" + e);
                    }
                }
                if (buffIs != null) {
                    try {
                        buffIs.close();
                    } catch (IOException e) {
                        Logger.error("AssetCopyer", "IOException" + e);
                    }
                }
            }
            // Logged after a failed copy too; only the early return for an existing file skips
            // this line.
            Logger.info("AssetCopyer", "Copy file from assets/ to " + destFile.getAbsolutePath());
        }

    }
}
