/*
 * Sends a single HTTP request to one URL and buffers the whole response body in memory. A caller
 * sets credentials, content type, a JSON body and a params string through setters, then calls get
 * or post. openConnection opens the connection, sets headers, and writes the JSON and then the
 * params into one request body. readResult then drains the response into a ByteArrayInputStream
 * and disconnects. The static helpers create a fresh reader for each call.
 */
package kz.lanvaro.synergy;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import javax.xml.bind.DatatypeConverter;

public class ReportApiReader {

    /**
     * Chunk size for each read in readResult, so a 10000-byte response takes at least three reads
     * (4096, 4096, 1808).
     */
    private final static int MAX_PART = 4096;

    /**
     * Set by openConnection and then used by writeValue, writeParams and readResult, so those
     * three work only after openConnection has run.
     */
    private HttpURLConnection connection;
    private String url;
    private String login;
    private String password;
    private String contentType;
    private String json;

    public ReportApiReader(String url) {
        this.url = url;
    }

    public void setAuth(String login, String password) {
        this.login = login;
        this.password = password;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setJson(String json) {
        this.json = json;
    }

    public void setParams(String params) {
        this.params = params;
    }

    public ByteArrayInputStream get() throws IOException {
        this.openConnection("GET");
        return this.readResult();
    }

    public ByteArrayInputStream post() throws IOException {
        this.openConnection("POST");
        return this.readResult();
    }

    private void openConnection(String method) throws IOException {
        connection = (HttpURLConnection) new URL(this.url).openConnection();
        connection.setRequestMethod(method);
        // A GET still sends a body if json or params are set, because writeValue and writeParams
        // switch output on themselves.
        if (!method.equals("GET")) {
            connection.setDoOutput(true);
        }
        addHeaders(connection, login, password, contentType);
        // Order matters here: the JSON bytes go first and the params bytes are appended after them
        // in the same body, all before readResult reads the response.
        writeValue();
        writeParams();
    }

    private void writeValue() throws IOException {
        if (this.json == null) {
            return;
        }

        connection.setDoOutput(true);
        // The stream stays open for the params; reading the response sends and closes it.
        try {
            OutputStream stream = connection.getOutputStream();
            stream.write(this.json.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            // On a failed write the connection is released before rethrowing, because readResult,
            // which normally disconnects, will not be reached.
            connection.disconnect();
            throw e;
        }

    }

    private String params = null;

    private void writeParams() throws IOException {
        if (this.params == null) {
            return;
        }

        if (!connection.getDoOutput()) {
            connection.setDoOutput(true);
        }
        DataOutputStream request = new DataOutputStream(connection.getOutputStream());
        request.write(this.params.getBytes(StandardCharsets.UTF_8));
    }

    private void addHeaders(HttpURLConnection conn, String login, String password, String contentType) {
        // With no content type set, the request is labelled as UTF-8 JSON, even when only params
        // are sent.
        if (contentType == null) {
            conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
        } else {
            conn.setRequestProperty("Content-Type", contentType);
        }
        if (login != null) {
            // The header value is "Basic " followed by the Base64 form of login, a colon and
            // password.
            String auth = "Basic " + DatatypeConverter.printBase64Binary((login + ":" + password).getBytes());
            conn.setRequestProperty("Authorization", auth);
        }
    }

    /**
     * Public, but it reads from the field set by openConnection, so calling it directly requires a
     * connection that is already open.
     */
    public ByteArrayInputStream readResult() throws IOException {
        try
        {
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[MAX_PART];
            int count;
            // read returns -1 only at the end of the stream, and only count bytes are copied
            // because the last chunk can be shorter than the buffer.
            while ((count = in.read(buf, 0, MAX_PART)) != -1)
            {
                out.write(buf, 0, count);
            }
            return new ByteArrayInputStream(out.toByteArray());
        }
        finally
        {
            // Disconnects on both success and failure, so a further request on the same instance
            // needs openConnection to run again.
            connection.disconnect();
        }
    }

    public static ByteArrayInputStream get(String url, String login, String password) throws IOException {
        ReportApiReader reader = new ReportApiReader(url);
        reader.setAuth(login, password);
        return reader.get();
    }

    public static ByteArrayInputStream post(String url, String login, String password) throws IOException {
        ReportApiReader reader = new ReportApiReader(url);
        reader.setAuth(login, password);
        return reader.post();
    }

    public static ByteArrayInputStream postJson(String url, String login, String password, String json) throws IOException {
        ReportApiReader reader = new ReportApiReader(url);
        reader.setAuth(login, password);
        reader.setJson(json);
        return reader.post();
    }

    /**
     * No content type is set here, so the params go out under the default JSON content type.
     */
    public static ByteArrayInputStream postParams(String url, String login, String password, String params) throws IOException {
        ReportApiReader reader = new ReportApiReader(url);
        reader.setAuth(login, password);
        reader.setParams(params);
        return reader.post();
    }
}
