/*
 * Sends requests to the registry REST endpoints: an advanced form search by POST, a paged registry
 * data query, and document creation by registry ID or by code. Each method opens a connection with
 * the inherited helpers and the stored address and auth, and returns the response body as a
 * string.
 */
package kz.lanvaro.synergy.forms.common.util.rest.operations;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import kz.lanvaro.synergy.forms.common.object.search.ASFSearchParameters;

public class RegistryApi extends ApiOperation {

    public RegistryApi(String address, String auth) {
        super(address, auth);
    }

    public String advancedSearch(ASFSearchParameters searchParameters) throws IOException {
        HttpURLConnection con = openPostConnection(
                new URL(address + "/rest/api/asforms/search/advanced"), auth);
        // The search parameters are written as the request body before the result is read, because
        // the response can only be read once the body has been sent.
        writeValue(con, searchParameters);
        return readResult(con);
    }

    public String registryDataExt(String code,
            String searchString, int pageNumber, int countInPart, String sortBy,
            boolean sortDesc, boolean loadData, String cnds) throws IOException {
        // Code, search string and sort field are encoded as UTF-8, so code "a b" is sent as "a+b";
        // a null value there throws NullPointerException. cnds is added after loadData as it is
        // given, so it must already begin with "&" and hold encoded pairs.
        URL url = new URL(
                address + "/rest/api/registry/data_ext"
                + "?registryCode=" + URLEncoder.encode(code, StandardCharsets.UTF_8.name())
                + "&searchString=" + URLEncoder.encode(searchString, StandardCharsets.UTF_8.name())
                + "&pageNumber=" + pageNumber
                + "&countInPart=" + countInPart
                + "&sortCmpID=" + URLEncoder.encode(sortBy, StandardCharsets.UTF_8.name())
                + "&sortDesc=" + sortDesc
                + "&loadData=" + loadData
                + cnds);
        HttpURLConnection con = openGetConnection(url, auth);
        // These headers are set before readResult because request properties can only be changed
        // before the connection is made.
        con.setRequestProperty("Content-Type", "text/plain; charset=ISO-8859-1");
        con.setRequestProperty("Accept-Charset", "ISO-8859-1");
        return readResult(con);
    }

    public String createRegistryDocument(String registryID) throws IOException {
        // The registry ID is added to the query as it is given, without encoding.
        URL url = new URL(
                address + "/rest/api/registry/create_doc"
                + "?registryID=" + registryID
        );
        HttpURLConnection con = openGetConnection(url, auth);
        return readResult(con);
    }

    public String createRegistryDocumentWithCode(String registryCode) throws IOException {
        URL url = new URL(
                address + "/rest/api/registry/create_doc"
                + "?registryCode=" + URLEncoder.encode(registryCode, StandardCharsets.UTF_8.name())
        );
        HttpURLConnection con = openGetConnection(url, auth);
        return readResult(con);
    }
}
