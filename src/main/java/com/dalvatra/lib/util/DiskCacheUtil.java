/*
 * Wraps a DiskLruCache directory so callers can store and fetch files, strings and byte arrays by
 * URL or key, with each name hashed to a lowercase MD5 hex key. Instances are shared per path
 * through a static map, so the size and version given on the first call for a path stay in force.
 * Each entry holds a single value at index 0. A write goes through an editor that is committed on
 * success and aborted when an exception occurs.
 */
package com.dalvatra.lib.util;

import android.util.Log;

import androidx.collection.SimpleArrayMap;

import com.blankj.utilcode.util.EncryptUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.dalvatra.boom.R;
import com.dalvatra.lib.log.ILogger;
import com.dalvatra.lib.util.disklrucache.DiskLruCache;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;

/**
 * 磁盘工具类
 */

public class DiskCacheUtil {

    /**
     * 250 × 1024 × 1024 = 262,144,000 bytes, which fits in int arithmetic before widening to long.
     */
    private static final long MAX_CACHE_SIZE = 1024 * 1024 * 250; // 250m
    private static final int CACHE_VERSION = 100;

    private DiskLruCache diskCache;

    /**
     * Keyed by the path after a blank path has been replaced by the default directory.
     */
    private static final SimpleArrayMap<String, DiskCacheUtil> CACHE_MAP = new SimpleArrayMap<>();

    public static DiskCacheUtil getInstance() {
        String dir = StorageUtil.getCachePathInternal() + "file";
        return getInstance(dir, MAX_CACHE_SIZE, CACHE_VERSION);
    }

    public static DiskCacheUtil getInstance(String path) {
        return getInstance(path, MAX_CACHE_SIZE, CACHE_VERSION);
    }

    public static DiskCacheUtil getInstance(String path, long maxSize) {
        return getInstance(path, maxSize, CACHE_VERSION);
    }

    /**
     * A blank path, a non-positive size or a non-positive version is replaced by its default
     * before the lookup. A cached instance is returned as is, even if it was opened with a
     * different size or version.
     */
    public static DiskCacheUtil getInstance(String path, long maxSize, int version) {
        if (StringUtils.isSpace(path)) {
            path = StorageUtil.getCachePathInternal() + "file";
        }

        if (maxSize <= 0) {
            maxSize = MAX_CACHE_SIZE;
        }

        if (version <= 0) {
            version = CACHE_VERSION;
        }

        DiskCacheUtil cache = CACHE_MAP.get(path);
        if (null == cache) {
            cache = new DiskCacheUtil(path, maxSize, version);
            CACHE_MAP.put(path, cache);
        }
        return cache;
    }

    private String getKey(String key) {
        // Maps any URL, whatever its length or characters, to a 32-character lowercase hex name.
        return EncryptUtils.encryptMD5ToString(key).toLowerCase();
    }

    private DiskCacheUtil(String path, long maxSize, int appVersion) {

        try {
            // The value count of 1 gives each entry exactly one file, which is why every read and
            // write below uses index 0. If opening fails, the user sees a toast and the process
            // exits with status 1.
            diskCache = DiskLruCache.open(new File(path), appVersion, 1, maxSize);
        } catch (IOException e) {
            ToastUtils.showShort(R.string.disk_cache_not_enough);
            ILogger.getLogger(Log.DEBUG).error("DiskCacheLib", e);
            System.exit(1);
        }
    }

