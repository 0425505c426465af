package com.talrario.screen.recorder.preference;

import android.content.SharedPreferences;

/**
 * Base of the app's preference files: each subclass names its SharedPreferences file and every
 * value is kept there under the key given, so a put is read back by the get of the same key.
 * <p>
 * startEdit() (or clearAll()) starts a batch: the writes that follow are gathered into one pending
 * edit, and endEdit() (or clearTempInfo()) writes that edit and ends the batch. Outside a batch
 * each write is applied at once.
 */
public abstract class PreferenceStore {
    private SharedPreferences.Editor batch;

    protected abstract SharedPreferences getPreferences();

    private synchronized SharedPreferences.Editor editor() {
        return batch != null ? batch : getPreferences().edit();
    }

    private synchronized void save(SharedPreferences.Editor editor) {
        if (editor != batch) {
            editor.apply();
        }
    }

    public boolean getBoolean(String key, boolean defValue) {
        return getPreferences().getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        SharedPreferences.Editor editor = editor();
        editor.putBoolean(key, value);
        save(editor);
    }

    public int getInt(String key, int defValue) {
        return getPreferences().getInt(key, defValue);
    }

    public void putInt(String key, int value) {
        SharedPreferences.Editor editor = editor();
        editor.putInt(key, value);
        save(editor);
    }

    public long getLong(String key, long defValue) {
        return getPreferences().getLong(key, defValue);
    }

    public void putLong(String key, long value) {
        SharedPreferences.Editor editor = editor();
        editor.putLong(key, value);
        save(editor);
    }

    public float getFloat(String key, float defValue) {
        return getPreferences().getFloat(key, defValue);
    }

    public void putFloat(String key, float value) {
        SharedPreferences.Editor editor = editor();
        editor.putFloat(key, value);
        save(editor);
    }

    public String getString(String key, String defValue) {
        return getPreferences().getString(key, defValue);
    }

    public void putString(String key, String value) {
        SharedPreferences.Editor editor = editor();
        editor.putString(key, value);
        save(editor);
    }

    public void remove(String key) {
        SharedPreferences.Editor editor = editor();
        editor.remove(key);
        save(editor);
    }

    /**
     * Starts a batch, dropping any batch not yet written.
     */
    public synchronized void startEdit() {
        batch = getPreferences().edit();
    }

    /**
     * Writes the pending batch, if any, and ends it.
     */
    public synchronized void endEdit() {
        if (batch != null) {
            batch.apply();
            batch = null;
        }
    }

    public void clearAll() {
        startEdit();
    }

    public void clearTempInfo() {
        endEdit();
    }
}
