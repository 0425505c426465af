/*
 * Plain holder of UTM values for ReferrerBuilder; any null or empty field is left out of the
 * referrer.
 */
package com.talrario.screen.recorder.report.referrer;

public class ReferrerParams {
    public String campaign;
    public String source = "apps";
    public String medium;
    public String term;
    public String content;
}
