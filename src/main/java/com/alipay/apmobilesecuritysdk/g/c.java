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
            while(!this.a.c.isEmpty()){
                Runnable r = (Runnable) this.a.c.pollFirst();
                if (r != null){
                   r.run();
                }
            }
        } catch (Exception e) {
            return;
        }
        finally{
            this.a.b = null;
        }
    }
}
