/*
 * Tests ReportApiReader's HTTP calls against an in-process server on a free loopback port. Its
 * single handler records the method, Authorization header, Content-Type and body of the latest
 * request into fields. It answers with "answer to " plus the method, using status 500 for the path
 * /fail and 200 otherwise. Each test calls the reader, then checks both the stream it returns and
 * what the handler saw. start must run before any call so that url holds the real port.
 */
package kz.lanvaro.synergy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

public class ReportApiReaderTest {

    private HttpServer server;
    private String url;
    private String method;
    private String authorization;
    private String contentType;
    private String body;

    @Before
    public void start() throws IOException {
        // Port 0 lets the system pick a free port, so runs never clash over a fixed one; a backlog
        // of 0 means the default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            method = exchange.getRequestMethod();
            authorization = exchange.getRequestHeaders().getFirst("Authorization");
            contentType = exchange.getRequestHeaders().getFirst("Content-Type");
            body = text(exchange.getRequestBody());
            boolean fail = exchange.getRequestURI().getPath().equals("/fail");
            byte[] answer = ("answer to " + method).getBytes(StandardCharsets.UTF_8);
            // The length is the exact byte count of the answer, so the client reads a fixed-length
            // body.
            exchange.sendResponseHeaders(fail ? 500 : 200, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        server.start();
        // The port is read back after binding; url has no trailing slash, so each test appends its
        // own path.
        url = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stop() {
        // A delay of 0 stops at once, freeing the port before the next test starts its own server.
        server.stop(0);
    }

    private static String text(InputStream in) {
        // "\A" matches only at the start of input, so next returns the whole stream as one token;
        // an empty stream has no token and gives "".
        Scanner scanner = new Scanner(in, "UTF-8").useDelimiter("\\A");
        return scanner.hasNext() ? scanner.next() : "";
    }

    @Test
    public void getSendsBasicAuthAndReturnsBody() throws IOException {
        ByteArrayInputStream result = ReportApiReader.get(url + "/report", "a", "b");
        assertEquals("answer to GET", text(result));
        assertEquals("GET", method);
        // The expected value is the Basic scheme applied to user "a" and password "b".
        assertEquals("Basic YTpi", authorization);
    }

    @Test
    public void postJsonSendsBodyAsJson() throws IOException {
        String json = "{\"name\":\"value\"}";
        assertEquals("answer to POST", text(ReportApiReader.postJson(url, "a", "b", json)));
        assertEquals(json, body);
        assertEquals("application/json; charset=utf-8", contentType);
    }

    @Test
    public void postSendsJsonInUtf8ThenParams() throws IOException {
        // The module's tests run with a non-UTF-8 default charset (see the pom).
        ReportApiReader reader = new ReportApiReader(url);
        // The Cyrillic text only round-trips if the body is encoded as UTF-8 whatever the default
        // charset is.
        reader.setJson("{\"name\":\"Заявка\"}");
        reader.setParams("&a=Да");
        assertEquals("answer to POST", text(reader.post()));
        // post adds no separator: the body is the JSON followed by the params exactly as set, so
        // the "&" must come from the params.
        assertEquals("{\"name\":\"Заявка\"}&a=Да", body);
    }

    @Test
    public void postParamsSendsRawParamsWithOwnContentType() throws IOException {
        ReportApiReader reader = new ReportApiReader(url);
        reader.setContentType("application/x-www-form-urlencoded");
        reader.setParams("a=1&b=2");
        assertEquals("answer to POST", text(reader.post()));
        assertEquals("a=1&b=2", body);
        assertEquals("application/x-www-form-urlencoded", contentType);
        // No credentials were given to this reader, so no Authorization header may be sent.
        assertNull(authorization);
    }

    @Test(expected = IOException.class)
    public void errorStatusIsIOException() throws IOException {
        // Null user and password; the 500 answer must end in an IOException rather than a returned
        // body.
        ReportApiReader.get(url + "/fail", null, null);
    }
}
