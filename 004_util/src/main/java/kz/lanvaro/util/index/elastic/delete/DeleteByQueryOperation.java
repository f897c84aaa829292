/*
 * Deletes the documents of an index that match a query. It POSTs {"query": ...} to the index's
 * _delete_by_query endpoint with conflicts=proceed, so version conflicts do not stop the run, and
 * parses the reply into DeleteByQueryResult.
 */
package kz.lanvaro.util.index.elastic.delete;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import kz.lanvaro.util.index.conf.ElasticConfiguration;
import kz.lanvaro.util.index.elastic.HttpBasicOperation;
import kz.lanvaro.util.index.elastic.search.ElasticQuery;

public class DeleteByQueryOperation extends HttpBasicOperation {

    public DeleteByQueryResult delete(String indexName, ElasticQuery query) throws IOException {
        HttpURLConnection connection = openPostConnection(getDeleteByQueryURL(indexName));

        Map<String, ElasticQuery> request = new HashMap<>();

        request.put("query", query);

        writeValue(connection, request);

        return readResult(connection, DeleteByQueryResult.class);
    }

    private URL getDeleteByQueryURL(String indexName) throws MalformedURLException {
        // Paths are joined to the configured URL with no separator added, so that URL must end in
        // a slash.
        return new URL(ElasticConfiguration.getInstance().getUrl() + indexName + "/_delete_by_query?conflicts=proceed");
    }
}
