/*
 * Converts serializable objects to and from Base64 text, either as standalone strings through
 * ParserUtil or stored in SharedPreferences under a key the caller supplies.
 * readEntity(SharedPreferences, key) reverses saveEntity: Java serialization, then Base64.DEFAULT
 * text stored as a string preference. A missing key or a failed read gives null.
 */
package com.dalvatra.lib.util;

import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.blankj.utilcode.util.EncodeUtils;
import com.dalvatra.lib.log.ILogger;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class EntityUtil {

    private static final String TAG = "EntityUtil";

    public static Object readEntity(String result) {

        // A null or empty string returns null before any decoding is tried.
        if (TextUtils.isEmpty(result)) {
            return null;
        }

        return ParserUtil.bytes2Object(EncodeUtils.base64Decode(result));
    }


    public static String getEntityString(Serializable data) {
        byte[] bytes = ParserUtil.serializable2Bytes(data);
        if (bytes == null) {
            // Returns an empty string when serialization gives null, which readEntity(String)
            // turns back into null.
            return "";
        } else {
            return EncodeUtils.base64Encode2String(bytes);
        }
    }

    public static Object readEntity(SharedPreferences preferences, String key) {
        String object64 = preferences.getString(key, "");
        ByteArrayInputStream stream = null;
        ObjectInputStream ois = null;
        // A missing key comes back as the "" default, which returns null.
        if (object64.length() <= 0) {
            return null;
        }

        try {
            // Base64.DEFAULT matches the encoding in saveEntity.
            byte[] base64 = Base64.decode(object64.getBytes(), Base64.DEFAULT);
            stream = new ByteArrayInputStream(base64);
            ois = new ObjectInputStream(stream);
            return ois.readObject();
        } catch (Exception e) {
            ILogger.getLogger(Log.DEBUG).warn("read entity error", e);
        } finally {
            IOUtils.close(stream);
            IOUtils.close(ois);
        }
        // Reached only after an exception, since a successful read returns inside the try.
        ILogger.getLogger(Log.DEBUG).error("read null object with key: " + key);
        return null;
    }

    public static void saveEntity(Object entity, SharedPreferences preferences, String key) {
        ByteArrayOutputStream byteArrayOutputStream = null;
        ObjectOutputStream oos = null;
        try {
            byteArrayOutputStream = new ByteArrayOutputStream();
            oos = new ObjectOutputStream(byteArrayOutputStream);
            oos.writeObject(entity);
            String object64 = new String(Base64.encodeToString(byteArrayOutputStream.toByteArray(), Base64.DEFAULT));
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString(key, object64);
            // commit writes synchronously on the calling thread, so the value is on disk when this
            // method returns.
            editor.commit();
        } catch (IOException e) {
            ILogger.getLogger(Log.DEBUG).warn("save entity error", e);
        } finally {
            IOUtils.close(byteArrayOutputStream);
            IOUtils.close(oos);
        }
    }

    public static void removeEntity(SharedPreferences preferences, String key) {
        // Checking contains first avoids opening and committing an editor when there is nothing to
        // remove.
        if (preferences.contains(key)) {
            SharedPreferences.Editor editor = preferences.edit();
            editor.remove(key);
            editor.commit();
        }
    }

}
