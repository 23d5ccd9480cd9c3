// Stand-in for the push component's task kinds, which choose the thread a push task runs on.
package com.lm.components.push.depend;

public enum NetTaskType {
    DATABASE, NETWORK, IO, IMMEDIATE, NORMAL
}