    /**
     * Errors from abort are swallowed, so a failed write never throws out of the put methods.
     */
    private void abort(DiskLruCache.Editor editor) {
        if (editor != null) {
            try {
                editor.abort();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void putFile(String url, File file) {

        if (diskCache.isClosed()) {
            ILogger.getLogger(Log.DEBUG).warn("disk cache was closed");
            return;
        }

        DiskLruCache.Editor editor = null;
        try {
            editor = diskCache.edit(getKey(url));
            IOUtils.copy(file, editor.newOutputStream(0));
            editor.commit();
            // flush after commit pushes the cache's own bookkeeping to disk right away, which the
            // string and byte writers do not do.
            diskCache.flush();
        } catch (Exception e) {
            abort(editor);
            ILogger.getLogger(Log.DEBUG).warn("put file failed", e);
        }
    }

    /**
     * Returns the file inside the cache directory itself. The result is null when the cache is
     * closed, the key is missing or reading fails.
     */
    public File getFile(String url) {
        if (diskCache.isClosed()) {
            ILogger.getLogger(Log.DEBUG).warn("disk cache was closed");
            return null;
        }

        try {
            DiskLruCache.Value value = diskCache.get(getKey(url));
            if (value == null) {
                return null;
            } else {
                return value.getFile(0);
            }
        } catch (IOException e) {
            ILogger.getLogger(Log.DEBUG).warn("get file failed", e);
            return null;
        }
    }

    public boolean deleteFile(String url) {
        if (diskCache.isClosed()) {
            ILogger.getLogger(Log.DEBUG).warn("disk cache was closed");
            return false;
        }

        try {
            // True only when an entry existed and was removed.
            return diskCache.remove(getKey(url));
        } catch (IOException e) {
            ILogger.getLogger(Log.DEBUG).warn("get file failed", e);
            return false;
        }
    }

    public FileInputStream getFileInputStream(String url) {

        if (diskCache.isClosed()) {
            ILogger.getLogger(Log.DEBUG).warn("disk cache was closed");
            return null;
        }

        try {
            DiskLruCache.Value value = diskCache.get(getKey(url));
            if (value == null) {
                return null;
            } else {
                // The caller owns this stream and must close it.
                return new FileInputStream(value.getFile(0));
            }
        } catch (IOException e) {
            ILogger.getLogger(Log.DEBUG).warn("get file failed", e);
            return null;
        }
    }

    public void putString(String url, String value) {

        DiskLruCache.Editor editor = null;
        BufferedWriter bufferedWriter = null;
        try {

            editor = diskCache.edit(getKey(url));
            // edit can give null, for example while the same entry is being edited elsewhere; the
            // value is then dropped without an error.
            if (editor == null) {
                return;
            }

            OutputStream os = editor.newOutputStream(0);
            // OutputStreamWriter uses the platform default charset here, so the bytes on disk
            // depend on it.
            bufferedWriter = new BufferedWriter(new OutputStreamWriter(os));
            bufferedWriter.write(value);
            // The buffered characters must reach the entry's file before commit, or the committed
            // value may be truncated.
            bufferedWriter.flush();
            editor.commit();

        } catch (Exception e) {
            abort(editor);
        } finally {
            IOUtils.close(bufferedWriter);
        }

    }

    public String getString(String url) {
        try {
            DiskLruCache.Value value = diskCache.get(getKey(url));
            if (value == null) {
                return null;
            } else {
                // Any IOException below yields null, just as a missing key does.
                return value.getString(0);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    public void putBytes(String key, byte[] bytes) {

        DiskLruCache.Editor editor = null;
        OutputStream outputStream = null;

        try {

            editor = diskCache.edit(getKey(key));
            if (editor == null) {
                return;
            }
            outputStream = editor.newOutputStream(0);
            // If this write throws, the catch aborts the edit, so no partial entry is committed.
            outputStream.write(bytes);
            outputStream.flush();
            editor.commit();

        } catch (Exception e) {
            abort(editor);
        } finally {
            IOUtils.close(outputStream);
        }

    }

    public byte[] getBytes(String url) {

        try {
            DiskLruCache.Value value = diskCache.get(getKey(url));
            if (value == null) {
                return null;
            } else {
                // Reads the whole cached file into memory, so large entries cost their full size
                // in heap.
                return IOUtils.readByte(new FileInputStream(value.getFile(0)));
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

}
