/*
 * Runs on the thread that b starts, taking tasks from b's queue one at a time under b's lock and
 * running each outside the lock in arrival order, until the queue is empty.
 */
package com.alipay.apmobilesecuritysdk.g;

import android.os.Process;

final class SerialWorker implements Runnable
{
    final b executor;

    SerialWorker(b executor)
    {
        this.executor = executor;
    }


    @Override
    public final void run()
    {
        try {
            Process.setThreadPriority(Process.THREAD_PRIORITY_DEFAULT);
            while(true){
                Runnable r;
                synchronized (this.executor) {
                    if (this.executor.tasks.isEmpty()) {
                        this.executor.worker = null;
                        break;
                    }
                    r = this.executor.tasks.pollFirst();
                }
                if (r != null){
                   r.run();
                }
            }
        } catch (Exception e) {
            return;
        }
        finally{
            synchronized (this.executor) {
                // Clears worker only if it still names this thread, so a newer worker that
                // a(Runnable) started after this one emptied the queue is left alone.
                if (this.executor.worker == Thread.currentThread()) {
                    this.executor.worker = null;
                }
            }
        }
    }
}
