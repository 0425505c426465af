package com.talrario.screen.recorder.main.picture.ui;

/**
 * NONE selects no tool; the other values pick the drawing tool.
 */
public enum BrushMode {
    GRID, // 方格
    PATH, // 路径
    BRUSH, // 画笔
    NONE,
}
