/*
 * Stream helpers that differ in who closes the streams. readByte leaves its stream open. copy
 * closes both its own input and the caller's output. close swallows errors.
 */
package com.dalvatra.lib.util;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stream helpers.
 */
public class IOUtils {

    /**
     * Closes quietly; null is ignored.
     */
    public static void close(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
                // nothing left to do with a stream that fails to close
            }
        }
    }

    /**
     * Reads the stream to its end; the caller closes it.
     */
    public static byte[] readByte(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // read may fill less than the 8 KB buffer, so only the n bytes it returns are written; -1
        // marks the end.
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            bytes.write(buffer, 0, n);
        }
        // The whole stream is held in memory, so this suits only bounded inputs.
        return bytes.toByteArray();
    }

    /**
     * Copies the file into out and closes out.
     */
    public static void copy(File file, OutputStream out) throws IOException {
        InputStream in = new FileInputStream(file);
        try {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            // Flushing inside the try lets a write error surface; errors from the quiet closes in
            // finally are swallowed.
            out.flush();
        } finally {
            close(in);
            close(out);
        }
    }
}
