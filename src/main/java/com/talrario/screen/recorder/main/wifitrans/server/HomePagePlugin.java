/*
 * Builds the single HTML page of the Wi-Fi transfer site. serve ignores the URI and always returns
 * this page, so in the plugin chain no plugin added after this one ever runs. buildMainPage loads
 * the mainpage.html asset and fills its @ placeholders with asset URLs under /webservice_asset/,
 * the video and image lists, and localized labels. The list builders scan fixed recording, edit,
 * screenshot and GIF directories, sort the files newest first with FileTimeComparator, and render
 * each one through an item template into a link under serverUrl.
 */
package com.talrario.screen.recorder.main.wifitrans.server;

import android.content.res.Resources;
import android.text.format.Formatter;

import com.talrario.screen.recorder.RecorderApplication;
import com.talrario.screen.recorder.main.gallery.VideoEditPaths;
import com.talrario.screen.recorder.main.gallery.RecordMasterDirs;
import com.talrario.screenrecorder.R;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import fi.iki.elonen.NanoHTTPD.Response.IStatus;
import fi.iki.elonen.NanoHTTPD;
import fi.iki.elonen.NanoHTTPD.Response;
import fi.iki.elonen.NanoHTTPD.Response.Status;

public class HomePagePlugin implements RequestPlugin {

    /**
     * Overwritten by the constructor, so rendered links always use the host and port passed there.
     */
    private String serverUrl = "http://172.0.0.1:80";
    private String assetBaseUrl;

    /**
     * Sorts all scanned directories together, not each directory on its own.
     */
    private Comparator<File> fileTimeComparator = new FileTimeComparator();

    public HomePagePlugin(String hostName, int port) {
        this.serverUrl = "http://" + hostName + ":" + port;
        this.assetBaseUrl = serverUrl + "/webservice_asset/";
    }

    @Override
    public Response serve(Map<String, String> headers, Map<String, String> parms, fi.iki.elonen.NanoHTTPD.IHTTPSession session, String uri) {
        // The page is rebuilt on every request, so the lists show the files present at that
        // moment.
        return newResponse(Status.OK, "text/html", buildMainPage());
    }

    public static Response newResponse(IStatus status, String mimeType, String content) {

        Response response = NanoHTTPD.newFixedLengthResponse(status, mimeType, content);
        response.addHeader("Accept-Ranges", "bytes");
        return response;
    }

    // read asset/wifitrans/mainpage.html to String
    // replace the key word of mainpage to real data
    private String buildMainPage() {
        // read mainpage.html
        String mainpageTemplate = new AssetTextLoader().readAsset("mainpage.html");

        // Replacements are literal and run in this order, and the label tokens are replaced
        // afterwards over the whole page, including the inserted lists.
        mainpageTemplate = mainpageTemplate.replace("@style", assetBaseUrl + "style.css").replace("@jquery", assetBaseUrl + "jquery-3.1.1.js")
                .replace("@script", assetBaseUrl + "script.js").replace("@label", assetBaseUrl + "durec_wifi_label.png")
                .replace("@video_navi_normal", assetBaseUrl + "durec_wifi_video_normal.png")
                .replace("@video_navi_selected", assetBaseUrl + "durec_wifi_video_selected.png")
                .replace("@image_navi_normal", assetBaseUrl + "durec_wifi_image_normal.png")
                .replace("@image_navi_selected", assetBaseUrl + "durec_wifi_image_selected.png")
                .replace("@video_selected", assetBaseUrl + "durec_wifi_video_selected.png")
                .replace("@image_normal", assetBaseUrl + "durec_wifi_image_normal.png")
                .replace("@selectall_bg", assetBaseUrl + "durec_wifi_button1.png")
                .replace("@download_bg", assetBaseUrl + "durec_wifi_button2.png")
                .replace("@videos", buildVideoList())
                .replace("@images", buildImageList());
        Resources resources = RecorderApplication.getAppContext().getResources();
        // Label text comes from app resources, so the page follows the device language.
        mainpageTemplate = mainpageTemplate.replace("@multilan_video", resources.getString(R.string.durec_wifi_transfer_video))
                .replace("@multilan_image", resources.getString(R.string.durec_wifi_transfer_image))
                .replace("@multilan_filename", resources.getString(R.string.durec_wifi_transfer_file_name))
                .replace("@multilan_size", resources.getString(R.string.durec_common_size))
                .replace("@multilan_selectall", resources.getString(R.string.durec_wifi_transfer_select_all))
                .replace("@multilan_unselectall", resources.getString(R.string.durec_wifi_transfer_unselect_all))
                .replace("@multilan_download", resources.getString(R.string.durec_wifi_transfer_download));

        return mainpageTemplate;
    }

