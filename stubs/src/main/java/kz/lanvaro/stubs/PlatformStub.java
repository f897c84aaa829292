/*
 * Serves the REST calls over the JDK HttpServer from an in-memory store loaded from
 * platform-data.json. handle is synchronized, so requests run one at a time over the shared
 * registries and the document counter. Document IDs run doc-1, doc-2 and on across all registries,
 * starting with the seeded records. Every dataUUID is a new random UUID on each start, so IDs
 * repeat between runs but dataUUIDs do not.
 */
package kz.lanvaro.stubs;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.map.ObjectMapper;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/**
 * Stand-in for the platform's REST API, which can't be had here. It serves only the endpoints the
 * 003_common clients call, under /rest/api/, checks Basic auth on every call, keeps the users (each
 * with its groups) and registries of platform-data.json and the records that create_doc adds in memory, and
 * computes every answer from that store.
 */
public class PlatformStub {

    private static final ObjectMapper MAPPER = new ObjectMapper();
    private static final String PREFIX = "/rest/api/";

    private final HttpServer server;
    private final JsonNode users;
    private final List<Registry> registries = new ArrayList<>();
    private int documentCounter = 0;

    private PlatformStub(HttpServer server, JsonNode data) {
        this.server = server;
        this.users = data.get("users");
        for (JsonNode node : data.get("registries")) {
            Registry registry = new Registry(node.get("registryID").getTextValue(), node.get("code").getTextValue());
            for (JsonNode values : node.get("records")) {
                Record record = registry.add(newDocumentID());
                for (Iterator<String> names = values.getFieldNames(); names.hasNext(); ) {
                    String name = names.next();
                    record.fields.put(name, values.get(name).asText());
                }
            }
            registries.add(registry);
        }
    }

    /**
     * Starts the stand-in on 127.0.0.1 at port (0 picks a free one) with the shipped data file.
     */
    public static PlatformStub start(int port) throws IOException {
        JsonNode data;
        try (InputStream in = PlatformStub.class.getResourceAsStream("/platform-data.json")) {
            data = MAPPER.readTree(in);
        }
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        PlatformStub stub = new PlatformStub(server, data);
        server.createContext(PREFIX, stub::handle);
        server.start();
        return stub;
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        PlatformStub stub = start(args.length > 0 ? Integer.parseInt(args[0]) : 8085);
        System.out.println("Platform stand-in listening on http://127.0.0.1:" + stub.getPort() + PREFIX);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        try {
            JsonNode user = authenticate(exchange.getRequestHeaders().getFirst("Authorization"));
            if (user == null) {
                exchange.getResponseHeaders().add("WWW-Authenticate", "Basic realm=\"platform\"");
                send(exchange, 401, Collections.singletonMap("errorMessage", "Unauthorized"));
                return;
            }
            Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
            String path = exchange.getRequestURI().getPath().substring(PREFIX.length());
            switch (path) {
                case "auth/user":
                    send(exchange, 200, describe(user));
                    break;
                case "registry/create_doc":
                    send(exchange, 200, createDocument(query));
                    break;
                case "registry/data_ext":
                    send(exchange, 200, registryData(query));
                    break;
                case "asforms/search/advanced":
                    send(exchange, 200, advancedSearch(MAPPER.readTree(exchange.getRequestBody())));
                    break;
                case "userchooser/search_ext":
                    send(exchange, 200, groupUsers(query.get("groupID")));
                    break;
                default:
                    send(exchange, 404, Collections.singletonMap("errorMessage", "Unknown method " + path));
            }
        } catch (RuntimeException e) {
            send(exchange, 500, Collections.singletonMap("errorMessage", String.valueOf(e.getMessage())));
        }
    }

