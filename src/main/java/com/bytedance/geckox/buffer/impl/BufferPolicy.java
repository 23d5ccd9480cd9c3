/*
 * Creates the file-backed Buffer a download is written into. The file opens positioned at its end,
 * so bytes from an earlier try stay and writing goes on after them. seek cuts the file back to a
 * position before more is written.
 */
package com.bytedance.geckox.buffer.impl;

import com.bytedance.geckox.buffer.Buffer;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Makes the buffer a download is written to: a file, which keeps what an earlier try wrote.
 */
public final class BufferPolicy {
    private BufferPolicy() {
    }

    public static Buffer create(File file, long totalLength) throws IOException {
        File parent = file.getParentFile();
        // Creates the parent folder when it is missing; failing to create it throws before any
        // file is opened.
        if (parent != null && !parent.isDirectory() && !parent.mkdirs()) throw new IOException("can not create " + parent);
        return new FileBuffer(file);
    }

    private static final class FileBuffer implements Buffer {
        private final File file;
        private final RandomAccessFile raf;

        FileBuffer(File file) throws IOException {
            this.file = file;
            raf = new RandomAccessFile(file, "rw");
            // Starts at the file's end: a 100-byte leftover gives position 100, and the next write
            // lands after it.
            raf.seek(raf.length());
        }

        @Override
        public void write(byte[] bytes, int offset, int length) throws IOException {
            raf.write(bytes, offset, length);
        }

        @Override
        public long position() {
            try {
                return raf.getFilePointer();
            } catch (IOException e) {
                // Reports 0 when the file pointer cannot be read.
                return 0;
            }
        }

        @Override
        public void seek(long position) throws IOException {
            // Truncates first, so seek(0) empties the file and seek(40) keeps only its first 40
            // bytes.
            raf.setLength(position);
            raf.seek(position);
        }

        @Override
        public File getFile() {
            return file;
        }

        @Override
        public void close() throws IOException {
            raf.close();
        }
    }
}
