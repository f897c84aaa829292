/*
 * Deletes a whole index by sending DELETE to the configured URL followed by the index name, and
 * reads the reply as an IndexOperationResult. readResult is given a result built with (true, true)
 * together with the code 404.
 */
package kz.lanvaro.util.index.elastic.delete;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import kz.lanvaro.util.index.conf.ElasticConfiguration;
import kz.lanvaro.util.index.elastic.HttpBasicOperation;
import kz.lanvaro.util.index.elastic.IndexOperationResult;

/**
 * Operation for index deletion
 */
public class DeleteIndexOperation extends HttpBasicOperation {

    public IndexOperationResult performDelete(String indexName) throws IOException {
        HttpURLConnection connection = openDeleteConnection(getDeleteURL(indexName));

        return readResult(connection, IndexOperationResult.class, new IndexOperationResult(true, true), 404);
    }

    private URL getDeleteURL(String indexName) throws MalformedURLException {
        return new URL(ElasticConfiguration.getInstance().getUrl() + indexName);
    }
}
