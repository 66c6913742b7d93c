package com.alipay.apmobilesecuritysdk.g;

import android.os.Process;

final class c implements Runnable
{
    final b a;

    c(b executor)
    {
        this.a = executor;
    }


    @Override
    public final void run()
    {
        try {
            Process.setThreadPriority(Process.THREAD_PRIORITY_DEFAULT);
            while(true){
                Runnable r;
                synchronized (this.a) {
                    if (this.a.c.isEmpty()) {
                        this.a.b = null;
                        break;
                    }
                    r = (Runnable) this.a.c.pollFirst();
                }
                if (r != null){
                   r.run();
                }
            }
        } catch (Exception e) {
            return;
        }
        finally{
            synchronized (this.a) {
                if (this.a.b == Thread.currentThread()) {
                    this.a.b = null;
                }
            }
        }
    }
}
