/*
 * Request plugin that, on each request it serves, copies ten named web files (stylesheet, scripts
 * and images) through AssetCopier into a webservice_asset folder under the record directory, then
 * returns null instead of a Response.
 */
package com.talrario.screen.recorder.main.wifitrans.server;

import com.talrario.screen.recorder.main.gallery.StorageException;
import com.talrario.screen.recorder.main.gallery.StoragePaths;

import java.io.File;
import java.util.Map;

import fi.iki.elonen.NanoHTTPD.Response;

public class WebAssetProvider implements RequestPlugin {
    private AssetCopier assetStore;

    public WebAssetProvider() {
        this.assetStore = new AssetCopier();
    }

    @Override
    public Response serve(Map<String, String> headers, Map<String, String> params, fi.iki.elonen.NanoHTTPD.IHTTPSession session, String uri) {
        extractAssets();
        return null;
    }

    /**
     * Builds the target folder under the record directory; if that lookup throws StorageException
     * the result is null, and that null is what each copyAsset call receives.
     */
    private String assetDirectory() {
        String rootDir;
        try {
            rootDir = StoragePaths.getRecordDirectory();
        } catch (StorageException e) {
            return null;
        }
        return rootDir + File.separator + "webservice_asset";
    }

    private void extractAssets() {
        // The directory is resolved again for every asset, so each copy uses the record directory
        // as it is at that moment.
        this.assetStore.copyAsset("style.css", assetDirectory());
        this.assetStore.copyAsset("jquery-3.1.1.js", assetDirectory());
        this.assetStore.copyAsset("script.js", assetDirectory());
        this.assetStore.copyAsset("durec_wifi_label.png", assetDirectory());
        this.assetStore.copyAsset("durec_wifi_video_normal.png", assetDirectory());
        this.assetStore.copyAsset("durec_wifi_video_selected.png", assetDirectory());
        this.assetStore.copyAsset("durec_wifi_image_normal.png", assetDirectory());
        this.assetStore.copyAsset("durec_wifi_image_selected.png", assetDirectory());
        this.assetStore.copyAsset("durec_wifi_button1.png", assetDirectory());
        this.assetStore.copyAsset("durec_wifi_button2.png", assetDirectory());
    }
}
