/*
 * Polls the subscriber count on a Timer and passes each result on to every GoalListener. The
 * single instance schedules GoalPollTask at construction with no initial delay, and
 * LiveGoalCallback reports back through notifyProgress and notifyReset.
 */
package com.talrario.screen.recorder.main.donation.goal;

import java.util.Collections;
import java.util.Set;
import java.util.Timer;
import java.util.concurrent.ConcurrentHashMap;

public class GoalPoller {
    private final Timer timer = new Timer();
    /**
     * The set is concurrent, so listeners can be added or removed while a callback iterates over
     * it.
     */
    Set<GoalListener> listeners =
            Collections.newSetFromMap(new ConcurrentHashMap<GoalListener, Boolean>());

    private static GoalPoller instance = new GoalPoller();

    public static GoalPoller getInstance() {
        return instance;
    }

    private GoalPoller() {
        // Poll the subscriber count every 8 seconds
        timer.schedule(new GoalPollTask(this), 0L, 8000L);
    }

    void notifyProgress(int progress) {
        for(GoalListener listener: listeners) {
            listener.onProgress(progress);
        }
    }

    final void notifyReset() {
        for(GoalListener listener: listeners) {
            listener.onReset();
        }
    }

    public void addListener(GoalListener listener) {
        listeners.add(listener);
    }

    public void removeListener(GoalListener listener) {
        listeners.remove(listener);
    }
}
