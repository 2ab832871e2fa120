/*
 * Compresses UTF-8 text with gzip and carries the compressed bytes inside a String by turning each
 * byte into one ISO-8859-1 character; uncompress reverses both steps. The two methods only
 * round-trip when they use this same charset pairing. Null or empty input is returned unchanged,
 * and an IOException is printed and gives null.
 */
package com.bradaria.sdkplay.utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class GzipUtils {

    public static String compress(String source) {
        if (source == null || source.length() == 0) {
            return source;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        GZIPOutputStream gout;
        try {
            byte[] source_byte = source.getBytes("utf-8");
            gout = new GZIPOutputStream(out);
            gout.write(source_byte);
            gout.close();
            // ISO-8859-1 maps every byte 0-255 to exactly one char, so no compressed byte is lost;
            // gout is closed first so the gzip trailer is flushed into out.
            return out.toString("ISO-8859-1");
        } catch (IOException e) {
            System.out.println(e);
        }
        return null;
    }

    public static String uncompress(String compressedStr) {
        if (compressedStr == null || compressedStr.length() == 0) {
            return compressedStr;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ByteArrayInputStream in = null;
        GZIPInputStream gin = null;
        try {
            byte[] compresse_byte = compressedStr.getBytes("ISO-8859-1");
            in = new ByteArrayInputStream(compresse_byte);
            gin = new GZIPInputStream(in);
            byte[] buffer = new byte[256];
            int count = -1;
            // Decompressed data is copied in 256-byte chunks until read returns -1; for example,
            // 600 bytes arrive as 256, 256 and 88.
            while ((count = gin.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            return out.toString("utf-8");
        } catch (IOException e) {
            System.out.println(e);
        }
        return null;
    }
}
