/*
 * Sends one document to the configured Elastic base URL: index puts the map body at index/type/id,
 * and update posts it to the same path plus _update. Both take the target coordinates from the
 * BulkIndex argument, write the map as the request body, then read the reply back as a new
 * BulkIndex.
 */
package kz.lanvaro.util.index.elastic.index;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Map;

import kz.lanvaro.util.index.conf.ElasticConfiguration;
import kz.lanvaro.util.index.elastic.HttpBasicOperation;
import kz.lanvaro.util.index.elastic.bulk.BulkIndex;

public class IndexOperation extends HttpBasicOperation {

    public IndexOperation() {
    }

    public BulkIndex index(BulkIndex index, Map<String, Object> map) throws IOException {
        // For index users, type user and id 7, the request goes to the base URL followed by
        // users/user/7, and update adds /_update after that.
        HttpURLConnection connection = openPutConnection(getIndexURL(index.getIndex(), index.getType(), index.getId()));
        writeValue(connection, map);
        return readResult(connection, BulkIndex.class);
    }

    public BulkIndex update(BulkIndex index, Map<String, Object> map) throws IOException {
        HttpURLConnection connection = openPostConnection(getUpdateURL(index.getIndex(), index.getType(), index.getId()));
        writeValue(connection, map);
        return readResult(connection, BulkIndex.class);
    }

    private URL getIndexURL(String index, String type, String id) throws MalformedURLException {
        return new URL(ElasticConfiguration.getInstance().getUrl()+index+"/"+type+"/"+id);
    }

    private URL getUpdateURL(String index, String type, String id) throws MalformedURLException {
        return new URL(ElasticConfiguration.getInstance().getUrl()+index+"/"+type+"/"+id+"/_update");
    }
}
