// Stand-in for the page monitor SDK: one bridge call of a Lynx page.
package com.bytedance.android.monitorV2.entity;

public class JsbInfoData {
    public String name;
    public int status;
    public String message;
    public long invokeTime;
    public long callbackTime;
    public long cost;

    public void f(String name) {
        this.name = name;
    }

    public void l(int status) {
        this.status = status;
    }

    public void m(String message) {
        this.message = message;
    }

    public void j(long invokeTime) {
        this.invokeTime = invokeTime;
    }

    public long e() {
        return invokeTime;
    }

    public void g(long callbackTime) {
        this.callbackTime = callbackTime;
    }

    public long c() {
        return callbackTime;
    }

    public void h(long cost) {
        this.cost = cost;
    }
}
