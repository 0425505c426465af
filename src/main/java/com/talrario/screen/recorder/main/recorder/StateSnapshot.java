package com.talrario.screen.recorder.main.recorder;

import com.talrario.screen.recorder.media.CutMarker;

/**
 * Cut marker tied to a RecordService, holding two ids that both start at -1.
 */
class StateSnapshot implements CutMarker {
    final RecordService owner;
    int lastId = -1;
    int pendingId = -1;

    StateSnapshot(RecordService recordService) {
        this.owner = recordService;
    }
}
