/*
 * Converts strings to and from gzip data carried inside a String. Compressed bytes are mapped
 * through ISO-8859-1, where each byte becomes exactly one char and back, so decompress recovers
 * the exact bytes that compress produced.
 */
package com.bradaria.weak.networking.utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public final class GzipUtil {

    public static String compress(String str) {

        // Null or empty input comes back unchanged. Both methods print an IOException and return
        // null.
        if (str == null || str.length() == 0) {
            return str;
        }

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        GZIPOutputStream gzip;
        try {
            byte[] input = str.getBytes("utf-8");
            gzip = new GZIPOutputStream(out);
            gzip.write(input);
            gzip.close();
            return out.toString("ISO-8859-1");
        } catch (IOException e) {
            System.out.println(e);

        }
        return null;
    }

    public static String decompress(String str) {
        if (str == null || str.length() == 0) {
            return str;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int n;
        byte[] buffer = new byte[256];
        try {
            byte[] input = str.getBytes("ISO-8859-1");
            ByteArrayInputStream in = new ByteArrayInputStream(input);
            GZIPInputStream ungzip = new GZIPInputStream(in);
            // Reads 256 bytes at a time and stops only when read returns -1. Input that isn't gzip
            // data fails in the constructor or in read, so the method returns null.
            while ((n = ungzip.read(buffer)) >= 0) {
                out.write(buffer, 0, n);
            }
            return out.toString("utf-8");
        } catch (IOException e) {
            System.out.println(e);
        }
        return null;
    }
}
