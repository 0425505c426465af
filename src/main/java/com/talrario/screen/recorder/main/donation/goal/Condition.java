/*
 * A yes/no check that AllCondition combines with others.
 */
package com.talrario.screen.recorder.main.donation.goal;

public interface Condition {
    boolean isSatisfied();
}
