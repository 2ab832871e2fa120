/*
 * Sends a real request through HttpManager's client to a JDK HttpServer on a local port and checks
 * how BooleanResponse turns the reply into a CommonRes for a CommonListener. Before each test,
 * setUp starts the server, sets Constants.domain and appKey, builds the client and sets the app id
 * on its interceptor, in that order. tearDown stops the server after each test. request() builds
 * the query, sends it and idles the main looper until the listener has run.
 */
package com.dalvatra.boom.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.blankj.utilcode.util.Utils;
import com.dalvatra.boom.Constants;
import com.dalvatra.boom.callback.CommonListener;
import com.dalvatra.boom.model.CommonRes;
import com.dalvatra.boom.net.api.BooleanResponse;
import com.dalvatra.lib.net.NetClient;
import com.dalvatra.lib.net.request.RequestParams;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/**
 * The envelope {code, message, result, messageStyle} through the client HttpManager sets up
 * (header interceptor, host read from Constants.domain) into a CommonResponse and its listener.
 * The local server answers with the code and HTTP status the request's query asks for.
 */
@RunWith(RobolectricTestRunner.class)
public class CommonResponseTest {
    private HttpServer server;
    /**
     * volatile, because the server's handler thread writes it and the test thread reads it.
     */
    private volatile String appIdHeader;

    @Before
    public void setUp() throws IOException {
        // Port 0 lets the system choose a free port, which is read back below to build the domain.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            appIdHeader = exchange.getRequestHeaders().getFirst("boom-app-id");
            String query = exchange.getRequestURI().getQuery();
            // Takes the digits after code= in the query, e.g. code=40001 gives 40001. request()
            // always sends code.
            int code = Integer.parseInt(query.replaceAll(".*code=(\\d+).*", "$1"));
            // status defaults to 200 when the query has none, because request() leaves it out for
            // 200.
            int status = query.contains("status=") ? Integer.parseInt(query.replaceAll(".*status=(\\d+).*", "$1")) : 200;
            // Code 0 gets a success envelope. Any other code gets a refusal that carries the
            // request path in message and a messageStyle titled "t" plus the code, e.g. t40001.
            String reply = code == 0
                    ? "{\"code\":0,\"message\":\"ok\",\"result\":true,\"messageStyle\":null}"
                    : "{\"code\":" + code + ",\"message\":\"refused " + exchange.getRequestURI().getPath()
                    + "\",\"result\":false,\"messageStyle\":{\"messageType\":2,\"messageTitle\":\"t" + code + "\"}}";
            byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
            // The reply uses the requested status even when it is an error status, with the
            // envelope still as the body.
            exchange.sendResponseHeaders(status, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
        Utils.init(RuntimeEnvironment.getApplication());
        Constants.appKey = "key1";
        // Ends in a slash; with it, the request path the server sees is
        // /boom/client/identity/status, as the second test asserts.
        Constants.domain = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        // The client is built only after Constants.domain is set.
        HttpManager.instance.initClient(5000);
        // Sent as the boom-app-id header, which the first test reads back from appIdHeader.
        HttpManager.instance.getInterceptor().setAppId("app1");
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    @Test
    public void envelopeReachesListenerAsCommonResOnMainThread() throws Exception {
        Result r = request(0, 200);
        assertEquals(0, r.code);
        assertEquals("ok", r.message);
        assertEquals(Boolean.TRUE, r.res.getResult());
        assertNull(r.res.getMessageStyle());
        // onResult ran on the main looper's thread.
        assertSame(Looper.getMainLooper().getThread(), r.thread);
        assertEquals("app1", appIdHeader);
    }

    @Test
    public void businessCodeIsAnEnvelopeAndHttpErrorIsNot() throws Exception {
        Result r = request(40001, 200);
        assertEquals(40001, r.code);
        // The refusal's message reaches the listener as its message argument.
        assertEquals("refused /boom/client/identity/status", r.message);
        assertEquals(Boolean.FALSE, r.res.getResult());
        assertEquals("t40001", r.res.getMessageStyle().getMessageTitle());
        assertEquals(2, r.res.getMessageStyle().getMessageType());

        // A 502 with a success body gives a null res and the status 502 as the code, so the body
        // is not used.
        r = request(0, 502);
        assertNull(r.res);
        assertEquals(502, r.code);
    }

    private static Result request(int code, int status) throws InterruptedException {
        RequestParams params = new RequestParams();
        params.put("code", code);
        // status is added only when it is not 200, which matches the server's default.
        if (status != 200) {
            params.put("status", status);
        }
        Result r = new Result();
        // BooleanResponse wraps the listener, and NetClient sends IDENTITY_STATUS with the params.
        NetClient.request(ApiEndpoint.IDENTITY_STATUS, params, new BooleanResponse<>(r));
        // Up to 1000 rounds of idling the main looper, each followed by a 10 ms sleep.
        for (int i = 0; i < 1000 && !r.done; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertTrue("no reply in time", r.done);
        return r;
    }

    private static final class Result implements CommonListener<CommonRes<Boolean>> {
        volatile boolean done;
        CommonRes<Boolean> res;
        int code;
        String message;
        Thread thread;

        @Override
        public void onResult(CommonRes<Boolean> res, int code, String message) {
            this.res = res;
            this.code = code;
            this.message = message;
            // Recorded so the test can compare it with the main looper's thread.
            thread = Thread.currentThread();
            done = true;
        }
    }
}
