/*
 * Treats several conditions as one that holds only when all of them hold; the arguments are copied
 * into an unmodifiable set, so duplicates collapse into one entry.
 */
package com.talrario.screen.recorder.main.donation.goal;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class AllCondition implements Condition {
    private Set<Condition> conditions;

    public AllCondition(Condition... conditions) {
        this.conditions = Collections.unmodifiableSet(new HashSet<>(
                Arrays.asList(conditions)));
    }

    @Override
    public boolean isSatisfied() {
        // With no conditions the loop is skipped and the result is true.
        for(Condition condition: conditions) {
            if(!condition.isSatisfied()) {
                return false;
            }
        }
        return true;
    }
}
