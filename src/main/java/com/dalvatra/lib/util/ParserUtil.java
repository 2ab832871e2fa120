/*
 * Conversions that turn every failure into null. One pair parses JSON into a class with Gson. The
 * other serializes a Serializable object to bytes and back; bytes2Object reads what
 * serializable2Bytes writes.
 */
package com.dalvatra.lib.util;

import com.google.gson.Gson;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * JSON and Java-serialization helpers; each returns null when the input can't be read or written.
 */
public class ParserUtil {

    /**
     * A single shared Gson instance; Gson is thread-safe, so concurrent calls can use it.
     */
    private static final Gson GSON = new Gson();

    public static <T> T parse(String json, Class<T> clazz) {
        try {
            // Malformed JSON throws a RuntimeException inside Gson, which becomes null here. A
            // null result therefore also covers bad input, not just a JSON null.
            return GSON.fromJson(json, clazz);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public static Object bytes2Object(byte[] bytes) {
        // Null bytes return null before any stream is built.
        if (bytes == null) {
            return null;
        }
        ObjectInputStream in = null;
        try {
            in = new ObjectInputStream(new ByteArrayInputStream(bytes));
            return in.readObject();
        } catch (Exception e) {
            return null;
        } finally {
            // in is still null if the ObjectInputStream constructor threw; close ignores null.
            IOUtils.close(in);
        }
    }

    public static byte[] serializable2Bytes(Serializable data) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ObjectOutputStream out = null;
        try {
            out = new ObjectOutputStream(bytes);
            out.writeObject(data);
            // ObjectOutputStream buffers block data, so it must be flushed before toByteArray or
            // the trailing bytes would be missing.
            out.flush();
            return bytes.toByteArray();
        } catch (Exception e) {
            // E.g. a NotSerializableException from a field that is not serializable yields null.
            return null;
        } finally {
            IOUtils.close(out);
        }
    }
}
