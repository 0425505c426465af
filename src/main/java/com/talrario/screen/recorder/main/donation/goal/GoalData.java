/*
 * Mutable state of one goal, which listeners read after each change.
 */
package com.talrario.screen.recorder.main.donation.goal;

public class GoalData {
    public int mode;
    float startValue;
    public String currentLabel;
    public String goalLabel;
    public int percent;
}
