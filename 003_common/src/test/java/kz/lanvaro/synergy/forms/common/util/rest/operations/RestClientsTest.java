/*
 * Exercises CheckAuthApi, RegistryApi and UsersApi over HTTP against one PlatformStub shared by
 * every test in the class. startStub runs once before the tests and stopStub once after them. Each
 * client is built from the stub's address and a Basic authorization header. Every answer is a JSON
 * string, read with JsonUtil.readTree before its fields are checked. Records created by one test
 * stay in the stub for the rest of the run, so the registry tests work on different registries,
 * letters and contracts.
 */
package kz.lanvaro.synergy.forms.common.util.rest.operations;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import javax.naming.AuthenticationException;

import org.codehaus.jackson.JsonNode;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import kz.lanvaro.stubs.PlatformStub;
import kz.lanvaro.synergy.forms.common.object.search.ASFSearchParameters;
import kz.lanvaro.synergy.forms.common.util.JsonUtil;

/**
 * The platform REST clients against the stand-in in stubs/.
 */
public class RestClientsTest {

    private static PlatformStub stub;
    private static String address;

    @BeforeClass
    public static void startStub() throws IOException {
        // Port 0 is passed to start and the address is built from getPort, so the port in use is
        // only known once the stub is running.
        stub = PlatformStub.start(0);
        address = "http://127.0.0.1:" + stub.getPort();
    }

    @AfterClass
    public static void stopStub() {
        stub.stop();
    }

    /**
     * Builds the header value as "Basic " followed by the Base64 of login:password in UTF-8, which
     * is the form each client constructor here takes as its auth argument.
     */
    private static String basic(String login, String password) {
        return "Basic " + Base64.getEncoder().encodeToString((login + ":" + password).getBytes(StandardCharsets.UTF_8));
    }

    private static final String ADMIN = basic("admin", "admin");

    /**
     * Collects the text of one field from each element of a JSON array. An element without the
     * field adds null, because path gives a missing node whose text value is null.
     */
    private static List<String> values(JsonNode items, String field) {
        List<String> values = new ArrayList<>();
        for (JsonNode item : items) {
            values.add(item.path(field).getTextValue());
        }
        return values;
    }

    /**
     * A successful check returns normally, while a wrong password, an unknown login and a null
     * header must each end in AuthenticationException.
     */
    @Test
    public void checkAcceptsOnlyKnownCredentials() throws Exception {
        new CheckAuthApi(address, ADMIN).check();
        for (String auth : new String[]{basic("admin", "wrong"), basic("nobody", "admin"), null}) {
            try {
                new CheckAuthApi(address, auth).check();
                // The catch below does not catch AssertionError, so reaching this line fails the
                // test and names the header that was accepted.
                throw new AssertionError("accepted " + auth);
            } catch (AuthenticationException expected) {
            }
        }
    }

    @Test
    public void createdRecordsAreFoundBySearch() throws Exception {
        RegistryApi api = new RegistryApi(address, ADMIN);
        // One record is made from a registry id and one from a registry code. Both answers carry
        // errorCode, documentID and dataUUID, and the two documentIDs must differ.
        JsonNode byId = JsonUtil.readTree(api.createRegistryDocument("r-letters"));
        JsonNode byCode = JsonUtil.readTree(api.createRegistryDocumentWithCode("letters"));
        assertEquals("0", byId.get("errorCode").getTextValue());
        String documentID = byCode.get("documentID").getTextValue();
        assertTrue(!documentID.equals(byId.get("documentID").getTextValue()));

        // With an empty search string the count covers every record the registry holds, so the
        // expected 3 includes the two made above; any further create in this registry changes it.
        JsonNode letters = JsonUtil.readTree(api.registryDataExt("letters", "", 0, 10, "number", false, false, ""));
        assertEquals(3, letters.get("recordsCount").getIntValue());
        // Searching by the coded record's documentID narrows the result to that one record, which
        // is checked by its dataUUID.
        JsonNode found = JsonUtil.readTree(api.registryDataExt("letters", documentID, 0, 10, "number", false, true, ""));
        assertEquals(1, found.get("recordsCount").getIntValue());
        assertEquals(byCode.get("dataUUID").getTextValue(), found.get("result").get(0).get("dataUUID").getTextValue());

        ASFSearchParameters parameters = new ASFSearchParameters();
        parameters.setQuery(byId.get("documentID").getTextValue());
        // setDefaults is called after setQuery, and the answer must be a JSON array holding only
        // the record made by id.
        parameters.setDefaults();
        JsonNode searched = JsonUtil.readTree(api.advancedSearch(parameters));
        assertEquals(1, searched.size());
        assertEquals(byId.get("dataUUID").getTextValue(), searched.get(0).get("dataUUID").getTextValue());

        // An unknown code is reported inside the answer as errorCode 13 rather than as an
        // exception from the client.
        assertEquals("13", JsonUtil.readTree(api.createRegistryDocumentWithCode("no such")).get("errorCode").getTextValue());
    }

    @Test
    public void registryPagesAreSortedDescending() throws Exception {
        // Runs as a second user, clerk, against the contracts registry.
        RegistryApi api = new RegistryApi(address, basic("clerk", "clerk"));
        // Sorting descending by number with two records per page: 3 records match, and the first
        // page holds D-003 and then D-002.
        JsonNode first = JsonUtil.readTree(api.registryDataExt("contracts", "D-00", 0, 2, "number", true, true, ""));
        assertEquals(3, first.get("recordsCount").getIntValue());
        JsonNode result = first.get("result");
        assertEquals(2, result.size());
        assertEquals("D-003", result.get(0).get("fieldValue").get("number").getTextValue());
        assertEquals("D-002", result.get(1).get("fieldValue").get("number").getTextValue());
        // The third argument counts pages, not records: page 1 of size 2 skips two records and
        // starts at D-001. The lower-case search string shows that matching ignores case.
        JsonNode second = JsonUtil.readTree(api.registryDataExt("contracts", "d-00", 1, 2, "number", true, true, ""));
        assertEquals("D-001", second.get("result").get(0).get("fieldValue").get("number").getTextValue());
        // A search for alpha, sorted by amount ascending, finds two records.
        JsonNode alpha = JsonUtil.readTree(api.registryDataExt("contracts", "alpha", 0, 10, "amount", false, false, ""));
        assertEquals(2, alpha.get("result").size());

        ASFSearchParameters parameters = new ASFSearchParameters();
        parameters.setQuery("D-00");
        // Starting at record 1 with one record per answer gives an array of exactly one element,
        // out of the records that match.
        parameters.setStartRecord(1);
        parameters.setRecordsCount(1);
        assertEquals(1, JsonUtil.readTree(api.advancedSearch(parameters)).size());
    }

    @Test
    public void groupUsersAreListed() throws Exception {
        UsersApi api = new UsersApi(address, ADMIN);
        // Each group member comes back as an object holding personID. g-office holds both u-admin
        // and u-clerk and g-admins holds one user, while an unknown group gives an empty array
        // rather than an error.
        List<String> office = values(JsonUtil.readTree(api.getGroupUserIds("g-office", "ru")), "personID");
        assertEquals(2, office.size());
        assertTrue(office.contains("u-admin") && office.contains("u-clerk"));
        assertEquals(1, JsonUtil.readTree(api.getGroupUserIds("g-admins", "ru")).size());
        assertEquals(0, JsonUtil.readTree(api.getGroupUserIds("unknown", "ru")).size());
    }
}
