/*
 * Reads a text file from assets/wifitrans into a String, decoding it with the platform default
 * charset through a 1024-char buffer, and returns an empty string when the asset can't be opened
 * or read.
 */
package com.talrario.screen.recorder.main.wifitrans.server;

import android.content.res.AssetManager;

import com.talrario.screen.recorder.RecorderApplication;
import com.talrario.screen.recorder.utils.Logger;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;

//读取assets/wifitrans下的内容，返回String类型
public class AssetTextLoader {

    private char[] buffer;
    private StringBuilder content;

    public String readAsset(String fileName) {
        AssetManager assetManager = RecorderApplication.getAppContext().getAssets();
        // Both are reallocated on every call, so text from an earlier call never carries into the
        // next result.
        buffer = new char[1024];
        content = new StringBuilder();
        // Set only after the whole read finishes, so a failure partway through returns "" rather
        // than partial text.
        String result = "";
        try (InputStream inputStream = assetManager.open("wifitrans/" + fileName);
             Reader reader = new InputStreamReader(inputStream)) {
            int readSize = 0;
            while ((readSize = reader.read(buffer)) != -1) {
                content.append(buffer, 0, readSize);
            }
            result = content.toString();
            Logger.info("AssetLoader", "FileName:" + fileName);
            Logger.info("AssetLoader", "Content:" + result);
        } catch (IOException e) {
            Logger.error("AssetLoader", "A IO exception occur when load file " + fileName);
            Logger.error("AssetLoader", "Detail" + e);
        }

        return result;
    }
}
