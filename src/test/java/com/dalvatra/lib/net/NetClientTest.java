/*
 * Exercises NetClient end to end against a JDK HttpServer on the loopback address, whose reply
 * text is built from the request it received, so each assertion reads back exactly what the client
 * sent. Every test goes through call, which runs one request with a BaseResponse from r that
 * writes into a Reply, then idles the Robolectric main looper until that Reply is done. NetClient
 * is one shared instance, so setUp saves its instance fields by reflection before init points it
 * at the server, and tearDown writes them all back. The host callback reads prefix on every
 * request, so changing prefix redirects the requests that follow.
 */
package com.dalvatra.lib.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.dalvatra.lib.net.callback.IResponseInterceptor;
import com.dalvatra.lib.net.enums.NetRequestEnum;
import com.dalvatra.lib.net.model.ErrorModel;
import com.dalvatra.lib.net.model.HttpInterface;
import com.dalvatra.lib.net.request.RequestParams;
import com.dalvatra.lib.net.response.BaseResponse;
import com.dalvatra.lib.net.response.IBaseResponse;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;

import rx.Observable;

/** NetClient against a local server that echoes method, path, query, content type and body. */
@RunWith(RobolectricTestRunner.class)
public class NetClientTest {
    private HttpServer server;
    /**
     * volatile because the host callback may read it on a thread other than the test's and must
     * see a change the test makes.
     */
    private volatile String prefix = "boom/";
    /** The client is process-wide: what HttpManager set up is put back after each test. */
    private final Map<Field, Object> saved = new HashMap<>();

