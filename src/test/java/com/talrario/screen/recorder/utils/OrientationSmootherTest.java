package com.talrario.screen.recorder.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class OrientationSmootherTest {

    @Test
    public void aRotationPassesOnlyAfterItsCountOfReadingsInARow() {
        OrientationSmoother smoother = new OrientationSmoother(3);
        assertEquals(-1, smoother.smooth(1));
        assertEquals(-1, smoother.smooth(1));
        // a reading of another rotation starts the count again
        assertEquals(-1, smoother.smooth(3));
        assertEquals(-1, smoother.smooth(1));
        assertEquals(-1, smoother.smooth(1));
        assertEquals(1, smoother.smooth(1));
        assertEquals(1, smoother.smooth(1));
    }
}
