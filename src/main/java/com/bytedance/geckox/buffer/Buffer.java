package com.bytedance.geckox.buffer;

import java.io.File;
import java.io.IOException;

/**
 * Where downloaded bytes go, written from a position on.
 */
public interface Buffer {
    void write(byte[] bytes, int offset, int length) throws IOException;

    /** How many bytes the buffer holds: the next write goes there. */
    long position();

    /** Drops the bytes from position on; the next write continues there. */
    void seek(long position) throws IOException;

    File getFile();

    void close() throws IOException;
}