    @Before
    public void setUp() throws Exception {
        for (Field f : NetClient.class.getDeclaredFields()) {
            // Static and final fields are skipped; only instance fields that init or
            // setmInterceptor can reassign are saved.
            if (!Modifier.isStatic(f.getModifiers()) && !Modifier.isFinal(f.getModifiers())) {
                f.setAccessible(true);
                saved.put(f, f.get(NetClient.getInstance()));
            }
        }
        // Port 0 lets the system pick a free port, which is read back below to build the base URL.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // The raw query keeps its percent-encoding, so a space arrives as "%20"; a request
            // without a query gives null, which the reply prints as "null".
            String query = exchange.getRequestURI().getRawQuery();
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            // The reply reads "METHOD path ?query content-type body", for example "GET
            // /boom/client/init ?a=x%20y&n=5 null " for a GET without a body or content type.
            String reply = exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath() + " ?" + query
                    + " " + exchange.getRequestHeaders().getFirst("Content-Type") + " " + body;
            // A query that begins with "status=" sets the reply's status: "status=503" gives 503
            // once the 7 characters of "status=" are skipped; anything else gets 200.
            int status = query != null && query.startsWith("status=") ? Integer.parseInt(query.substring(7)) : 200;
            byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(status, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
        String host = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        NetClient.getInstance().init(NetClient.Builder.newBuilder().timeOut(5000).volatileHttpCallBack(() -> host + prefix));
        // With no interceptor, replies reach the response unchanged unless a test installs one.
        NetClient.getInstance().setmInterceptor(null);
    }

    @After
    public void tearDown() throws Exception {
        // stop(0) closes the server without waiting for open exchanges.
        server.stop(0);
        for (Map.Entry<Field, Object> e : saved.entrySet()) {
            e.getKey().set(NetClient.getInstance(), e.getValue());
        }
    }

    @Test
    public void getSendsQueryToCurrentHostAndAnswersOnMainThreadAfterParsingOffIt() throws Exception {
        RequestParams params = new RequestParams();
        params.put("a", "x y");
        params.put("n", 5);
        // The null value is left out of the query, as the expected reply shows.
        params.set("skip", null);
        Reply r = call(p -> NetClient.request(endpoint("client/init", NetRequestEnum.GET), params, r(p)));
        assertEquals("GET /boom/client/init ?a=x%20y&n=5 null ", r.model);
        // Success runs on the main looper's thread while parse ran on another; call idles that
        // looper so the posted callback can run.
        assertSame(Looper.getMainLooper().getThread(), r.thread);
        assertNotSame(Looper.getMainLooper().getThread(), r.parseThread);

        prefix = "other/";
        // Without params no query is sent, so the reply shows "?null".
        r = call(p -> NetClient.request(endpoint("client/init", NetRequestEnum.GET), null, r(p)));
        assertEquals("GET /other/client/init ?null null ", r.model);
    }

    @Test
    public void postSendsFormOrJsonBody() throws Exception {
        RequestParams params = new RequestParams();
        params.put("count", 3L);
        params.put("uniqueId", "u1");
        Reply r = call(p -> NetClient.request(endpoint("client/data", NetRequestEnum.POST), params, r(p)));
        // Plain params go as a form body, and the long 3L is written as "3".
        assertEquals("POST /boom/client/data ?null application/x-www-form-urlencoded count=3&uniqueId=u1", r.model);

        r = call(p -> NetClient.requestWithBody(endpoint("client/data", NetRequestEnum.POST),
                Collections.singletonMap("data", 1), r(p)));
        // requestWithBody sends the map as JSON with a UTF-8 content type instead.
        assertEquals("POST /boom/client/data ?null application/json; charset=utf-8 {\"data\":1}", r.model);
    }

    @Test
    public void failuresReachOnFailedOnMainThread() throws Exception {
        RequestParams params = new RequestParams();
        params.put("status", 503);
        // The server answers 503, which arrives as an ErrorModel with that code and no model.
        Reply r = call(p -> NetClient.request(endpoint("x", NetRequestEnum.GET), params, r(p)));
        assertNull(r.model);
        assertEquals(503, r.error.getErrorCode());
        assertSame(Looper.getMainLooper().getThread(), r.thread);

        int closedPort;
        // The socket closes at the end of the try, so nothing listens on that port and the
        // connection is refused.
        try (ServerSocket s = new ServerSocket(0)) {
            closedPort = s.getLocalPort();
        }
        // The third argument marks the URL as full, so it is used as given, without host and
        // prefix; the failure arrives with a null ErrorModel and an IOException.
        r = call(p -> NetClient.request(endpoint("http://127.0.0.1:" + closedPort + "/x", NetRequestEnum.GET, true), null, r(p)));
        assertNull(r.error);
        assertTrue(String.valueOf(r.throwable), r.throwable instanceof IOException);

        r = call(p -> {
            // A parse that throws also ends in onFailed, carrying the thrown exception and no
            // model.
            p.failParse = true;
            NetClient.request(endpoint("x", NetRequestEnum.GET), null, r(p));
        });
        assertNull(r.model);
        assertTrue(r.throwable instanceof IllegalStateException);
    }

    @Test
    public void interceptorClaimsBodyAndRewritesErrors() throws Exception {
        // For the claimed request, intercept(message) finds "/claimed" in the reply, and
        // parseError takes its second word, "/boom/claimed", with code 40001. The other intercept
        // then adds one and prefixes "seen ", which gives 40002 and "seen /boom/claimed".
        NetClient.getInstance().setmInterceptor(new IResponseInterceptor() {
            @Override
            public <T, Model> ErrorModel intercept(Observable<T> observable, IBaseResponse<Model, T> response, ErrorModel error) {
                return new ErrorModel(error.getErrorCode() + 1, "seen " + error.getErrorMsg());
            }

            @Override
            public boolean intercept(String message) {
                return message.contains("/claimed");
            }

            @Override
            public ErrorModel parseError(String message) {
                return new ErrorModel(40001, message.split(" ")[1]);
            }
        });
        Reply r = call(p -> NetClient.request(endpoint("claimed", NetRequestEnum.GET), null, r(p)));
        assertNull(r.model);
        assertEquals(40002, r.error.getErrorCode());
        assertEquals("seen /boom/claimed", r.error.getErrorMsg());

        r = call(p -> NetClient.request(endpoint("free", NetRequestEnum.GET), null, r(p)));
        // A reply without "/claimed" is not claimed and reaches onSuccess unchanged.
        assertEquals("GET /boom/free ?null null ", r.model);
    }

    private static Reply call(Consumer<Reply> request) throws InterruptedException {
        Reply r = new Reply();
        request.accept(r);
        // Up to 1000 rounds of idling the main looper and sleeping 10 ms (about ten seconds) give
        // the network and parse threads time to post their callback; each idle runs whatever they
        // have posted.
        for (int i = 0; i < 1000 && !r.done; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertTrue("no reply in time", r.done);
        return r;
    }

    private static BaseResponse<String> r(Reply target) {
        return new BaseResponse<String>() {
            @Override
            public String parse(String json) {
                target.parseThread = Thread.currentThread();
                if (target.failParse) {
                    throw new IllegalStateException("not an envelope: " + json);
                }
                // The assertions show super.parse returning the reply text itself as the model of
                // a String response.
                return super.parse(json);
            }

            @Override
            public void onSuccess(String model) {
                target.model = model;
                target.thread = Thread.currentThread();
                target.done = true;
            }

            @Override
            public void onFailed(ErrorModel model, Throwable throwable) {
                target.error = model;
                target.throwable = throwable;
                target.thread = Thread.currentThread();
                target.done = true;
            }
        };
    }

    private static HttpInterface endpoint(String url, NetRequestEnum method) {
        // Not full: the url is a path under the base URL and prefix.
        return endpoint(url, method, false);
    }

    private static HttpInterface endpoint(String url, NetRequestEnum method, boolean full) {
        return new HttpInterface() {
            public NetRequestEnum getRequestMethod() {
                return method;
            }

            public String getUrl() {
                return url;
            }

            public boolean isFullUrl() {
                return full;
            }
        };
    }

    /** Records what the response saw and on which thread. */
    private static final class Reply {
        /**
         * Every other field is written before done is set, and done is volatile, so a thread that
         * sees it true also sees those writes.
         */
        volatile boolean done;
        boolean failParse;
        String model;
        ErrorModel error;
        Throwable throwable;
        Thread thread, parseThread;
    }
}
