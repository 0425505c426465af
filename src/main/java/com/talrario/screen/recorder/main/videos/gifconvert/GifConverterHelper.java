/*
 * Sets up and starts one GIF conversion. It checks that the source exists, shows progress and
 * builds a timestamped output path in the GIF directory. It then configures the converter with
 * source, output and time range, attaches a ConvertTaskListener and calls prepare. Both early
 * exits call onHide, so the caller's converting flag is cleared.
 */
package com.talrario.screen.recorder.main.videos.gifconvert;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import com.talrario.screen.recorder.main.gallery.RecordMasterDirs;
import com.talrario.screen.recorder.main.gallery.StorageException;
import com.talrario.screen.recorder.main.videos.ui.ShareCuttingView;
import com.talrario.screen.recorder.report.AnalyticsReporter;
import com.talrario.screen.recorder.ui.ToastUtils;
import com.talrario.screen.recorder.utils.FileUtils;
import com.talrario.screenrecorder.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class GifConverterHelper {

    public static void convert(Context _context, String path, Pair<Long, Long> range, GifConverter converter, ShareCuttingView progressView, GifConvertCallback callback) {

        if (!FileUtils.exists(path)) {
            ToastUtils.showShort(R.string.durec_video_not_found);
            callback.onHide();
            return;
        }

        // 开始进度View
        progressView.show();

        // 构造选中的资源的结果存放地址
        String gifFilePath = createGifPath();
        // 判断选中文件path
        if (TextUtils.isEmpty(gifFilePath)) {
            // A null path means the GIF directory could not be obtained, so no conversion is
            // configured.
            callback.onHide();
            return;
        }

        converter.setSource(path);
        converter.init(gifFilePath);
        converter.setTimeRange(range.first, range.second);

        // The listener has to be attached before prepare, since its onPrepared is what starts
        // encoding.
        converter.setProgressListener(new ConvertTaskListener(converter, progressView, callback, _context, gifFilePath));
        converter.prepare();
    }

    private static String createGifPath() {

        String filePath = null;
        try {
            filePath = RecordMasterDirs.getGifDir();
            // The file name is the current local time to the second, in yyyyMMdd_HHmmss form,
            // followed by .gif.
            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date(System.currentTimeMillis()));
            filePath = filePath + File.separator + timeStamp + ".gif";
        } catch (StorageException e) {
            AnalyticsReporter.getInstance();
            AnalyticsReporter.reportError("getGifSavedPath failed", e);
        }
        return filePath;
    }
}
