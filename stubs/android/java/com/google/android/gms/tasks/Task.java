// Stand-in for com.google.android.gms.tasks.Task (play-services-tasks). The Firebase and
// play-services-location stand-ins here return it; the real artifact is not used because the
// real Firebase/location clients it comes with can't run here. Same contract as the real one:
// completes once, and listeners always run on the main thread (posted, even when added after
// completion).
package com.google.android.gms.tasks;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class Task<TResult> {

    private boolean complete;
    private TResult result;
    private Exception exception;
    private final List<OnCompleteListener<TResult>> listeners = new ArrayList<>();

    Task() {
    }

    public synchronized boolean isComplete() {
        return complete;
    }

    /** True when the task completed with a result rather than an exception. */
    public synchronized boolean isSuccessful() {
        return complete && exception == null;
    }

    /** The result; throws while pending, and for a failed task (with the failure as cause). */
    public synchronized TResult getResult() {
        if (!complete) {
            throw new IllegalStateException("Task is not yet complete");
        }
        if (exception != null) {
            throw new IllegalStateException("Task failed", exception);
        }
        return result;
    }

    /** The failure, or null while pending or when successful. */
    public synchronized Exception getException() {
        return exception;
    }

    /** Called on the main thread once the task is complete. */
    public Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener) {
        boolean dispatchNow;
        synchronized (this) {
            dispatchNow = complete;
            if (!dispatchNow) {
                listeners.add(listener);
            }
        }
        if (dispatchNow) {
            dispatch(listener);
        }
        return this;
    }

    boolean complete(TResult value, Exception failure) {
        List<OnCompleteListener<TResult>> toCall;
        synchronized (this) {
            if (complete) {
                return false;
            }
            complete = true;
            result = value;
            exception = failure;
            toCall = new ArrayList<>(listeners);
            listeners.clear();
        }
        for (OnCompleteListener<TResult> listener : toCall) {
            dispatch(listener);
        }
        return true;
    }

    private void dispatch(OnCompleteListener<TResult> listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onComplete(this));
    }
}
