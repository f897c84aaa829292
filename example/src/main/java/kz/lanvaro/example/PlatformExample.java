/*
 * Runs four independent demonstrations in sequence: bulk-indexing and searching form records,
 * rendering a form definition and its data to an XSL-FO file, calling the platform REST API for a
 * login check and a registry page, and applying pending database updates through a data source
 * bound in JNDI. main catches nothing, so an exception in one step skips every later step.
 * Connection targets come from system properties with local defaults, and the form JSON comes from
 * classpath resources.
 */
package kz.lanvaro.example;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;

import org.mariadb.jdbc.MariaDbDataSource;
import org.springframework.mock.jndi.SimpleNamingContextBuilder;

import kz.lanvaro.synergy.ReportApiReader;
import kz.lanvaro.synergy.datasource.updateDB.UpdateLog;
import kz.lanvaro.synergy.datasource.updateDB.UpdateManager;
import kz.lanvaro.synergy.forms.common.object.ASFData;
import kz.lanvaro.synergy.forms.common.object.ASFDefinition;
import kz.lanvaro.synergy.forms.common.object.printer.DataStorage;
import kz.lanvaro.synergy.forms.common.util.JsonUtil;
import kz.lanvaro.synergy.forms.common.util.printer.GenerateFoV2;
import kz.lanvaro.synergy.forms.common.util.rest.operations.CheckAuthApi;
import kz.lanvaro.synergy.forms.common.util.rest.operations.RegistryApi;
import kz.lanvaro.util.index.conf.ElasticConfiguration;
import kz.lanvaro.util.index.conf.ElasticIndexSettings;
import kz.lanvaro.util.index.elastic.ElasticQueryBuilder;
import kz.lanvaro.util.index.elastic.HttpBasicOperation;
import kz.lanvaro.util.index.elastic.bulk.BulkIndex;
import kz.lanvaro.util.index.elastic.bulk.BulkIndexOperation;
import kz.lanvaro.util.index.elastic.search.ElasticSearchRequest;
import kz.lanvaro.util.index.elastic.search.SearchOperation;
import kz.lanvaro.util.index.elastic.search.SearchResult;
import kz.lanvaro.util.index.utils.QueryBuilder.Occur;

/**
 * Uses the four libraries as the platform does. Settings are system properties, all defaulting to
 * this machine: elastic.configuration.path, platform.url, platform.login, platform.password,
 * db.url, db.user, db.password, example.output, and jboss.server.config.dir for the settings folder.
 */
public class PlatformExample {

    public static void main(String[] args) throws Exception {
        searchForms();
        String definition = resource("request-definition.json");
        printForm(definition, resource("request-data.json"));
        readRegistry();
        applyDatabaseUpdates();
    }

    /**
     * 004_util: index two form records in one bulk, then search them.
     */
    private static void searchForms() throws IOException {
        // Uses the path in the system property named by CONFIG_PROPERTY_NAME, or else
        // example/elastic.xml relative to the working directory. It must run before getInstance or
        // getFormsConf is used.
        ElasticConfiguration.readConfiguration(System.getProperty(ElasticConfiguration.CONFIG_PROPERTY_NAME, "example/elastic.xml"));
        ElasticIndexSettings forms = ElasticConfiguration.getFormsConf();
        // The prefix itself serves as the index name for both documents, for the refresh and for
        // the search.
        String index = forms.getIndexPrefix();

        BulkIndexOperation bulk = new BulkIndexOperation();
        bulk.connect();
        // Ids are fixed, so a rerun overwrites the same two documents instead of adding more.
        bulk.index(address(index, forms.getTypeName(), "request-1"), record("Request for office supplies", "Paper: 10 packs"));
        bulk.index(address(index, forms.getTypeName(), "request-2"), record("Request for a laptop", "One laptop"));
        System.out.println("Bulk errors: " + bulk.getResult().isErrors());

        // New documents become searchable after a refresh.
        HttpBasicOperation http = new HttpBasicOperation();
        // POST to <index>/_refresh; the index name is appended directly, so the configured URL
        // must end in a slash.
        http.readResult(http.openPostConnection(new URL(ElasticConfiguration.getInstance().getUrl() + index + "/_refresh")));

        ElasticQueryBuilder query = new ElasticQueryBuilder();
        query.openBooleanQuery(Occur.MUST);
        // The term is lowercase; both titles start with Request, which matches only when title is
        // analyzed text with lowercased tokens.
        query.addTermQuery("title", "request", Occur.MUST);
        query.closeBooleanQuery();
        ElasticSearchRequest request = new ElasticSearchRequest();
        request.setQuery(query.build());
        SearchResult result = new SearchOperation(index, forms.getTypeName()).search(request);
        for (SearchResult.Hit hit : result.getHits().getHits()) {
            System.out.println("Hit " + hit.getId() + ": " + hit.getSource());
        }
    }

    /**
     * Fills only index, type and id of the bulk action address.
     */
    private static BulkIndex address(String index, String type, String id) {
        BulkIndex bulkIndex = new BulkIndex();
        bulkIndex.setIndex(index);
        bulkIndex.setType(type);
        bulkIndex.setId(id);
        return bulkIndex;
    }

