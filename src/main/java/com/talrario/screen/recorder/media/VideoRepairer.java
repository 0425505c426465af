/*
 * Rebuilds a broken MP4 recording with an Mp4Repairer. repair() first checks that the source
 * exists. It then fits the requested output size to the screen's aspect ratio and picks the audio
 * and video formats, either from a recorded file whose parameters fit or by creating new ones, and
 * then starts the repairer. Preparation reports progress from 0 to 20, and the repairer's own
 * progress is mapped onto 20 to 100. The class also listens to the repairer and passes each of its
 * events on to the outer listener. cancel() clears running, and repair() and matchFormats check
 * that flag between steps.
 */
package com.talrario.screen.recorder.media;

import android.content.Context;
import android.media.MediaFormat;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.talrario.screen.recorder.media.mp4.Mp4Listener;
import com.talrario.screen.recorder.media.mp4.Mp4Repairer;
import com.talrario.screen.recorder.utils.Logger;
import com.talrario.screen.recorder.media.util.MediaFormatUtil;
import com.talrario.screen.recorder.media.util.CodecSelector;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class VideoRepairer implements Mp4Listener {
  /**
   * These recordings are searched for audio and video formats that can serve as references for the
   * repair.
   */
  private final List<File> files = new ArrayList();
  private final RepairParams formatParams = new RepairParams();
  private boolean running = false;
  private int screenWidth;
  private int screenHeight;
  /**
   * Starting at -1 means the first progress value, 0, is always sent on.
   */
  private int lastProgress = -1;
  private Mp4Repairer converter;
  private Mp4Listener listener;

  public VideoRepairer(Context context) {
    this.converter = new Mp4Repairer();
    this.converter.setCallback(this);
    WindowManager wm = (WindowManager)context.getApplicationContext().getSystemService("window");
    DisplayMetrics metrics = new DisplayMetrics();
    wm.getDefaultDisplay().getRealMetrics(metrics);
    // Taking the longer side as width and the shorter as height gives the same landscape size
    // whatever the device's current rotation.
    this.screenWidth = Math.max(metrics.widthPixels, metrics.heightPixels);
    this.screenHeight = Math.min(metrics.widthPixels, metrics.heightPixels);
  }

  public void setListener(Mp4Listener listener) {
    this.listener = listener;
  }

  public void setInputPath(String inputPath) {
    this.converter.setSourcePath(inputPath);
  }

  public void setOutputPath(String outputPath) {
    this.converter.setDestPath(outputPath);
  }

  public void addFiles(List<File> files) {
    this.files.addAll(files);
  }

  public void setFormatParams(RepairParams params) {
    this.formatParams.copyFrom(params);
  }

  public void repair() {
    if (!this.running) {
      String inputPath = this.converter.getSourcePath();
      if (TextUtils.isEmpty(inputPath) || !(new File(inputPath)).exists()) {
        // A missing source is thrown to the caller instead of going to the listener, and running
        // stays false.
        throw new IllegalArgumentException("The broken video <" + inputPath + "> is not exists");
      } else {
        this.running = true;
        this.notifyPrepared(this.converter);
        this.notifyProgress(this.converter, 0);

        try {
          this.prepare(inputPath);
          this.notifyProgress(this.converter, 20);
          // If cancel() ran while formats were being prepared, the listener gets onCancel and the
          // repairer is never started.
          if (this.running) {
            this.converter.start();
          } else {
            this.notifyDone(this.converter);
          }
        } catch (Exception e) {
          // Exceptions from preparing or starting go to the listener's onError instead of reaching
          // the caller.
          this.notifyFailure(this.converter, e);
        }

      }
    }
  }

  public void cancel() {
    this.converter.stop();
    this.running = false;
  }

  private void prepare(String inputPath) {
    this.resizeToScreen();
    this.prepareFormats(inputPath);
  }

  // Matches the output aspect ratio to the screen and aligns both sides to 16
  private void resizeToScreen() {
    int designWidth = this.screenWidth;
    int designHeight = this.screenHeight;
    int width = this.formatParams.width;
    int height = this.formatParams.height;
    // Only the longer side is changed. With a 2340x1080 screen, 1280x720 becomes width 720*2.1667,
    // about 1560, while 720x1280 becomes height 1560 instead.
    if (width >= height) {
      width = (int)((float)height * ((float)designWidth * 1.0F / (float) designHeight));
    } else {
      height = (int)((float)width * ((float)designWidth * 1.0F / (float) designHeight));
    }

    // Adding 15 and masking with -16 rounds up to the next multiple of 16. For example, 1560
    // becomes 1568, and 720 stays 720.
    this.formatParams.width = width + 15 & -16;
    this.formatParams.height = height + 15 & -16;
    String tmpl = "resize to [" + this.formatParams.width + "x" + this.formatParams.height + "] based on screen size [" + designWidth + "x" + designHeight + "]";
    Logger.i("dmre", tmpl);
  }

  private void prepareFormats(String inputPath) {
    // The flag only changes the label written to the log in matchFormats.
    boolean basic = inputPath.contains("_basic_");
    if (!this.matchFormats(basic)) {
      this.createFormats();
    }

  }

  // Looks for recorded files whose formats fit the requested parameters
  private boolean matchFormats(boolean basic) {
    Logger.i("dmre", "prepare media format from " + (basic ? "basic" : "advanced") + " recorded videos");
    boolean matchedAudio = true;
    boolean matchedVideo = true;

    try {
      // A side whose parameters are zero or negative is not checked and counts as already matched.
      boolean checkAudio = this.formatParams.sampleRate > 0 && this.formatParams.channelCount > 0;
      boolean checkVideo = this.formatParams.width > 0 && this.formatParams.height > 0 && this.formatParams.frameRate > 0;
      matchedAudio = !checkAudio;
      matchedVideo = !checkVideo;
      List<File> list = this.files;
      Iterator<File> iterator = list.iterator();
      int count = 0;

      while(true) {
        if (!iterator.hasNext()) {
          // An exhausted or empty list returns false, even when neither side needed checking, and
          // then createFormats builds new formats.
          return false;
        }

        File file = iterator.next();
        if (!this.running) {
          return false;
        }

        count++;
        // File progress fills 0 to 20. With three files the values are 6, 13 and 20.
        this.notifyProgress(this.converter, count * 20 / list.size());
        MediaFormat[] formats = CodecSelector.getTrackFormats(file.getPath());
        // Once a side matches it is not checked again, so the first file that fits fixes that
        // format. A file that fails the check clears the repairer's format for that side.
        if (checkVideo && !matchedVideo) {
          // Index 1 of the returned array is used as the video format and index 0 as the audio
          // format.
          matchedVideo = this.checkVideoFormat(this.formatParams, formats[1]);
        }

        if (checkAudio && !matchedAudio) {
          matchedAudio = this.checkAudioFormat(this.formatParams, formats[0]);
        }

        if (matchedAudio && matchedVideo) {
          return true;
        }
      }
    } catch (Exception e) {
      // Any failure while reading track formats makes creating fresh formats the fallback.
      return false;
    }
  }

  private void createFormats() {
    // The video format is AVC and the audio format is AAC at 128000 bit/s, both built from the
    // requested parameters.
    MediaFormat formatVideo = CodecSelector.createVideoFormat("video/avc", -1, -1, this.formatParams.width, this.formatParams.height, this.formatParams.frameRate);
    MediaFormat formatAudio = CodecSelector.createAudioFormat("audio/mp4a-latm", this.formatParams.sampleRate, this.formatParams.channelCount, 128000);
    if (formatVideo != null) {
      formatVideo.setInteger("frame-rate", this.formatParams.frameRate);
      // The width, height, sample rate and channel count from the created formats are copied back,
      // so the checks below compare against those values.
      this.formatParams.width = formatVideo.getInteger("width");
      this.formatParams.height = formatVideo.getInteger("height");
    }

    if (formatAudio != null) {
      this.formatParams.sampleRate = formatAudio.getInteger("sample-rate");
      this.formatParams.channelCount = formatAudio.getInteger("channel-count");
    }

    // The repairer gets a created format only if it passes the check, including the codec-specific
    // data keys. Otherwise that side is set to null. A null format leaves the repairer untouched.
    this.checkAudioFormat(this.formatParams, formatAudio);
    this.checkVideoFormat(this.formatParams, formatVideo);
  }

  private boolean checkAudioFormat(RepairParams params, MediaFormat refFormat) {
    boolean matched = false;
    if (refFormat != null) {
      // A reference format is accepted only if its sample rate and channel count match and it
      // carries csd-0.
      if (params.sampleRate == MediaFormatUtil.getInt(refFormat, "sample-rate", -1) && params.channelCount == MediaFormatUtil.getInt(refFormat, "channel-count", -1) && refFormat.containsKey("csd-0")) {
        this.converter.setAudioFormat(refFormat);
        matched = true;
      } else {
        this.converter.setAudioFormat((MediaFormat)null);
      }
    }

    return matched;
  }

  private boolean checkVideoFormat(RepairParams params, MediaFormat refFormat) {
    boolean matched = false;
    if (refFormat != null) {
      // A video reference needs a matching width and height plus both csd-0 and csd-1. Its frame
      // rate is then replaced with the requested one.
      if (params.width == MediaFormatUtil.getInt(refFormat, "width", -1) && params.height == MediaFormatUtil.getInt(refFormat, "height", -1) && refFormat.containsKey("csd-0") && refFormat.containsKey("csd-1")) {
        refFormat.setInteger("frame-rate", params.frameRate);
        this.converter.setVideoFormat(refFormat);
        matched = true;
      } else {
        this.converter.setVideoFormat((MediaFormat)null);
      }
    }

    return matched;
  }

  private void notifyPrepared(Mp4Repairer converter) {
    if (this.listener != null) {
      this.listener.onStart(converter);
    }

  }

  private void notifyOutput(Mp4Repairer converter, String outputPath) {
    if (this.listener != null) {
      this.listener.onFinish(converter, outputPath);
    }

  }

  private void notifyProgress(Mp4Repairer converter, int progress) {
    if (progress != this.lastProgress) {
      this.lastProgress = progress;
      if (this.listener != null) {
        this.listener.onProgress(converter, progress);
      }
    }

  }

  private void notifyDone(Mp4Repairer converter) {
    if (this.listener != null) {
      // A repair that ends without starting the repairer, or a cancel reported by the repairer,
      // reaches the listener as onCancel.
      this.listener.onCancel(converter);
    }

  }

  private void notifyFailure(Mp4Repairer converter, Exception e) {
    Logger.i("dmre", "notifyError: " + e);
    if (this.listener != null) {
      this.listener.onError(converter, e);
    }

  }

  @Override
  public void onStart(Mp4Repairer converter) {
  }

  // The repair itself covers the progress range 20..100
  @Override
  public void onProgress(Mp4Repairer converter, int progress) {
    // For example, a repairer progress of 50 is reported as 20 + 50*80/100 = 60.
    this.notifyProgress(converter, 20 + progress * 80 / 100);
  }

  @Override
  public void onFinish(Mp4Repairer converter, String output) {
    this.notifyOutput(converter, output);
  }

  @Override
  public void onError(Mp4Repairer converter, Exception e) {
    this.notifyFailure(converter, e);
  }

  @Override
  public void onCancel(Mp4Repairer converter) {
    this.notifyDone(converter);
  }
}
