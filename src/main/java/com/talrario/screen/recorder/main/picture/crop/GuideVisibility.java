/*
 * Three settings for when crop guides show: Changing, Always or Never.
 */
package com.talrario.screen.recorder.main.picture.crop;

public enum GuideVisibility
{
    Changing,
    Always,
    Never
}
