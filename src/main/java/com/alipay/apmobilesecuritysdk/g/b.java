/*
 * Queues Runnables in one process-wide FIFO list and runs them serially on a SerialWorker thread,
 * sharing worker and tasks with it under this object's lock.
 */
package com.alipay.apmobilesecuritysdk.g;

import java.util.LinkedList;

public final class b {

    private static b instance;

    Thread worker;

    LinkedList<Runnable> tasks;

    static {
        instance = new b();
    }

    public b() {
        this.worker = null;
        this.tasks = new LinkedList<Runnable>();
    }

    public static b a() {
        return instance;
    }

    public final synchronized void a(Runnable r) {
        this.tasks.add(r);
        // A running worker will pick up the new task, so a thread is started only when worker is
        // null.
        if (this.worker == null){
            this.worker = new Thread(new SerialWorker(this));
            this.worker.start();
        }
    }
    
}
