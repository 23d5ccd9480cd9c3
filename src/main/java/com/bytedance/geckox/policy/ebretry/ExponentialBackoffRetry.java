/*
 * Reruns a task on the shared handler timer with randomized, exponentially growing delays. start
 * schedules the first run only if the task is not already running. Each timer task executes the
 * task and schedules the next one while running is still set. Retrying ends on stop or once the
 * summed delay passes 5115 seconds. stop resets attempt and removes queued timer tasks of priority
 * 2.
 */
package com.bytedance.geckox.policy.ebretry;

import com.bytedance.geckox.task.HandlerTask;
import com.bytedance.geckox.task.HandlerTimerTaskManager;

import java.util.concurrent.atomic.AtomicBoolean;

public class ExponentialBackoffRetry {
    public IEBRetryTask task;
    public int totalDelay;
    public int attempt;

    public AtomicBoolean running = new AtomicBoolean();

    public ExponentialBackoffRetry(IEBRetryTask task) {
        this.task = task;
    }

    public boolean isRunning() {
        return running.get();
    }

    public void start() {
        if (running.compareAndSet(false, true)) {
            scheduleNext();
        }
    }

    public void stop() {
        if (isRunning()) {
            attempt = 0;
            // Pending runs are cancelled by the priority that EBRTimerTask reports, not by object.
            HandlerTimerTaskManager.getInstance().removeTasks(2);
            running.set(false);
        }
    }

    public void scheduleNext() {
        long dur = calculateDelay(++attempt);
        // 累计延迟大于5115s时停止
        totalDelay += dur;
        // totalDelay is in seconds and counts every scheduled delay, including the one that
        // crosses the limit, which is then never posted.
        if (totalDelay > 5115) {
            stop();
            return;
        }
        EBRTimerTask timerTask = new EBRTimerTask();
        HandlerTimerTaskManager.getInstance().postDelayed(timerTask, dur * 1000);
    }

    public class EBRTimerTask extends HandlerTask {
        @Override
        public void run() {
            task.execute();
            if (isRunning()) {
                scheduleNext();
            }
        }

        @Override
        public int getPriority() {
            return 2;
        }
    }

    public final long calculateDelay(int attempt) {
        // Delay in seconds is 5 × 2^min(attempt−2, 8) times a random factor in [0.5, 1.5),
        // floored. Attempt 1 gives 2.5 scaled, so 1 to 3 s. From attempt 10 on it is capped at
        // 1280 scaled, so 640 to 1919 s.
        return (long) Math.floor((Math.random() + 0.5) * Math.pow(2, Math.min(attempt - 2, 8)) * 5);
    }

}
