/*
 * Contract for pages that handle the back key themselves.
 */
package com.talrario.screen.recorder;

public interface BackPressHandler {

    /**
     * 页面响应返回键。
     */
    void onBackPressed();
}
