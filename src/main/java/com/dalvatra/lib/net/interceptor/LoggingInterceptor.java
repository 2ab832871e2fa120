/*
 * OkHttp interceptor that logs one line before each call and one after it to the NetClient logger.
 * A network failure is logged and then rethrown. The level is fixed when the interceptor is built.
 */
package com.dalvatra.lib.net.interceptor;

import com.dalvatra.lib.log.ILogger;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Logs each request through ILogger: NONE nothing, BASIC method, URL, status and time, BODY also
 * the reply body (read through peekBody, so the response still gets it).
 */
public class LoggingInterceptor implements Interceptor {

    public enum Level {
        NONE,
        BASIC,
        BODY
    }

    private static final String TAG = "NetClient";
    private final Level level;

    public LoggingInterceptor(Level level) {
        // A null level is treated as NONE, so logging is switched off rather than failing later.
        this.level = level == null ? Level.NONE : level;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // NONE passes the request straight through, with no timing and no logging.
        if (level == Level.NONE) {
            return chain.proceed(request);
        }
        long start = System.nanoTime();
        ILogger.getLogger(TAG).debug("--> " + request.method() + " " + request.url());
        Response response;
        try {
            response = chain.proceed(request);
        } catch (IOException e) {
            ILogger.getLogger(TAG).warn("<-- HTTP FAILED: " + request.url(), e);
            throw e;
        }
        // The nanoTime difference is divided by one million to give milliseconds, e.g. 250,000,000
        // ns becomes 250 ms; nanoTime is not affected by wall-clock changes.
        long tookMs = (System.nanoTime() - start) / 1_000_000L;
        ILogger.getLogger(TAG).debug("<-- " + response.code() + " " + request.url() + " (" + tookMs + "ms)");
        if (level == Level.BODY) {
            // peekBody(Long.MAX_VALUE) buffers a copy of the whole body in memory, leaving the
            // original body unread for the caller.
            ILogger.getLogger(TAG).debug(response.peekBody(Long.MAX_VALUE).string());
        }
        return response;
    }
}
