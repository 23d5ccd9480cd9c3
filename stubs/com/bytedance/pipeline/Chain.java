// Stand-in for the pipeline library: a chain of steps that hands each step's output to the next,
// with data shared by all steps of one run.
package com.bytedance.pipeline;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class Chain {
    public interface Step {
        Object run(Chain chain, Object input) throws Exception;
    }

    private final List<Step> steps = new ArrayList<>();
    private final Map<String, Object> data = new ConcurrentHashMap<>();

    public Chain addStep(Step step) {
        steps.add(step);
        return this;
    }

    public void putData(String key, Object value) {
        data.put(key, value);
    }

    public Object getData(String key) {
        return data.get(key);
    }

    public Object proceed(Object input) throws Exception {
        Object value = input;
        for (Step step : steps) value = step.run(this, value);
        return value;
    }
}
