package com.alipay.apmobilesecuritysdk.g;

import java.util.LinkedList;

public final class b {

    private static b a;

    Thread b;

    LinkedList<Runnable> c;

    static {
        a = new b();
    }

    public b() {
        this.b = null;
        this.c = new LinkedList<Runnable>();
    }

    public static b a() {
        return a;
    }

    public final synchronized void a(Runnable r) {
        this.c.add(r);
        if (this.b == null){
            this.b = new Thread(new c(this));
            this.b.start();
        }
    }
    
}
