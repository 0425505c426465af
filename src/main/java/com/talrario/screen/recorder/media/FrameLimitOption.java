/*
 * Frame-rate option for ParamLookup. Values come from the v_frame_ll preference or the
 * auto-parameter table. A value is accepted only if MediaRecordParams lists it, 0 is reported
 * invalid, and resolving caps it at 60.
 */
package com.talrario.screen.recorder.media;

class FrameLimitOption extends ParamLookup<Integer, Integer> {
    public FrameLimitOption(Integer key, int defValue) {
        super(key, defValue);
    }

    @Override
    public Integer resolve(Integer fps, Integer frameRate) {
        return Math.min(fps, 60);
    }

    @Override
    public boolean isInvalid(Integer fps) {
        return fps == 0;
    }

    @Override
    public boolean isValid(Integer fl) {
        return MediaRecordParams.getFrameRates().contains(fl);
    }

    @Override
    public Integer getByIndex(int index) {
        return MediaRecordParams.getAutoParams().get(index).frameRate;
    }

    @Override
    public Integer getByKey(String key) {
        // The key argument is ignored because the preference name is fixed.
        return MediaRecordParams.prefs.getInt("v_frame_ll", 0);
    }
}
