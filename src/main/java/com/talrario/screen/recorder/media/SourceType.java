/*
 * Package-private enum naming three source kinds: bitmap, buffer and file.
 */
package com.talrario.screen.recorder.media;

enum SourceType {
    BITMAP,
    BUFFER,
    FILE
}
