/*
 * Deletes one document by sending DELETE to the configured URL followed by index/type/id, and
 * looks up candidate documents through a search. delete passes readResult a pre-built
 * DeleteDocOperationResult together with the code 404. searchDataToDelete returns the raw hits so
 * that callers can pick the ids to pass to delete.
 */
package kz.lanvaro.util.index.elastic.delete;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import kz.lanvaro.util.index.conf.ElasticConfiguration;
import kz.lanvaro.util.index.elastic.HttpBasicOperation;
import kz.lanvaro.util.index.elastic.search.ElasticQuery;
import kz.lanvaro.util.index.elastic.search.ElasticSearchRequest;
import kz.lanvaro.util.index.elastic.search.SearchOperation;
import kz.lanvaro.util.index.elastic.search.SearchResult;

public class DeleteDocumentOperation extends HttpBasicOperation {

    public DeleteDocOperationResult delete(String indexName, String typeName, String id) throws IOException {
        HttpURLConnection connection = openDeleteConnection(geDeleteURL(id, indexName, typeName));

        DeleteDocOperationResult result = new DeleteDocOperationResult();

        return readResult(connection, DeleteDocOperationResult.class, result, 404);
    }

    public List<SearchResult.Hit> searchDataToDelete(String indexPattern, String typeName, ElasticQuery searchQuery, String... fields) throws IOException {

        ElasticSearchRequest searchRequest = new ElasticSearchRequest();

        // Only the first 10 hits are requested, so more candidates need further calls.
        searchRequest.setFrom(0);
        searchRequest.setSize(10);
        // When no fields are given, the source filter asks for a single field literally named
        // "empty" rather than the full source.
        searchRequest.setSource(fields != null && fields.length > 0 ? Arrays.asList(fields) : Collections.singletonList("empty"));
        searchRequest.setQuery(searchQuery);

        SearchOperation searchOperation = new SearchOperation(indexPattern, typeName);

        SearchResult result = searchOperation.search(searchRequest);

        return result.getHits().getHits();
    }

    private URL geDeleteURL(String id, String indexName, String typeName) throws MalformedURLException {
        // The id and the names are concatenated without URL encoding.
        return new URL(ElasticConfiguration.getInstance().getUrl() + indexName + "/" + typeName + "/" + id);
    }
}