    private JsonNode authenticate(String header) {
        if (header == null || !header.startsWith("Basic ")) {
            return null;
        }
        String credentials;
        try {
            credentials = new String(Base64.getDecoder().decode(header.substring(6).trim()), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return null;
        }
        int colon = credentials.indexOf(':');
        if (colon < 0) {
            return null;
        }
        for (JsonNode user : users) {
            if (user.get("login").getTextValue().equals(credentials.substring(0, colon))
                    && user.get("password").getTextValue().equals(credentials.substring(colon + 1))) {
                return user;
            }
        }
        return null;
    }

    private static Map<String, Object> describe(JsonNode user) {
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("userid", user.get("userID").getTextValue());
        result.put("login", user.get("login").getTextValue());
        result.put("lastname", user.get("lastname").getTextValue());
        result.put("firstname", user.get("firstname").getTextValue());
        return result;
    }

    private Map<String, Object> createDocument(Map<String, String> query) {
        Registry registry = findRegistry(query.get("registryID"), query.get("registryCode"));
        if (registry == null) {
            return error("Registry not found");
        }
        Record record = registry.add(newDocumentID());
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("errorCode", "0");
        result.put("dataUUID", record.dataUUID);
        result.put("documentID", record.documentID);
        return result;
    }

    /**
     * The registry's records that contain searchString, sorted by the field sortCmpID, one page of
     * countInPart records (pageNumber counts from 0), with the total count.
     */
    private Map<String, Object> registryData(Map<String, String> query) {
        Registry registry = findRegistry(null, query.get("registryCode"));
        if (registry == null) {
            return error("Registry not found");
        }
        List<Record> found = matching(registry.records, query.get("searchString"));
        final String sortField = query.get("sortCmpID");
        if (sortField != null && !sortField.isEmpty()) {
            Comparator<Record> order = Comparator.comparing(record -> record.fields.getOrDefault(sortField, ""));
            found.sort("true".equals(query.get("sortDesc")) ? order.reversed() : order);
        }
        int count = parseInt(query.get("countInPart"), found.size());
        int from = Math.min(found.size(), parseInt(query.get("pageNumber"), 0) * count);
        boolean loadData = "true".equals(query.get("loadData"));
        List<Map<String, Object>> page = new ArrayList<>();
        for (Record record : found.subList(from, Math.min(found.size(), from + count))) {
            Map<String, Object> item = record.describe();
            if (loadData) {
                item.put("fieldValue", record.fields);
            }
            page.add(item);
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("recordsCount", found.size());
        result.put("result", page);
        return result;
    }

    /**
     * Records of every registry that contain query (all for an empty one), from startRecord,
     * recordsCount of them (-1 for all).
     */
    private List<Map<String, Object>> advancedSearch(JsonNode parameters) {
        List<Record> all = new ArrayList<>();
        for (Registry registry : registries) {
            all.addAll(registry.records);
        }
        List<Record> found = matching(all, parameters.path("query").getTextValue());
        int from = Math.min(found.size(), Math.max(0, parameters.path("startRecord").getIntValue()));
        int count = parameters.path("recordsCount").isInt() ? parameters.path("recordsCount").getIntValue() : -1;
        int to = count < 0 ? found.size() : Math.min(found.size(), from + count);
        List<Map<String, Object>> result = new ArrayList<>();
        for (Record record : found.subList(from, to)) {
            result.add(record.describe());
        }
        return result;
    }

    private List<Map<String, Object>> groupUsers(String groupID) {
        List<Map<String, Object>> result = new ArrayList<>();
        for (JsonNode user : users) {
            for (JsonNode group : user.get("groups")) {
                if (group.getTextValue().equals(groupID)) {
                    Map<String, Object> person = new LinkedHashMap<>();
                    person.put("personID", user.get("userID").getTextValue());
                    person.put("personName", user.get("lastname").getTextValue() + " " + user.get("firstname").getTextValue());
                    result.add(person);
                }
            }
        }
        return result;
    }

    private Registry findRegistry(String id, String code) {
        for (Registry registry : registries) {
            if (registry.id.equals(id) || registry.code.equals(code)) {
                return registry;
            }
        }
        return null;
    }

    /**
     * Records whose field values, dataUUID or documentID contain text, ignoring case.
     */
    private static List<Record> matching(List<Record> records, String text) {
        List<Record> found = new ArrayList<>();
        String needle = text == null ? "" : text.toLowerCase(Locale.ROOT);
        for (Record record : records) {
            List<String> values = new ArrayList<>(record.fields.values());
            values.add(record.dataUUID);
            values.add(record.documentID);
            for (String value : values) {
                if (value.toLowerCase(Locale.ROOT).contains(needle)) {
                    found.add(record);
                    break;
                }
            }
        }
        return found;
    }

    private String newDocumentID() {
        return "doc-" + (++documentCounter);
    }

    private static Map<String, Object> error(String message) {
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("errorCode", "13");
        result.put("errorMessage", message);
        return result;
    }

    private static int parseInt(String value, int defaultValue) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    private static Map<String, String> parseQuery(String rawQuery) throws IOException {
        Map<String, String> query = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int equals = pair.indexOf('=');
                if (equals > 0) {
                    query.put(URLDecoder.decode(pair.substring(0, equals), "UTF-8"), URLDecoder.decode(pair.substring(equals + 1), "UTF-8"));
                }
            }
        }
        return query;
    }

    private static void send(HttpExchange exchange, int status, Object body) throws IOException {
        byte[] bytes = MAPPER.writeValueAsBytes(body);
        exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static final class Registry {
        final String id;
        final String code;
        final List<Record> records = new ArrayList<>();

        Registry(String id, String code) {
            this.id = id;
            this.code = code;
        }

        Record add(String documentID) {
            Record record = new Record(UUID.randomUUID().toString(), documentID);
            records.add(record);
            return record;
        }
    }

    private static final class Record {
        final String dataUUID;
        final String documentID;
        final Map<String, String> fields = new LinkedHashMap<>();

        Record(String dataUUID, String documentID) {
            this.dataUUID = dataUUID;
            this.documentID = documentID;
        }

        Map<String, Object> describe() {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("dataUUID", dataUUID);
            item.put("documentID", documentID);
            return item;
        }
    }
}
