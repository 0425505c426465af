package com.talrario.screen.recorder.preference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PreferenceStoreTest {

    private final PreferenceStore store = new PreferenceStore() {
        @Override
        protected SharedPreferences getPreferences() {
            return RuntimeEnvironment.getApplication().getSharedPreferences("sp_test", Context.MODE_PRIVATE);
        }
    };

    @Test
    public void valuesRoundTripUnderTheirKey() {
        assertEquals(3, store.getInt("n", 3));
        store.putInt("n", 5);
        store.putString("s", "x");
        assertEquals(5, store.getInt("n", 3));
        assertEquals("x", store.getString("s", null));
        store.remove("s");
        assertNull(store.getString("s", null));
    }

    @Test
    public void batchedWritesLandWhenTheBatchEnds() {
        store.startEdit();
        store.putString("a", "1");
        store.remove("b");
        assertNull(store.getString("a", null));
        store.endEdit();
        assertEquals("1", store.getString("a", null));
    }
}
