package com.mimenix.lynx.kit.debug.logcat;

/** A log event that spans a call and its answer, such as a bridge call or a request. */
public interface IAsyncEvent {
    /** The outcome, or null while it is unknown. */
    Boolean isSuccessful();

    /** How long the call took, in milliseconds. */
    long getDuration();
}
