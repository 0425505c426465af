/*
 * Picker mode; RecommendLoadTask adds the recommended frame only in RECOMMENDED.
 */
package com.talrario.screen.recorder.main.videos.edit.activities.picture;

public enum PictureSource {
    RECOMMENDED, LOCAL
}
