package com.dalvatra.boom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

/** M1: BoomManager.init against the stand-in server, and the codes it answers instead of success. */
public class BoomInitTest extends BoomTestBase {

    @Test
    public void initReachesSuccess() throws Exception {
        Result r = init();
        assertEquals(0, r.obj().getInt("code"));
        assertTrue(server.hits.toString(), server.hits.contains("GET /boom/client/init/config"));
    }

    @Test
    public void initFromApplicationWaitsForTheFirstActivity() throws Exception {
        Result r = new Result();
        BoomManager.getInstance().init(app, APP_ID, APP_KEY, false, r);
        ShadowLooper.idleMainLooper();
        assertFalse(r.done);
        showActivity();
        waitFor(() -> r.done);
        assertEquals(r.message, 0, r.code);
    }
}
