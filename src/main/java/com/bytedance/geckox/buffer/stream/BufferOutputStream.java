package com.bytedance.geckox.buffer.stream;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

/**
 * Where a download is written: a file.
 */
public class BufferOutputStream extends FileOutputStream {
    private final File file;

    public BufferOutputStream(File file) throws FileNotFoundException {
        super(file);
        this.file = file;
    }

    public File getFile() {
        return file;
    }
}
