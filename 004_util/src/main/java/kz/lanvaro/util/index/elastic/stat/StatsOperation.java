package kz.lanvaro.util.index.elastic.stat;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import kz.lanvaro.util.index.conf.ElasticConfiguration;
import kz.lanvaro.util.index.data.Index;
import kz.lanvaro.util.index.elastic.HttpBasicOperation;

import org.codehaus.jackson.JsonNode;

public class StatsOperation extends HttpBasicOperation {

	/**
	 * Set by getIndexInfo before getURL reads it; each call overwrites it.
	 */
	private String indexPref;
	
	public Index.IndexInfo getIndexInfo(String indexPref) throws IOException {
		this.indexPref = indexPref;
		HttpURLConnection connection = openGetConnection(getURL());
		JsonNode result = readJsonResult(connection);
		Index.IndexInfo.Builder indexInfo = Index.IndexInfo.newBuilder();
		// JsonNode.get returns null for an absent field, so a reply missing any node on this path
		// ends in a NullPointerException.
		JsonNode all = result.get("_all");
		JsonNode total = all.get("total");
		JsonNode docs = total.get("docs");
		JsonNode store = total.get("store");
		indexInfo.setCount(docs.get("count").getIntValue());
		indexInfo.setDeleted(docs.get("deleted").getIntValue());
		indexInfo.setSizeInBytes(store.get("size_in_bytes").getLongValue());
		return indexInfo.build();
	}

	private URL getURL() throws MalformedURLException {
		String url = ElasticConfiguration.getInstance().getUrl();
		return new URL(url + indexPref + "*/_stats");
	}
}
