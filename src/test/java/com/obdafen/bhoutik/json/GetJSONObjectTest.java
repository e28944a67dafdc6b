/*
 * Checks GetJSONObject's two fetchers and HTTPGateway.getHttpResponseString against an in-process
 * JDK HTTP server. Its /ok and /missing paths send the same JSON body, with status 200 and 404. A
 * 200 is expected to give the body as text or as a parsed object, and a 404 to give an empty
 * string or null.
 */
package com.obdafen.bhoutik.json;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.obdafen.bhoutik.other.HTTPGateway;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GetJSONObjectTest {

    private static final String BODY = "{\"story\":\"one\"}";
    private static HttpServer server;
    private static String base;

    @BeforeClass
    public static void startServer() throws IOException {
        // Port 0 lets the system pick a free port, which is read back into base after start.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/ok", exchange -> reply(exchange, 200));
        server.createContext("/missing", exchange -> reply(exchange, 404));
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    private static void reply(HttpExchange exchange, int code) throws IOException {
        byte[] bytes = BODY.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    @AfterClass
    public static void stopServer() {
        server.stop(0);
    }

    @Test
    public void fetchesTheBodyAsStringAndJSONObject() throws Exception {
        // A one-line body comes back with "\n" appended.
        assertEquals(BODY + "\n", GetJSONObject.getJSONObject(base + "/ok"));
        assertEquals("one", GetJSONObject.getJSONObject2(base + "/ok").getString("story"));
        assertEquals(BODY + "\n", HTTPGateway.getHttpResponseString(base + "/ok"));
    }

    @Test
    public void non200AfterA200GivesNoBody() throws Exception {
        // Fetching the 200 path first shows that nothing from a successful read carries into the
        // 404 result.
        GetJSONObject.getJSONObject(base + "/ok");
        assertEquals("", GetJSONObject.getJSONObject(base + "/missing"));
        assertEquals("", HTTPGateway.getHttpResponseString(base + "/missing"));
        GetJSONObject.getJSONObject2(base + "/ok");
        assertNull(GetJSONObject.getJSONObject2(base + "/missing"));
    }
}