    /**
     * Every record carries formCode REQ plus the given title and notes; HashMap keeps no field
     * order.
     */
    private static Map<String, Object> record(String title, String notes) {
        Map<String, Object> fields = new HashMap<>();
        fields.put("formCode", "REQ");
        fields.put("title", title);
        fields.put("notes", notes);
        return fields;
    }

    /**
     * 003_common: read the form and its data, list the input fields, write the first page as XSL-FO.
     */
    private static void printForm(String definitionJson, String dataJson) throws Exception {
        ASFDefinition definition = JsonUtil.readASFDefinition(definitionJson);
        // listASFInputProperties parses the raw definition JSON again rather than using the parsed
        // object.
        System.out.println("Input fields of " + definition.getName("en") + ": " + JsonUtil.listASFInputProperties(definitionJson));

        DataStorage storage = new DataStorage();
        // Each data item is stored under its id together with its value and type; the filled
        // storage is then handed to the generator.
        for (ASFData.Data data : JsonUtil.getUnsafeASFData(dataJson).getData()) {
            storage.addObject(data.getId(), data.getValue(), data.getType());
        }
        // The output folder is example.output, or the JVM temp directory when that property is
        // unset.
        File fo = new File(System.getProperty("example.output", System.getProperty("java.io.tmpdir")), "request.fo");
        GenerateFoV2 generator = new GenerateFoV2(fo.getAbsolutePath(), storage, "");
        generator.setLocale("en");
        // The page format A4page is registered before addPage names it, and endDocument comes last
        // to finish the file.
        generator.addPageFormat("A4page", "A4");
        generator.addPage("A4page");
        generator.addMaintTable(definition.getLayout().getLayout(1), definition);
        generator.endDocument();
        System.out.println("FO file: " + fo.getAbsolutePath());
    }

    /**
     * 003_common and 001_synergy: check the login, then read one registry page through both clients.
     */
    private static void readRegistry() throws Exception {
        String address = System.getProperty("platform.url", "http://127.0.0.1:8085");
        String login = System.getProperty("platform.login", "admin");
        String password = System.getProperty("platform.password", "admin");
        // The Basic header is base64 of login:password in UTF-8, which is admin:admin with the
        // defaults.
        String auth = "Basic " + Base64.getEncoder().encodeToString((login + ":" + password).getBytes(StandardCharsets.UTF_8));

        // If check throws, neither registry read runs.
        new CheckAuthApi(address, auth).check();
        System.out.println("Login " + login + " accepted");
        System.out.println("Registry page: "
                + new RegistryApi(address, auth).registryDataExt("contracts", "", 0, 10, "number", false, true, ""));

        // The same registry query built by hand: registry contracts, an empty search, page 0, 10
        // per page, sorted by number ascending, with data loaded. Only the sort field is
        // URL-encoded, because the other values are fixed.
        String url = address + "/rest/api/registry/data_ext?registryCode=contracts&searchString=&pageNumber=0"
                + "&countInPart=10&sortCmpID=" + URLEncoder.encode("number", "UTF-8") + "&sortDesc=false&loadData=true";
        // ReportApiReader takes login and password rather than the header, and its stream is read
        // whole into a string.
        System.out.println("Registry page through ReportApiReader: " + text(ReportApiReader.get(url, login, password)));
    }

    /**
     * 002_datasource: do the application server's part (a data source in JNDI), then apply the
     * awaiting database updates.
     */
    @SuppressWarnings("deprecation")
    private static void applyDatabaseUpdates() throws Exception {
        // Defaults to a local lanvaro_example MariaDB database.
        MariaDbDataSource dataSource = new MariaDbDataSource(System.getProperty("db.url", "jdbc:mariadb://localhost:3306/lanvaro_example"));
        dataSource.setUser(System.getProperty("db.user", "lanvaro"));
        dataSource.setPassword(System.getProperty("db.password", "lanvaro"));
        // Installs an empty in-memory JNDI context for the JVM, which must happen before
        // UpdateManager looks anything up. The builder is deprecated in Spring, hence the
        // SuppressWarnings.
        SimpleNamingContextBuilder jndi = SimpleNamingContextBuilder.emptyActivatedContextBuilder();
        // Outside an EAR the library looks the data source up under the default name.
        jndi.bind("java:/SynergyDS", dataSource);

        // Pending updates are listed first, then applied, and progress goes to stdout through the
        // UpdateLog callbacks with ERROR and WARNING prefixes.
        System.out.println("Awaiting database updates: " + UpdateManager.getAwaitingUpdates());
        UpdateManager.executeUpdates(new UpdateLog() {
            @Override
            public void printComment(String message) {
                System.out.println(message);
            }

            @Override
            public void printErrorComment(String message) {
                System.out.println("ERROR: " + message);
            }

            @Override
            public void printWarningComment(String message) {
                System.out.println("WARNING: " + message);
            }
        });
    }

    /**
     * Looks the name up from the classpath root; a missing resource gives a null stream, which the
     * Scanner constructor rejects with NullPointerException.
     */
    private static String resource(String name) {
        return text(PlatformExample.class.getResourceAsStream("/" + name));
    }

    private static String text(InputStream in) {
        try (Scanner scanner = new Scanner(in, "UTF-8")) {
            // \A matches only at the start of input, so next returns the whole stream as one
            // token; an empty stream throws NoSuchElementException.
            return scanner.useDelimiter("\\A").next();
        }
    }
}
