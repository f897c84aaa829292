/*
 * Exercises index-level operations against the shared embedded node: deleting an index, adding an
 * alias, installing a template and summing stats by index prefix. Documents are written through
 * IndexOperation using the address and fields helpers of DocumentOperationsTest. Results are
 * checked through the runner or by reading the node's REST JSON with get. Each test uses its own
 * index names, so the tests share the node without clearing it.
 */
package kz.lanvaro.util.index.elastic;

import static kz.lanvaro.util.index.elastic.DocumentOperationsTest.address;
import static kz.lanvaro.util.index.elastic.DocumentOperationsTest.fields;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.codehaus.jackson.JsonNode;
import org.codelibs.elasticsearch.runner.ElasticsearchClusterRunner;
import org.elasticsearch.common.settings.Settings;
import org.junit.BeforeClass;
import org.junit.Test;

import kz.lanvaro.util.index.conf.ElasticConfiguration;
import kz.lanvaro.util.index.data.Index;
import kz.lanvaro.util.index.elastic.alias.AliasOperation;
import kz.lanvaro.util.index.elastic.delete.DeleteDocumentOperation;
import kz.lanvaro.util.index.elastic.delete.DeleteIndexOperation;
import kz.lanvaro.util.index.elastic.index.IndexOperation;
import kz.lanvaro.util.index.elastic.search.ElasticSearchRequest;
import kz.lanvaro.util.index.elastic.search.SearchOperation;
import kz.lanvaro.util.index.elastic.stat.StatsOperation;
import kz.lanvaro.util.index.elastic.template.IndexMapping;
import kz.lanvaro.util.index.elastic.template.TemplateOperation;

/**
 * Index deletion, aliases, templates and stats against the embedded node.
 */
public class IndexAdministrationTest {

    private static ElasticsearchClusterRunner runner;

    @BeforeClass
    public static void startNode() throws IOException {
        runner = ElasticTestNode.start();
    }

    /**
     * The path is appended directly to the configured URL, which ends in a slash, so callers pass
     * it without a leading one.
     */
    private static JsonNode get(String path) throws IOException {
        HttpBasicOperation http = new HttpBasicOperation();
        return http.readJsonResult(http.openGetConnection(new URL(ElasticConfiguration.getInstance().getUrl() + path)));
    }

    @Test
    public void indexIsDeletedAndAMissingOneCountsAsDeleted() throws IOException {
        // Indexing into a missing index creates it, so there is something to delete.
        new IndexOperation().index(address("doomed", "1"), fields("a", 1));
        DeleteIndexOperation operation = new DeleteIndexOperation();
        assertTrue(operation.performDelete("doomed").isAcknowledged());
        assertFalse(runner.indexExists("doomed"));
        // The index is already gone here, yet the second delete must still report acknowledged.
        assertTrue(operation.performDelete("doomed").isAcknowledged());
    }

    @Test
    public void aliasIsAddedAndSearchedThrough() throws IOException {
        new IndexOperation().index(address("aliased_v1", "1"), fields("name", "one"));
        // Refresh so the search through the alias below can see the document.
        runner.refresh();
        AliasOperation operation = new AliasOperation();
        operation.addAlias("aliased_v1", "aliased", "*");
        // The alias takes effect only once perform runs, and its acknowledgement is asserted.
        assertTrue(operation.perform().isAcknowledged());

        assertTrue(get("aliased_v1/_alias").path("aliased_v1").path("aliases").has("aliased"));
        // The search names the alias, not aliased_v1, so getting the hit with id 1 proves the
        // alias resolves.
        assertEquals("1", new SearchOperation("aliased", "form").search(new ElasticSearchRequest())
                .getHits().getHits().get(0).getId());
        // clearAliasCache is called statically, so whatever it clears is shared by every test in
        // the JVM.
        AliasOperation.clearAliasCache();
    }

    @Test
    public void templateMappingReachesANewIndex() throws IOException {
        // Three dynamic templates keyed by field-name suffix: *_exact maps to keyword, *_date to
        // date with the standard format and ignore_malformed, and *_object to nested with a
        // keyword property named key.
        IndexMapping mapping = new IndexMapping();
        mapping.setTypeName("form");
        mapping.addSetting("date_detection", false);
        mapping.getMappings().add(new IndexMapping.DynamicTemplateItem("exact", "*_exact").addTypeKeyword());
        mapping.getMappings().add(new IndexMapping.DynamicTemplateItem("dates", "*_date").addTypeDate()
                .addStandardDateFormat().addIgnoreMalformed());
        mapping.getMappings().add(new IndexMapping.DynamicTemplateItem("objects", "*_object").addTypeNested()
                .addKeywordProperty("key"));
        Map<String, Object> settings = new HashMap<>();
        // The pattern templated_* makes the template apply to any index created afterwards whose
        // name starts with templated_.
        settings.put("index_patterns", Collections.singletonList("templated_*"));
        settings.put("mappings", mapping);

        assertTrue(new TemplateOperation("lanvaro_test", settings).createTemplate().isAcknowledged());

        Map<String, Object> object = Collections.singletonMap("key", (Object) "k1");
        // templated_1 is created by this call, after the template exists, so its fields are mapped
        // by the template's suffix rules.
        new IndexOperation().index(address("templated_1", "1"),
                fields("name_exact", "Some Name", "created_date", "2020-01-02 03:04:05", "item_object", object));
        // The path includes the type level form, as in a 6.x mapping response.
        JsonNode properties = get("templated_1/_mapping").path("templated_1").path("mappings").path("form").path("properties");
        assertEquals("keyword", properties.path("name_exact").path("type").getTextValue());
        assertEquals("date", properties.path("created_date").path("type").getTextValue());
        // Pins addStandardDateFormat to yyyy-MM-dd HH:mm:ss, the format of the created_date value
        // indexed above.
        assertEquals("yyyy-MM-dd HH:mm:ss", properties.path("created_date").path("format").getTextValue());
        assertEquals("nested", properties.path("item_object").path("type").getTextValue());
        assertEquals("keyword", properties.path("item_object").path("properties").path("key").path("type").getTextValue());
    }

    @Test
    public void statsSumIndicesWithThePrefix() throws IOException {
        // stats_a is created explicitly with one shard; stats_b is created on the fly by the index
        // call below.
        runner.createIndex("stats_a", Settings.builder().put("index.number_of_shards", 1).build());
        IndexOperation indexOperation = new IndexOperation();
        for (int i = 0; i < 3; i++) {
            indexOperation.index(address("stats_a", String.valueOf(i)), fields("n", i));
        }
        indexOperation.index(address("stats_b", "1"), fields("n", 1));
        runner.refresh();
        // Deleting id 0 leaves stats_a with 2 live documents and 1 deleted; the refresh after it
        // lets the stats see the deletion.
        new DeleteDocumentOperation().delete("stats_a", "form", "0");
        runner.refresh();

        // The prefix stats_ covers both indices: count 2 + 1 = 3 and deleted 1 + 0 = 1.
        Index.IndexInfo info = new StatsOperation().getIndexInfo("stats_");
        assertEquals(3, info.getCount());
        assertTrue(info.getSizeInBytes() > 0);
        assertEquals(1, info.getDeleted());
    }
}
