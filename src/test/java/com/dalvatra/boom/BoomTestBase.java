package com.dalvatra.boom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.pm.Signature;
import android.provider.Settings;
import android.webkit.WebView;

import com.blankj.utilcode.util.DebouncingUtils;
import com.blankj.utilcode.util.Utils;
import com.dalvatra.boom.callback.CommonListener;
import com.dalvatra.boom.library.BoomRuntimeConfig;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.lang.reflect.Field;
import java.math.BigInteger;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import standin.BoomRoutes;
import standin.StandInServer;

/**
 * The game's side of the SDK: one stand-in server per test JVM, written into the SDK's config on the test class path
 * before the first init; each test starts as a fresh process (a signed app on a new device, no SDK state); init() opens an activity.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class BoomTestBase {
    protected static final String APP_ID = "app1001";
    protected static final String APP_KEY = "key1001";
    private static final byte[] CERT = {0x0a, 0x0b, 0x0c};
    protected static StandInServer server;
    protected static BoomRoutes boom;
    private static long devices = 0xa0000000L;
    protected Application app;
    protected Activity activity;
    private ActivityController<Activity> screen;
    protected long startedAt;

    @Before
    public void startGame() throws Exception {
        app = RuntimeEnvironment.getApplication();
        startedAt = System.currentTimeMillis();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[] {new Signature(CERT)};
        if (server == null) {
            server = new StandInServer().start();
            String md5 = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(CERT)));
            boom = new BoomRoutes(server, app.getPackageName(), md5);
            File dir = new File(BoomTestBase.class.getResource("/robolectric.properties").toURI()).getParentFile();
            new File(dir, "assets").mkdirs();
            Files.write(new File(dir, "assets/boom-config.properties").toPath(), ("boom.domain=" + server.url() + "/\nboom.qiniu.upload=" + server.url() + "/\n").getBytes());
            Files.write(new File(dir, "assets/general-config.properties").toPath(), ("boom.sandbox=" + server.url() + "/\n").getBytes());
        }
        // a device of its own (the guest account hangs on its id)
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, Long.toHexString(++devices));
        // a fresh process: no runtime config, no init in the last second, utilcode not set up
        reset(BoomRuntimeConfig.class, "instance", null);
        reset(Utils.class, "sApp", null);
        ((Map<?, ?>) field(DebouncingUtils.class, "KEY_MILLIS_MAP").get(null)).clear();
    }

    /** The game's activity on screen (the SDK's init waits for one). */
    protected Activity showActivity() {
        if (activity == null) {
            screen = Robolectric.buildActivity(Activity.class).setup();
            activity = screen.get();
        }
        return activity;
    }

    /** Closes the game's activity, so that no later test finds it on top. */
    @After
    public void closeActivity() {
        if (screen != null) {
            screen.pause().stop().destroy();
        }
    }

    /** What a CommonListener&lt;String&gt; got: the JSON string, code and message. */
    protected static final class Result implements CommonListener<String> {
        public Result() {}
        public volatile boolean done;
        public String json;
        public int code;
        public String message;

        @Override
        public void onResult(String apiJson, int apiCode, String msg) {
            json = apiJson;
            code = apiCode;
            message = msg;
            done = true;
        }

        public JSONObject obj() throws Exception {
            return new JSONObject(json);
        }
    }

    /** Idles the main looper, where the SDK's callbacks run, until done or 10 s. */
    protected static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertTrue("no reply in time; server hits: " + server.hits, done.getAsBoolean());
    }

    /** Runs a call with a fresh listener and waits for its answer. */
    protected static Result call(Consumer<Result> request) throws InterruptedException {
        Result r = new Result();
        request.accept(r);
        waitFor(() -> r.done);
        return r;
    }

    /** BoomManager's init as a game calls it; asserts SUCCESS. */
    protected Result init() throws Exception {
        showActivity();
        Result r = call(l -> BoomManager.getInstance().init(app, APP_ID, APP_KEY, false, l));
        assertEquals(r.message, 0, r.code);
        return r;
    }

    /** Init, then guest login of this device; the login result. */
    protected JSONObject loginGuest() throws Exception {
        init();
        Result r = call(l -> BoomManager.getInstance().guestLogin(l));
        assertEquals(r.message, 0, r.code);
        return r.obj().getJSONObject("result");
    }

    /** The page that the web view loaded starts, as a browser reports it to the view's client. */
    protected static void pageStarted(WebView page) {
        shadowOf(page).getWebViewClient().onPageStarted(page, shadowOf(page).getLastLoadedUrl(), null);
    }

    protected static Field field(Class<?> c, String name) throws Exception {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }

    protected static void reset(Class<?> c, String name, Object value) throws Exception {
        field(c, name).set(null, value);
    }
}
