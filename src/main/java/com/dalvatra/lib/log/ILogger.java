package com.dalvatra.lib.log;

import android.util.Log;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Tagged logger. Until init runs it writes to logcat only; afterwards it appends lines to the
 * configured file (see Log4jConfigure), and to logcat as well when useLogCat is set. Warnings and
 * errors are flushed at once, other lines when the buffer fills or on forceFlushToFile.
 */
public class ILogger {

    private static final String DEFAULT_TAG = "ILogger";
    private static final SimpleDateFormat TIME = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);

    private static boolean configured;
    private static File file;
    private static OutputStream out;
    private static long fileLength;

    private final String tag;
    private final int minLevel;

    private ILogger(String tag, int minLevel) {
        this.tag = tag;
        this.minLevel = minLevel;
    }

    public static ILogger getLogger(String tag) {
        return new ILogger(tag == null ? DEFAULT_TAG : tag, Log.VERBOSE);
    }

    /**
     * A logger that drops lines below the given android.util.Log level.
     */
    public static ILogger getLogger(int level) {
        return new ILogger(DEFAULT_TAG, level);
    }

    public static synchronized boolean isConfigured() {
        return configured;
    }

    public static synchronized void init(Log4jConfigure.Builder builder) {
        closeFile();
        Log4jConfigure.logConfigurator = builder.build();
        file = new File(Log4jConfigure.logConfigurator.getFileFolder(), Log4jConfigure.logConfigurator.getFileName());
        configured = true;
    }

    public static synchronized void forceFlushToFile() {
        if (out != null) {
            try {
                out.flush();
            } catch (IOException e) {
                Log.w(DEFAULT_TAG, "flush log file failed", e);
            }
        }
    }

    public void debug(String message) {
        log(Log.DEBUG, message, null);
    }

    public void info(String message) {
        log(Log.INFO, message, null);
    }

    public void warn(String message) {
        log(Log.WARN, message, null);
    }

    public void warn(String message, Throwable throwable) {
        log(Log.WARN, message, throwable);
    }

    public void error(String message) {
        log(Log.ERROR, message, null);
    }

    public void error(String message, Throwable throwable) {
        log(Log.ERROR, message, throwable);
    }

    private void log(int priority, String message, Throwable throwable) {
        if (priority < minLevel) {
            return;
        }
        String text = throwable == null ? String.valueOf(message)
                : message + '\n' + Log.getStackTraceString(throwable);
        synchronized (ILogger.class) {
            if (!configured || Log4jConfigure.logConfigurator.isUseLogCat()) {
                Log.println(priority, tag, text);
            }
            if (configured) {
                write(priority, text);
            }
        }
    }

    private void write(int priority, String text) {
        String line = TIME.format(new Date()) + " " + "VVVDIWEA".charAt(priority) + "/" + tag + ": " + text + "\n";
        byte[] bytes = line.getBytes(StandardCharsets.UTF_8);
        try {
            if (out == null) {
                File folder = file.getParentFile();
                if (folder != null && !folder.isDirectory() && !folder.mkdirs()) {
                    return;
                }
                fileLength = file.length();
                out = new BufferedOutputStream(new FileOutputStream(file, true));
            }
            out.write(bytes);
            fileLength += bytes.length;
            if (priority >= Log.WARN) {
                out.flush();
            }
            if (fileLength >= Log4jConfigure.logConfigurator.getFileSize()) {
                closeFile();
                File old = new File(file.getPath() + ".1");
                old.delete();
                file.renameTo(old);
            }
        } catch (IOException e) {
            Log.w(DEFAULT_TAG, "write log file failed", e);
            closeFile();
        }
    }

    private static void closeFile() {
        if (out != null) {
            try {
                out.close();
            } catch (IOException ignored) {
                // the stream is dropped either way
            }
            out = null;
        }
    }
}
