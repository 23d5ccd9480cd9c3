/*
 * Forwards every written byte to a Buffer, and carries the listener, the package and the expected
 * total length of the download. The constructor never assigns mBuffer, so it has to be set before
 * position, write or close are called; until then each of them throws NullPointerException.
 */
package com.bytedance.geckox.buffer.stream;

import com.bytedance.geckox.buffer.Buffer;
import com.bytedance.geckox.listener.GeckoUpdateListener;
import com.bytedance.geckox.model.UpdatePackage;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes a package's download into its buffer.
 */
public class BufferOutputStream extends OutputStream {
    protected Buffer mBuffer;
    protected final GeckoUpdateListener listener;
    protected final UpdatePackage updatePackage;
    protected final long length;

    public BufferOutputStream(GeckoUpdateListener listener, UpdatePackage updatePackage, long totalLength) {
        this.listener = listener;
        this.updatePackage = updatePackage;
        this.length = totalLength;
    }

    public UpdatePackage getUpdatePackage() {
        return updatePackage;
    }

    public long getLength() {
        return length;
    }

    /**
     * Reports the buffer's own position.
     */
    public long position() {
        return mBuffer.position();
    }

    @Override
    public void write(int b) throws IOException {
        // Wraps the byte in a one-element array so that every write goes through the ranged write
        // below; the int is cut to its low eight bits.
        write(new byte[]{(byte) b}, 0, 1);
    }

    @Override
    public void write(byte[] b, int off, int len) throws IOException {
        mBuffer.write(b, off, len);
    }

    @Override
    public void close() throws IOException {
        mBuffer.close();
    }
}
