/*
 * The states a task can be in: working, timed out, completed or cancelled.
 */
package com.talrario.screen.recorder.main.live.platforms.youtube.task;

enum TaskState { WORKING, TIMEOUT, COMPLETED, CANCELLED }
