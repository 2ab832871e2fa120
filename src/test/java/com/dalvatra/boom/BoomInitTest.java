package com.dalvatra.boom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.Signature;
import android.os.SystemClock;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

/** BoomManager.init against the stand-in server, the codes it answers instead of success, its events. */
public class BoomInitTest extends BoomTestBase {
    private static final BoomManager SDK = BoomManager.getInstance();

    @Test
    public void initReachesSuccessAndUploadsItsEventFromTheGamesChannel() throws Exception {
        Result r = init();
        assertEquals(0, r.obj().getInt("code"));
        // A successful init has fetched the client config from the server.
        assertTrue(server.hits.contains("GET /boom/client/init/config"));
        assertEquals("boom", SDK.getChannel());
        // INIT_SUCCESS (event 1) goes to client/data at once
        waitFor(() -> boom.events.stream().anyMatch(e -> e.optInt("eventId") == 1 && e.optLong("uploadTime") >= startedAt));
        // Takes the last matching event.
        JSONObject event = boom.events.stream().filter(e -> e.optInt("eventId") == 1).reduce((a, b) -> b).get();
        assertEquals(0, event.getInt("code"));
        assertEquals("boom", event.getString("source"));
    }

    @Test
    public void initFromApplicationWaitsForTheFirstActivity() throws Exception {
        Result r = new Result();
        SDK.init(app, APP_ID, APP_KEY, false, r);
        // Init started from the application alone does not finish while no activity is shown.
        ShadowLooper.idleMainLooper();
        assertFalse(r.done);
        showActivity();
        waitFor(() -> r.done);
        assertEquals(r.message, 0, r.code);
    }

    @Test
    public void emptyKeyIsRefusedAndASecondInitIsADuplicate() throws Exception {
        showActivity();
        Result empty = call(l -> SDK.init(app, APP_ID, "", false, l));
        // An empty key is refused with -4002.
        assertEquals(-4002, empty.code);
        assertEquals(-4002, empty.obj().getInt("code"));
        SystemClock.sleep(1001);
        init();
        SystemClock.sleep(1001);
        Result again = call(l -> SDK.init(app, APP_ID, APP_KEY, false, l));
        // An init after a successful one is answered with -1001.
        assertEquals(-1001, again.code);
    }

    @Test
    public void otherSignatureIsRefusedAndAMissingConfigFailsInit() throws Exception {
        showActivity();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[] {new Signature(new byte[] {1, 2, 3})};
        assertEquals(-500, call(l -> SDK.init(app, APP_ID, APP_KEY, false, l)).obj().getInt("code"));

        startGame();
        SystemClock.sleep(1001);
        boom.unavailable.add("client/init/config");
        try {
            // With the config route down, init fails with -501.
            assertEquals(-501, call(l -> SDK.init(app, APP_ID, APP_KEY, false, l)).code);
        } finally {
            // Cleared in finally so later tests find the route up again.
            boom.unavailable.clear();
        }
    }
}
