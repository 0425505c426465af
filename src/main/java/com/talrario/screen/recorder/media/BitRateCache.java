/*
 * Bit-rate version of ParamLookup. It reads a stored value and treats 0 as unset. It accepts only
 * values in MediaRecordParams.getBitrates, takes auto-parameter bit rates by index, and caps a
 * value by the smaller side of a size pair.
 */
package com.talrario.screen.recorder.media;

import android.support.v4.util.Pair;

class BitRateCache extends ParamLookup<Integer, Pair<Integer, Integer>> {

    public BitRateCache(Pair<Integer, Integer> valueHolder, int listener) {
        super(valueHolder, listener);
    }

    @Override
    public Integer getByKey(String key) {
        // Reads the stored int from MediaRecordParams.prefs with 0 as the default, so isInvalid
        // flags an entry that was never stored.
        return MediaRecordParams.prefs.getInt("v_bit_ll", 0);
    }

    @Override
    public boolean isInvalid(Integer integer) {
        return integer == 0;
    }

    @Override
    public boolean isValid(Integer integer) {
        return MediaRecordParams.getBitrates().contains(integer);
    }

    @Override
    public Integer getByIndex(int idx) {
        return MediaRecordParams.getAutoParams().get(idx).bitRate;
    }

    @Override
    public Integer resolve(Integer input, Pair<Integer, Integer> limit) {
        // The cap depends on the smaller of limit.first and limit.second: 12000000 at 1440 or above,
        // otherwise 8000000.
        if(Math.min(limit.first, limit.second) >= 1440) {
            return Math.min(input, 12000000);
        } else {
            // Example: limit (1920, 1080) has minimum 1080, so an input of 10000000 becomes
            // 8000000, while (2560, 1440) lets the same input through unchanged.
            return Math.min(input, 8000000);
        }
    }
}
