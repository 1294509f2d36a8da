/*
 * Runnable that does nothing; its constructor ignores the binder.
 */
package com.torrora.android.sdk.service.tasks;

public final class EmptyTask implements Runnable {
    public EmptyTask(TaskBinder binder) {
    }

    @Override
    public final void run() {
    }
}
