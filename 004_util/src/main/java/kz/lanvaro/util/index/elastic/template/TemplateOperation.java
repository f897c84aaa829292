/*
 * Creates or replaces a named index template. It sends the stored settings map as JSON in a PUT to
 * the configured base URL plus "_template/" and the name, then parses the reply into an
 * IndexOperationResult.
 */
package kz.lanvaro.util.index.elastic.template;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Map;

import kz.lanvaro.util.index.conf.ElasticConfiguration;
import kz.lanvaro.util.index.elastic.HttpBasicOperation;
import kz.lanvaro.util.index.elastic.IndexOperationResult;

/**
 * Operation with index templates.
 */
public class TemplateOperation extends HttpBasicOperation {
	private final String templateName;
	private final Map<String, Object> templateSettings;
	private HttpURLConnection connection;

	public TemplateOperation(String templateName, Map<String, Object> templateSettings) {
		this.templateName = templateName;
		this.templateSettings = templateSettings;
	}

	private URL getCreateURL() throws MalformedURLException {
		String url = ElasticConfiguration.getInstance().getUrl();
		return new URL(url + "_template/" + templateName);
	}

	/**
	 * Creates the template with the given settings.
	 *
	 * @return result of the operation
	 */
	public IndexOperationResult createTemplate() throws IOException {
		// The body must be written before the reply is read, since reading the response completes
		// the request.
		connection = openPutConnection(getCreateURL());
		writeValue(connection, templateSettings);
		return readResult(connection, IndexOperationResult.class);
	}
}