    // build video list to html content
    private String buildVideoList() {
        // The item template is read once and reused for every file.
        String videoListTemplate = new AssetTextLoader().readAsset("video_item.html");
        StringBuilder result = new StringBuilder();

        List<String> videoDirsOrder = new ArrayList<String>();
        Map<String, String> videoDirsPathMap = new HashMap<String, String>();

        // Record dirs come first, video edit dirs are the second order
        for (String videoEditDir : VideoEditPaths.getRecordDirs()) {
            // Record files are linked at the server root and edit files under /VideoEdit; a
            // directory found in both lists keeps the later prefix in the map and is scanned
            // twice.
            videoDirsPathMap.put(videoEditDir, "");
            videoDirsOrder.add(videoEditDir);
        }
        for (String videoDir : VideoEditPaths.getVideoEditDirs()) {
            videoDirsPathMap.put(videoDir, "/VideoEdit");
            videoDirsOrder.add(videoDir);
        }

        List<File> videoListFiles = new ArrayList<File>();
        Map<File, String> videoListFilePath = new HashMap<File, String>();
        for (String dirPath : videoDirsOrder) {
            if (dirPath != null) {
                String parentDir = videoDirsPathMap.get(dirPath);

                File dir = new File(dirPath);
                // Missing paths and plain files are skipped, and a null result from listFiles, as
                // on a read error, skips the directory too.
                if (dir.exists() && !dir.isFile()) {
                    File[] fileInDir = dir.listFiles(videoFilter);
                    if (fileInDir == null) {
                        continue;
                    }
                    for (File file : fileInDir) {
                        videoListFilePath.put(file, parentDir);
                        videoListFiles.add(file);
                    }
                }
            }
        }

        Collections.sort(videoListFiles, fileTimeComparator);
        for (File fileItem : videoListFiles) {
            String item = renderVideoItem(videoListTemplate, fileItem, videoListFilePath.get(fileItem) + File.separator + fileItem.getName());
            result.append(item);
        }
        return result.toString();
    }

    private String renderVideoItem(String template, File file, String filePath) {
        String fileAbsPath = serverUrl + filePath;

        String fileName = file.getName();
        long fileLen = file.length();
        // Turns the byte count into human-readable size text using the app context's locale.
        String length = Formatter.formatFileSize(RecorderApplication.getAppContext(), fileLen);

        String target = template.replace("@video_url", fileAbsPath)
                .replace("@video-name", fileName)
                .replace("@video-size", length);

        return target;
    }

    // build image list to html content
    private String buildImageList() {
        String imageListTemplate = new AssetTextLoader().readAsset("image_item.html");
        StringBuilder result = new StringBuilder();

        List<String> imageDirsOrder = new ArrayList<String>();
        Map<String, String> imageDirsMap = new HashMap<String, String>();

        // Screenshots, edits and GIFs are linked under /RecordMasterScreenshots, /RecordMasterEdit
        // and /GIF respectively; renderImageItem appends this prefix to serverUrl.
        for (String dirPath : RecordMasterDirs.getScreenshotDirs()) {
            imageDirsOrder.add(dirPath);
            imageDirsMap.put(dirPath, "/RecordMasterScreenshots");
        }

        for (String dirPath : RecordMasterDirs.getEditDirs()) {
            imageDirsOrder.add(dirPath);
            imageDirsMap.put(dirPath, "/RecordMasterEdit");
        }

        for (String dirPath : RecordMasterDirs.getGifDirs()) {
            imageDirsOrder.add(dirPath);
            imageDirsMap.put(dirPath, "/GIF");
        }

        List<File> imageListFiles = new ArrayList<File>();
        Map<File, String> imageListFilePath = new HashMap<File, String>();
        for (String dirPath : imageDirsOrder) {
            if (dirPath != null) {
                String parentDir = imageDirsMap.get(dirPath);
                File dir = new File(dirPath);
                if (dir.exists() && !dir.isFile()) {
                    File[] fileInDir = dir.listFiles(imageFilter);
                    if (fileInDir == null) {
                        continue;
                    }
                    for (File file : fileInDir) {
                        imageListFiles.add(file);
                        imageListFilePath.put(file, parentDir);
                    }
                }
            }
        }

        Collections.sort(imageListFiles, fileTimeComparator);
        for (File fileItem : imageListFiles) {
            // File keys are compared by path, so the prefix looked up here is the one stored for
            // that file's directory.
            String item = renderImageItem(imageListTemplate, fileItem, imageListFilePath.get(fileItem) + File.separator + fileItem.getName());
            result.append(item);
        }

        return result.toString();
    }

    private String renderImageItem(String template, File file, String filePath) {
        String fileAbsPath = serverUrl + filePath;
        String fileName = file.getName();
        long fileLen = file.length();
        String length = Formatter.formatFileSize(RecorderApplication.getAppContext(), fileLen);

        String target = template.replace("@image_url", fileAbsPath)
                .replace("@image-name", fileName)
                .replace("@image-size", length);

        return target;
    }

    private FilenameFilter videoFilter = new FilenameFilter() {

        @Override
        public boolean accept(File dir, String filename) {
            // The suffix match is case-sensitive, so "clip.MP4" is left out of the list.
            if (filename.endsWith(".mp4")) {
                return true;
            }
            return false;
        }
    };

    private FilenameFilter imageFilter = new FilenameFilter() {

        @Override
        public boolean accept(File dir, String filename) {
            // Same case-sensitive rule; these four suffixes are among the types FileResourcePlugin
            // recognizes by name.
            if (filename.endsWith(".jpg") || filename.endsWith(".jpeg") || filename.endsWith(".png") || filename.endsWith(".gif")) {
                return true;
            }
            return false;
        }
    };
}
