// Stand-in for the push component's thread-pool dependency, which the app implements.
package com.lm.components.push.depend;

public interface IPushThreadPool {
    void submitTask(Runnable runnable, String taskName, NetTaskType type);
}
