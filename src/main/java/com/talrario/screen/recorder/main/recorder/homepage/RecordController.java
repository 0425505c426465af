/*
 * Connects a status callback to the shared RecordService. attach registers the event and time
 * listeners and replays the current state and time. startRecording and stopRecording forward to
 * the service. detach unregisters the listeners and drops the service reference. Start and stop
 * calls made before attach or after detach do nothing, because the service reference is null then.
 */
package com.talrario.screen.recorder.main.recorder.homepage;

import com.talrario.screen.recorder.RecorderApplication;
import com.talrario.screen.recorder.main.recorder.ProgressListener;
import com.talrario.screen.recorder.main.recorder.RecordService;
import com.talrario.screen.recorder.main.recorder.RecorderEvents;
import com.talrario.screen.recorder.utils.TimeFormatter;

public class RecordController  {
    private RecordService recordService ;
    RecordStatusCallback callback ;
    private RecorderEvents recordListener = new RecordEventListener(this);
    private ProgressListener timeCallback = new ElapsedTimeListener(this) ;

    public void attach(RecordStatusCallback callback) {
        this.callback = callback ;
        // An existing reference is reused, but the listeners are added again on every attach.
        if(recordService == null) {
            recordService = RecordService.getInstance(RecorderApplication.getAppContext()) ;
        }
        recordService.addListener(recordListener);
        recordService.addTimeListener(timeCallback);
        if(this.callback != null) {
            int state = recordService.getState() ;
            // Service state 3 maps to status 1, states 4 or 5 map to status 2, and state 1 maps to
            // status 0. Any other state sends no status.
            if(state == 3) {
                this.callback.onStatusChanged(1);
            }else if(state == 4 || state == 5) {
                this.callback.onStatusChanged(2);
            }else if(state == 1){
                this.callback.onStatusChanged(0);
            }
            // The elapsed time is shown at attach, so the text is right before the first progress
            // tick.
            String timeText =  TimeFormatter.format(recordService.getRecordTime()) ;
            this.callback.showText(timeText);
        }
    }

    public void startRecording() {
        if(recordService != null) {
            recordService.startRecord() ;
        }
    }

    public void stopRecording() {
        if(recordService != null) {
            recordService.stopRecord(0) ;
        }
    }

    public void detach() {
        if(recordService != null) {
            recordService.removeListener(recordListener);
            recordService.removeTimeListener(timeCallback);
        }
        // Clearing the reference lets a later attach fetch the service instance again.
        recordService = null ;
    }
}
