package com.velmerix.task;

import android.os.Bundle;

/**
 * AsyncTaskRunner passes a new, empty Bundle as extras to both methods.
 */
public interface TaskCallback<T> {

    /**
     * Called on the main thread with the value the task's Callable returned.
     */
    void onTaskSuccess(T result, Bundle extras);

    /**
     * Called on the main thread with what the task's Callable threw.
     */
    void onTaskFailure(Throwable ex, Bundle extras);
}
