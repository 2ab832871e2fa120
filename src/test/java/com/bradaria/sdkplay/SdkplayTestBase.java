/*
 * Gives each SDK test a running StandInServer with game 2001 registered, and before every test
 * points IceConfig.baseUrl at it and sets the app context. Tests drive SDK calls through call or
 * ok: these hand a fresh Result to the request, then poll with waitFor, which idles the main
 * looper so the SDK's callbacks can run. init and login build on these. init clears the token and
 * blocks until the SDK has stored a new one. login first adds the account to the server, then logs
 * in.
 */
package com.bradaria.sdkplay;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.bradaria.sdkplay.config.IceConfig;
import com.bradaria.sdkplay.net.TokenUtils;
import com.bradaria.sdkplay.open.IceLoginPayHelper;
import com.bradaria.sdkplay.open.callback.Callback;

import org.json.JSONObject;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import standin.NetworkingRoutes;
import standin.SdkplayRoutes;
import standin.StandInServer;

/** The SDK pointed at one stand-in server per test JVM; init as a game calls it, and waits for callbacks. */
public abstract class SdkplayTestBase {
    /**
     * Static, so every test class in the JVM shares one server; startServer creates it only when
     * it is still null, so the server and its accounts map are not recreated between tests.
     */
    protected static StandInServer server;
    protected static SdkplayRoutes routes;

    @Before
    public void startServer() throws Exception {
        if (server == null) {
            server = new StandInServer().start();
            routes = new SdkplayRoutes(server, new NetworkingRoutes(server).game("2001", "play-secret"));
        }
        // Set again before each test because Robolectric gives each test a new application;
        // baseUrl is reassigned too, so a value a test changed does not carry over.
        App.setAppContext(RuntimeEnvironment.getApplication());
        IceConfig.baseUrl = server.url();
    }

    /** init with no token stored: it fetches the device token at once. */
    protected static void init() throws InterruptedException {
        // Clearing the token does two things. init must fetch a new device token, and waitFor gets
        // a change to watch for: it returns once getToken is no longer empty.
        TokenUtils.setToken("");
        IceLoginPayHelper.init(RuntimeEnvironment.getApplication(), "2001", "play-secret", "wx-app", "wx-secret",
                "", "", true);
        waitFor(() -> !TokenUtils.getToken().isEmpty());
    }

    protected static final class Result implements Callback {
        /**
         * done is volatile so the polling in waitFor sees it written from any thread; obj, code
         * and msg are written before done, so they are visible once done reads true.
         */
        public volatile boolean done;
        public JSONObject obj;
        public String code, msg;

        @Override
        public void succeed(JSONObject json) {
            obj = json;
            done = true;
        }

        @Override
        public void failed(String c, String m) {
            // A failure leaves obj null and sets code, which is what ok checks to tell failure
            // from success.
            code = c;
            msg = m;
            done = true;
        }
    }

    /** Idles the main looper, where the SDK's callbacks run, until done or 10 s. */
    protected static void waitFor(BooleanSupplier done) throws InterruptedException {
        // At most 1000 rounds of a 10 ms sleep, about 10 s. Each round first runs the tasks queued
        // on the main looper, because callbacks posted there never run otherwise.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertTrue("no reply in time", done.getAsBoolean());
    }

    protected static Result call(Consumer<Callback> request) throws InterruptedException {
        Result r = new Result();
        request.accept(r);
        waitFor(() -> r.done);
        return r;
    }

    protected static JSONObject ok(Consumer<Callback> request) throws InterruptedException {
        Result r = call(request);
        // Any failure sets code, so asserting it is null turns a failed call into a test failure
        // that carries the code and message; on success the reply object is returned.
        assertNull("failed " + r.code + " " + r.msg, r.code);
        return r.obj;
    }

    /** init, then login with an account the server knows; the user id. */
    protected static String login(String user) throws Exception {
        init();
        // The password is "pw-" plus the name, e.g. binder01 gets pw-binder01, and the same string
        // is passed to login below.
        server.accounts.put(user, "pw-" + user);
        return ok(cb -> IceLoginPayHelper.login(user, "pw-" + user, cb)).getString("userId");
    }
}
