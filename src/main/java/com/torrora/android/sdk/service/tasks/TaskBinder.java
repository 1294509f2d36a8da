package com.torrora.android.sdk.service.tasks;

import android.os.Binder;

import com.torrora.android.sdk.service.QuickGameSdkService;

/**
 * Binder that only queues a NoopTask; starting it has no effect.
 */
public final class TaskBinder extends Binder {
    public QuickGameSdkService service;

    public TaskBinder(QuickGameSdkService service) {
        this.service = service;
    }

    /**
     * Submits a task whose run does nothing.
     */
    public final void startTask() {
        this.service.execute(new NoopTask(this));
    }
}
