// Stand-in for com.google.android.gms.tasks.TaskCompletionSource (play-services-tasks): the
// producer side of the stand-in Task, used by the Firebase and location stand-ins to complete
// the Tasks they return (see Task.java for why these are stand-ins).
package com.google.android.gms.tasks;

public class TaskCompletionSource<TResult> {

    private final Task<TResult> task = new Task<>();

    public Task<TResult> getTask() {
        return task;
    }

    /** Completes the task successfully; throws if it is already complete. */
    public void setResult(TResult result) {
        if (!task.complete(result, null)) {
            throw new IllegalStateException("Task is already complete");
        }
    }

    /** Completes the task with a failure; throws if it is already complete. */
    public void setException(Exception e) {
        if (e == null) {
            throw new NullPointerException("Exception must not be null");
        }
        if (!task.complete(null, e)) {
            throw new IllegalStateException("Task is already complete");
        }
    }
}
