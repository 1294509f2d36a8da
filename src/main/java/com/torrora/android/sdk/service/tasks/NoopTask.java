/*
 * Package-private Runnable whose constructor ignores its binder and whose run() does nothing.
 */
package com.torrora.android.sdk.service.tasks;

final class NoopTask implements Runnable {
    NoopTask(TaskBinder binder) {
    }

    @Override
    public final void run() {
    }
}
