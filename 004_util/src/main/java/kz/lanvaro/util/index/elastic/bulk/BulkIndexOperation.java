/*
 * Streams newline-delimited bulk actions to the _bulk endpoint over an open POST connection, so
 * connect must be called before index, update or delete. Each action writes an action line and,
 * except for delete, a source line. When the next action would push the sent byte count past
 * MAX_BULK_LENGTH, getResult finishes the current request and a new connection is opened. The
 * responses of all requests are merged into one BulkResult.
 */
package kz.lanvaro.util.index.elastic.bulk;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import kz.lanvaro.util.index.conf.ElasticConfiguration;
import kz.lanvaro.util.index.elastic.HttpBasicOperation;

/**
 * Operation for bulk index documents to elastic index
 */
public class BulkIndexOperation extends HttpBasicOperation {

    public static final long MAX_BULK_LENGTH = 70000000;

    private HttpURLConnection connection;

    private OutputStream stream;

    private boolean empty = true;

    private BulkResult result = new BulkResult();

    private long sentLength = 0;

    public void connect() throws IOException {
        connection = openPostConnection(getBulkURL());
        connection.setDoOutput(true);
        stream = connection.getOutputStream();
    }

    private URL getBulkURL() throws MalformedURLException {
        return new URL(ElasticConfiguration.getInstance().getUrl() + "_bulk/");
    }

    public void index(BulkIndex bulkIndex, Map<String, Object> fields) throws IOException {
        doOperation("index", bulkIndex, fields);
    }

    public void update(BulkIndex bulkIndex, Map<String, Object> fields) throws IOException {
        // The fields are wrapped as {"doc": fields}, the partial-document body that the update
        // action takes.
        Map<String, Object> doc = new HashMap<>();
        doc.put("doc", fields);
        doOperation("update", bulkIndex, doc);
    }

    public void delete(BulkIndex bulkIndex) throws IOException {
        doOperation("delete", bulkIndex, null);
    }

    public void doOperation(String operation, BulkIndex bulkIndex, Map<String, Object> fields) throws IOException {
        Map<String, BulkIndex> index = new HashMap<>();

        index.put(operation, bulkIndex);

        byte[] indexStr = mapper.writeValueAsBytes(index);

        byte[] fieldsStr = new byte[0];

        if (fields != null) {
            fieldsStr = mapper.writeValueAsBytes(fields);
        }

        // Only the JSON bytes are counted, not the newlines. For example, a 60-byte action and a
        // 200-byte source add 260 even though 262 bytes are written.
        int dataLength = indexStr.length + fieldsStr.length;

        // The check runs before writing, so a single action never spans two requests.
        if (sentLength + dataLength > MAX_BULK_LENGTH) {
            getResult();
            connect();
        }

        empty = false;

        stream.write(indexStr);
        stream.write("\n".getBytes());

        if (fields != null) {
            stream.write(fieldsStr);
            stream.write("\n".getBytes());
        }

        sentLength += dataLength;
    }

    public BulkResult getResult() throws IOException {
        // If nothing was written, the connection is dropped without reading a response, and the
        // accumulated result is returned as it is.
        if (empty) {
            connection.disconnect();
        } else {
            stream.close();
            result.merge(readResult(connection, BulkResult.class));
        }

        // The count restarts so that the next connection gets a full MAX_BULK_LENGTH budget.
        sentLength = 0;

        return result;
    }

    public void disconnect() {
        connection.disconnect();
    }

}
