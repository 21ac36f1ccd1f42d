// Stand-in for com.google.android.gms.tasks.OnCompleteListener (play-services-tasks), the
// listener type of the stand-in Task (see Task.java for why these are stand-ins).
package com.google.android.gms.tasks;

public interface OnCompleteListener<TResult> {
    void onComplete(Task<TResult> task);
}
