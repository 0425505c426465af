/*
 * Reads the samples of one audio or video track on a background thread and passes them to a
 * listener in a pool of three reusable direct buffers. prepare opens the source, picks the first
 * track of the requested kind and sizes the buffers. The thread fills a free buffer for each
 * sample and publishes it; the consumer hands it back through onResult, which clears it, returns
 * it to the pool and wakes the thread. If buffers are not handed back, extraction stalls after
 * three samples. The thread ends on end of stream, the end time, stop or a read error, and then
 * releases the extractor.
 */
package com.talrario.screen.recorder.media.extract;

import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;

import com.talrario.screen.recorder.utils.Logger;
import com.talrario.screen.recorder.media.util.MediaFormatUtil;
import com.talrario.screen.recorder.media.util.OutputBuffer;
import com.talrario.screen.recorder.media.util.ResultCallback;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * the wrapper of MediaExtractor
 * extracts media samples into {@link OutputBuffer},extract task work in {@link #run()}
 * usage:
 *  <p>1.create {@link MediaExtractorWrapper} instance with {@link #MediaExtractorWrapper(String,boolean)} construction method;</p>
 *  <p>2.set {@link #setListener(EncoderListener)}(optional) for receive extracted buffers{@link EncoderListener#onBuffer} before start;</p>
 *  <p>3.prepare {@link #prepare()} before start;</p>
 *  <p>4.set extract scope with {@link #seekTo(long,long,int)}(optional, after prepare);</p>
 *  <p>5.start {@link #start}to launch task;</p>
 *  <p>6.stop {@link #stop()} when you do not want to continue</p>
 *
 * if you want extract with fixed duration,you should calculate the end time in param with {@link #seekTo(long,long,int)};
 */
public class MediaExtractorWrapper implements ResultCallback,Runnable{
    private String path;
    private boolean audio;
    private MediaExtractor extractor;
    private EncoderListener listener;
    /**
     * Free buffers; a buffer is outside the pool from the moment it is filled until onResult
     * returns it.
     */
    private final List<OutputBuffer> bufferPool=new ArrayList<>(3);
    private boolean working=false;
    private boolean prepared=false;
    /**
     * -1 until seekTo sets it; an endTimeUs of zero or less means there is no end limit.
     */
    private long startTimeUs=-1;
    private long endTimeUs=-1;
    /**
     * Defaults to 0, which is MediaExtractor.SEEK_TO_PREVIOUS_SYNC; prepare uses it before any
     * seekTo.
     */
    private int seekMode;
    /**
     * Set once the thread has started; stop uses it to tell whether the thread will release the
     * extractor.
     */
    private boolean extracting=false;

    public MediaExtractorWrapper(String path, boolean audio) {
        this.path = path;
        this.audio = audio;
        extractor=new MediaExtractor();
    }

    @Override
    public synchronized void onResult(OutputBuffer outputBuffer, boolean success) {
        outputBuffer.buffer.clear();
        bufferPool.add(outputBuffer);
        notifyAll();
    }

    /**
     * Returns the chosen track's format. Returns null when the source can't be read or has no
     * track of the requested kind; prepared then stays false, so start throws.
     */
    public synchronized MediaFormat prepare(){
        if(working){
            throw new IllegalStateException("MediaExtractorWrapper is working");
        }
        if(extractor==null){
            throw new IllegalStateException("MediaExtractorWrapper has been released");
        }
        try {
            String typePrefix=audio?"audio/":"video/";
            extractor.setDataSource(path);
            for(int i=0,N=extractor.getTrackCount();i<N;i++){
                MediaFormat format=extractor.getTrackFormat(i);
                String type=format.getString(MediaFormat.KEY_MIME);
                if(type.startsWith(typePrefix)){
                    Logger.info("mewer","prepare format:"+format);
                    bufferPool.clear();
                    // Each buffer holds KEY_MAX_INPUT_SIZE bytes, or 1024 when the format lacks
                    // that key.
                    for (int j=0;j<3;j++){
                        bufferPool.add(new OutputBuffer(this, ByteBuffer.allocateDirect(
                                MediaFormatUtil.getInt(format,MediaFormat.KEY_MAX_INPUT_SIZE,1024)),
                                new MediaCodec.BufferInfo()));
                    }
                    extractor.selectTrack(i);
                    extractor.seekTo(startTimeUs,seekMode);
                    prepared=true;
                    return format;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Any other mode becomes closest sync. Returns the time of the sample actually landed on,
     * which can differ from the request. For example, with sync samples at 4000000 and 6000000 us,
     * a request for 5000000 with previous sync returns 4000000.
     */
    public long seekTo(long startTimeUs, long endTimeUs, int seekMode) {
        if(!prepared){
            throw new IllegalStateException("MediaExtractorWrapper has not been prepared");
        }
        if(extractor==null){
            throw new IllegalStateException("MediaExtractorWrapper has been released");
        }
        if (seekMode != MediaExtractor.SEEK_TO_CLOSEST_SYNC && seekMode != MediaExtractor.SEEK_TO_NEXT_SYNC
                && seekMode != MediaExtractor.SEEK_TO_PREVIOUS_SYNC) {
            seekMode = MediaExtractor.SEEK_TO_CLOSEST_SYNC;
        }
        this.startTimeUs=Math.max(startTimeUs, 0);
        this.endTimeUs=endTimeUs;
        this.seekMode = seekMode;
        extractor.seekTo(startTimeUs,seekMode);
        // For video with previous sync, a landing after the start is retried with next sync, then
        // closest sync, then previous sync again, each only while the sample is still later than
        // the start.
        if(this.seekMode==MediaExtractor.SEEK_TO_PREVIOUS_SYNC&&!audio){
            if (extractor.getSampleTime() > startTimeUs) {
                extractor.seekTo(startTimeUs, MediaExtractor.SEEK_TO_NEXT_SYNC);
            }
            if (extractor.getSampleTime() > startTimeUs) {
                extractor.seekTo(startTimeUs, MediaExtractor.SEEK_TO_CLOSEST_SYNC);
            }
            if (extractor.getSampleTime() > startTimeUs) {
                extractor.seekTo(startTimeUs, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
            }
        }
        return extractor.getSampleTime();
    }

    public synchronized void start(){
        if(!prepared){
            throw new IllegalStateException("MediaExtractorWrapper has not been prepared");
        }
        if(extractor==null){
            throw new IllegalStateException("MediaExtractorWrapper has been released");
        }
        // A second start while the thread is working only logs a warning.
        if(working){
            Logger.warning("mewer","MediaExtractorWrapper is working");
        }else {
            extracting=true;
            working=true;
            new Thread(this,"ExtractTask").start();
        }
    }

    /**
     * Before start no thread exists, so the extractor is released here. After start, clearing
     * working makes the thread leave its loop and release the extractor itself.
     */
    public synchronized void stop(){
        if(!prepared||!extracting){
            release();
        }
        working=false;
    }

    public void setListener(EncoderListener listener){
        this.listener=listener;
    }

    @Override
    public void run() {
        if(listener!=null){
            listener.onStarted(this,audio);
        }
        OutputBuffer outputBuffer;
        try{
            while (working){
                outputBuffer=null;
                synchronized (this) {
                    // Waits in 10 ms slices because stop does not notify, so a stop is noticed
                    // within one slice.
                    while (working&&bufferPool.isEmpty()) {
                        wait(10);
                    }
                    if(!bufferPool.isEmpty()) {
                        outputBuffer = bufferPool.remove(0);
                    }
                    if(outputBuffer==null||!working){
                        break;
                    }
                    int size = extractor.readSampleData(outputBuffer.buffer, 0);
                    long time=extractor.getSampleTime();
                    int flag=0;
                    if((extractor.getSampleFlags()&MediaExtractor.SAMPLE_FLAG_SYNC)!=0){
                        flag|=MediaCodec.BUFFER_FLAG_KEY_FRAME;
                    }
                    // Samples at or after endTimeUs are treated like end of stream.
                    if(endTimeUs>0&&time>=endTimeUs){
                        size=0;
                    }
                    // already reached the end
                    if (size <= 0) {
                        Logger.info("mewer",(audio?"audio":"video")+" saw eos.");
                        break;
                    }
                    outputBuffer.timeUs=time;
                    outputBuffer.info.set(0, size, time, flag);
                    extractor.advance();
                }
                //publish
                if(listener!=null){
                    listener.onBuffer(this,audio,outputBuffer);
                }
            }
        }catch (InterruptedException | IllegalArgumentException ignore){

        }
        // This is reached on end of stream, stop, interrupt or a failed read. onStopped fires only
        // after the extractor is released.
        release();
        if(listener!=null){
            listener.onStopped(this,audio);
        }
    }

    /**
     * Once the extractor is null, later calls only clear working again.
     */
    private synchronized void release(){
        working=false;
        if(extractor!=null){
            extractor.release();
            extractor=null;
        }
    }
}
