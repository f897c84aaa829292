/*
 * Fetches one stored document by index, type and id with a GET and maps the reply to
 * DocumentOperationResult.
 */
package kz.lanvaro.util.index.elastic.search;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import kz.lanvaro.util.index.conf.ElasticConfiguration;
import kz.lanvaro.util.index.elastic.HttpBasicOperation;

/**
 * получение документа по id
 */
public class DocumentOperation extends HttpBasicOperation {

    public DocumentOperationResult getDocument(String indexName, String typeName, String id) throws IOException {
        // Preset result with found set to false; readResult receives it together with the 404
        // status code.
        DocumentOperationResult positiveResult = new DocumentOperationResult();
        positiveResult.setFound(false);

        HttpURLConnection connection = openGetConnection(geURL(id, indexName, typeName));
        return readResult(connection, DocumentOperationResult.class, positiveResult, HttpURLConnection.HTTP_NOT_FOUND);
    }

    /**
     * The argument order differs from getDocument because id comes first, but the path is still
     * indexName/typeName/id.
     */
    private URL geURL(String id, String indexName, String typeName) throws MalformedURLException {
        return new URL(ElasticConfiguration.getInstance().getUrl()+indexName+"/"+typeName+"/"+id);
    }

}
