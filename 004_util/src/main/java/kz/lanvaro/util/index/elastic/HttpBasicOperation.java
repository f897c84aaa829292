/*
 * Opens HttpURLConnection objects for a given HTTP method with JSON headers, and reads or writes
 * their bodies through a shared Jackson mapper. Every open method routes to openConnection, which
 * sets the method, enables output for POST and applies the headers. Callers may then call
 * writeValue and afterwards one of the read methods. Each read method disconnects in finally, so a
 * connection serves a single read. On a read failure, the body of the error stream becomes the
 * message of a rethrown IOException.
 */
package kz.lanvaro.util.index.elastic;

import com.google.common.io.ByteStreams;
import com.google.common.primitives.Ints;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.apache.commons.io.IOUtils;
import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.map.ObjectMapper;

public class HttpBasicOperation {

    /**
     * Static and public, so it is shared by every instance, and any change to its configuration
     * affects all reads and writes.
     */
    public static ObjectMapper mapper = new ObjectMapper();

    public HttpURLConnection openPostConnection(URL url) throws IOException {
        return openPostConnection(url, null);
    }

    public HttpURLConnection openPostConnection(URL url, String auth) throws IOException {
        return openConnection(url, "POST", auth, null, null);
    }

    public HttpURLConnection openPostConnection(URL url, String auth, String accept) throws IOException {
        return openConnection(url, "POST", auth, accept, null);
    }

    public HttpURLConnection openPostConnection(URL url, String auth, String accept, String contentType) throws IOException {
        return openConnection(url, "POST", auth, accept, contentType);
    }

    public HttpURLConnection openDeleteConnection(URL url) throws IOException {
        return openConnection(url, "DELETE", null, null, null);
    }

    public HttpURLConnection openGetConnection(URL url) throws IOException {
        return openGetConnection(url, null);
    }

    public HttpURLConnection openGetConnection(URL url, String auth) throws IOException {
        return openGetConnection(url, auth, null);
    }

    public HttpURLConnection openGetConnection(URL url, String auth, String accept) throws IOException {
        return openConnection(url, "GET", auth, accept, null);
    }

    public HttpURLConnection openHeadConnection(URL url) throws IOException {
        return openConnection(url, "HEAD", null, null, null);
    }

    public HttpURLConnection openPutConnection(URL url) throws IOException {
        return openConnection(url, "PUT", null, null, null);
    }

    private HttpURLConnection openConnection(URL url, String method, String auth, String accept, String contentType) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        conn.setRequestMethod(method);

        // Only POST enables output here; a PUT body works because writeValue enables output
        // itself.
        if ("POST".equals(method)) {
            conn.setDoOutput(true);
        }

        addHeaders(conn, auth, accept, contentType);
        return conn;
    }

    private void addHeaders(HttpURLConnection conn, String auth, String accept, String contentType) {
        // Without an explicit value, both headers default to JSON in UTF-8; GET, DELETE and HEAD
        // requests also get the Content-Type header.
        if (contentType == null) {
            conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
        } else {
            conn.setRequestProperty("Content-Type", contentType);
        }

        if (accept == null) {
            conn.setRequestProperty("Accept", "application/json; charset=utf-8");
        } else {
            conn.setRequestProperty("Accept", accept);
        }

        // The value is sent verbatim, so the caller supplies the complete header value, scheme
        // included.
        if (auth != null) {
            conn.setRequestProperty("Authorization", auth);
        }
    }

    public void writeValue(HttpURLConnection connection, Object value) throws IOException {
        // Output must be enabled before getOutputStream is called; on a write failure the
        // connection is dropped before the exception is rethrown.
        connection.setDoOutput(true);
        try (OutputStream stream = connection.getOutputStream()) {
            mapper.writeValue(stream, value);
        } catch (IOException e) {
            connection.disconnect();
            throw e;
        }
    }

    public <T> T readResult(HttpURLConnection conn, Class<T> resultClass) throws IOException {
        try {
            InputStream in = conn.getInputStream();
            // The whole body is buffered so that an empty response can be told apart from JSON.
            byte[] b = ByteStreams.toByteArray(in);

            // Пустой ответ — результата нет.
            if (b.length == 0) {
                return null;
            }

            return mapper.readValue(b, resultClass);
        } catch (IOException e) {
            // getInputStream throws for HTTP error statuses, so the server's error body is taken
            // from the error stream and the original exception is kept as the cause.
            throw new IOException(readError(conn), e);
        } finally {
            conn.disconnect();
        }
    }

    public String readResult(HttpURLConnection conn) throws IOException {
        try {
            InputStream in = conn.getInputStream();
            // The body is always decoded as UTF-8, whatever charset the response declares.
            return IOUtils.toString(in, StandardCharsets.UTF_8.name());
        } catch (IOException e) {
            throw new IOException(readError(conn), e);
        } finally {
            conn.disconnect();
        }
    }

    public JsonNode readJsonResult(HttpURLConnection conn) throws IOException {
        try {
            return mapper.readTree(conn.getInputStream());
        } catch (IOException e) {
            throw new IOException(readError(conn), e);
        } finally {
            conn.disconnect();
        }
    }

    /**
     * For example, with allowedStatusCodes {404}, a 404 response makes getInputStream throw, the
     * code is found in the list, and httpErrorCodeInstance is returned instead of an exception. A
     * listed status whose body fails to parse is also answered with the fallback.
     */
    public <T> T readResult(HttpURLConnection conn, Class<T> resultClass, T httpErrorCodeInstance,
                            int... allowedStatusCodes) throws IOException {
        try {
            return mapper.readValue(conn.getInputStream(), resultClass);
        } catch (IOException e) {
            int code = conn.getResponseCode();
            if (allowedStatusCodes != null && Ints.contains(allowedStatusCodes, code)) {
                return httpErrorCodeInstance;
            }
            throw new IOException(readError(conn), e);
        } finally {
            conn.disconnect();
        }
    }

    private String readError(HttpURLConnection conn) {
        try {
            // getErrorStream returns null when there is no error body; any exception while
            // reading, including that case, is reduced to its message.
            InputStream in = conn.getErrorStream();
            byte[] b = ByteStreams.toByteArray(in);
            return new String(b, StandardCharsets.UTF_8);
        } catch (Exception e) {
            return e.getMessage();
        }
    }
}
