/*
 * Runs a search against one index and type fixed at construction. The request object is serialized
 * as the POST body, and the reply is read into a SearchResult.
 */
package kz.lanvaro.util.index.elastic.search;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import kz.lanvaro.util.index.conf.ElasticConfiguration;
import kz.lanvaro.util.index.elastic.HttpBasicOperation;

public class SearchOperation extends HttpBasicOperation {

    private String indexName;
    private String typeName;


    public SearchOperation(String indexName, String typeName) {
        this.indexName = indexName;
        this.typeName = typeName;
    }

    public SearchResult search(ElasticSearchRequest request) throws IOException{

        HttpURLConnection connection = openPostConnection(getUrl());
        writeValue(connection, request);

        return readResult(connection, SearchResult.class);
    }

    private URL getUrl()  throws MalformedURLException{
        // The configured base URL is joined without a separator, so it needs a trailing slash;
        // pretty only formats the JSON reply.
        return new URL(ElasticConfiguration.getInstance().getUrl()+indexName+"/"+typeName+"/_search?pretty");
    }
}
