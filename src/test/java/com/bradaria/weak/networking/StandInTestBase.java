package com.bradaria.weak.networking;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.bradaria.weak.networking.api.AccountCallback;
import com.bradaria.weak.networking.auth.TokenManager;
import com.bradaria.weak.networking.constants.GameConfig;
import com.bradaria.weak.networking.open.Callback;

import org.json.JSONObject;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import standin.NetworkingRoutes;
import standin.StandInServer;

/** The SDK set up as a game does against one stand-in server per test JVM; waits for callbacks. */
public abstract class StandInTestBase {
    protected static StandInServer server;
    protected static NetworkingRoutes routes;

    @Before
    public void initSdk() throws Exception {
        // The null check starts the server and registers the game's routes only once.
        if (server == null) {
            server = new StandInServer().start();
            routes = new NetworkingRoutes(server).game("1001", "s3cret");
        }
        // Set again every test, since each test gets a new application.
        App.setApplication(RuntimeEnvironment.getApplication());
        GameConfig.gameId = "1001";
        GameConfig.clientSecret = "s3cret";
        GameConfig.baseUrl = server.url();
        TokenManager.setAccessToken("");
        TokenManager.setRefreshToken("");
    }

    protected static final class Result implements Callback {
        /**
         * Polled from the test thread by waitFor; set after obj, code and msg, so a reader that
         * sees it also sees them.
         */
        public volatile boolean done;
        public JSONObject obj;
        public String code, msg;

        @Override
        public void succeed(JSONObject object) {
            obj = object;
            done = true;
        }

        @Override
        public void failed(String c, String m) {
            code = c;
            msg = m;
            done = true;
        }
    }

    /** Idles the main looper, where the SDK's callbacks run, until done or 10 s. */
    protected static void waitFor(BooleanSupplier done) throws InterruptedException {
        // 1000 rounds of 10 ms make the 10 s; each round first runs the callbacks that network
        // threads posted to the main looper.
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
        // A non-null code means failed() was called; the assertion message carries code and msg.
        assertNull("failed " + r.code + " " + r.msg, r.code);
        return r.obj;
    }

    /** Guest login of this device; the stand-in's user name for it. */
    protected static String loginGuest() throws InterruptedException {
        ok(cb -> AccountCallback.loginByDevice(null, cb));
        // Reads the user from the token the login stored.
        return server.userOf(TokenManager.getAccessToken());
    }
}
