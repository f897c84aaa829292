/*
 * Checks query building, sorting, paging, source filtering and delete by query against five people
 * documents that are bulk-indexed once before all tests. Queries come from ElasticQueryBuilder,
 * whose open and close boolean calls wrap the clauses, and sorts come from ElasticSortBuilder.
 * Both go into an ElasticSearchRequest that SearchOperation sends to an index and type.
 * Dynamically mapped strings get a .keyword subfield, which the wildcard, range and code sorts use
 * for exact values.
 */
package kz.lanvaro.util.index.elastic;

import static kz.lanvaro.util.index.elastic.DocumentOperationsTest.address;
import static kz.lanvaro.util.index.elastic.DocumentOperationsTest.fields;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.codelibs.elasticsearch.runner.ElasticsearchClusterRunner;
import org.junit.BeforeClass;
import org.junit.Test;

import kz.lanvaro.util.index.elastic.bulk.BulkIndexOperation;
import kz.lanvaro.util.index.elastic.delete.DeleteByQueryOperation;
import kz.lanvaro.util.index.elastic.delete.DeleteByQueryResult;
import kz.lanvaro.util.index.elastic.delete.DeleteDocumentOperation;
import kz.lanvaro.util.index.elastic.search.ElasticBooleanQuery;
import kz.lanvaro.util.index.elastic.search.ElasticMatchAllDocsQuery;
import kz.lanvaro.util.index.elastic.search.ElasticQuery;
import kz.lanvaro.util.index.elastic.search.ElasticSearchRequest;
import kz.lanvaro.util.index.elastic.search.SearchOperation;
import kz.lanvaro.util.index.elastic.search.SearchResult;
import kz.lanvaro.util.index.utils.QueryBuilder.Occur;

/**
 * Search and delete by query against the embedded node.
 */
public class SearchOperationTest {

    private static ElasticsearchClusterRunner runner;

    @BeforeClass
    public static void indexPeople() throws IOException {
        runner = ElasticTestNode.start();
        // connect is called before the first index call, and getResult is read only after the last
        // one.
        BulkIndexOperation bulk = new BulkIndexOperation();
        bulk.connect();
        bulk.index(address("people", "1"), fields("name", "Ivan Petrov", "age", 25, "code", "a-1"));
        bulk.index(address("people", "2"), fields("name", "Ivan Sidorov", "age", 35, "code", "a-2"));
        bulk.index(address("people", "3"), fields("name", "Ivan Ivanov", "age", 45, "code", "a-3"));
        bulk.index(address("people", "4"), fields("name", "Olga Sidorova", "age", 30, "code", "b-4"));
        bulk.index(address("people", "5"), fields("name", "Ivan Orlov", "age", 33, "code", "c-5"));
        assertFalse(bulk.getResult().isErrors());
        // Refresh once so that every test sees all five documents.
        runner.refresh();
    }

    /**
     * Keeps the hits in the order returned, so assertions on the joined string also check the sort
     * order.
     */
    private static List<String> ids(SearchResult result) {
        List<String> ids = new ArrayList<>();
        for (SearchResult.Hit hit : result.getHits().getHits()) {
            ids.add(hit.getId());
        }
        return ids;
    }

    /**
     * Requires the term ivan (lowercase, as analyzed text is tokenized), age in the 20 to 50 range
     * and code matching a*, but excludes the phrase ivan petrov. On the data, id 1 falls to the
     * phrase, id 4 to the term and id 5 (c-5) to the wildcard, which leaves ids 2 and 3.
     */
    private static ElasticQuery ivansFrom20To50NotPetrov() {
        ElasticQueryBuilder builder = new ElasticQueryBuilder();
        builder.openBooleanQuery(Occur.MUST);
        builder.addTermQuery("name", "ivan", Occur.MUST);
        builder.addNumericRangeQuery("age", 20, 50, true, false, Occur.MUST);
        builder.addWildcardQuery("code.keyword", "a*", Occur.MUST);
        builder.addPhraseQuery("name", "ivan petrov", null, Occur.MUST_NOT);
        builder.closeBooleanQuery();
        return builder.build();
    }

    @Test
    public void searchFiltersAndSorts() throws IOException {
        ElasticSearchRequest request = new ElasticSearchRequest();
        request.setQuery(ivansFrom20To50NotPetrov());
        ElasticSortBuilder sort = new ElasticSortBuilder();
        // With the first flag true the result is 3 (age 45) then 2 (age 35), so true sorts
        // descending here; false below gives ascending.
        sort.addSort("age", true, true);
        request.setSort(sort.build());
        SearchOperation search = new SearchOperation("people", "form");

        assertEquals("[3, 2]", ids(search.search(request)).toString());

        // An inner group holds a single SHOULD term, inside an outer MUST with a code.keyword
        // range from a to b. Codes a-1 to a-3 fall between a and b, while b-4 sorts after b and
        // c-5 is out, so ids 1, 2 and 3 match.
        ElasticQueryBuilder builder = new ElasticQueryBuilder();
        builder.openBooleanQuery(Occur.MUST);
        builder.openBooleanQuery(Occur.MUST);
        builder.addTermQuery("name", "ivan", Occur.SHOULD);
        builder.closeBooleanQuery();
        builder.addTermRangeQuery("code.keyword", "a", "b", true, true, Occur.MUST);
        builder.closeBooleanQuery();
        request.setQuery(builder.build());
        ElasticSortBuilder ascending = new ElasticSortBuilder();
        ascending.addSort("age", false, true);
        request.setSort(ascending.build());
        SearchResult result = search.search(request);
        assertEquals(3, result.getHits().getTotal());
        assertEquals("[1, 2, 3]", ids(result).toString());
        // The source holds the stored text, so name keeps its original case.
        assertEquals("Ivan Petrov", result.getHits().getHits().get(0).getSource().get("name"));

        // from 1 and size 1 over the ascending list [1, 2, 3] skip one hit and return only id 2.
        request.setFrom(1);
        request.setSize(1);
        assertEquals("[2]", ids(search.search(request)).toString());
    }

    @Test
    public void matchAllAndRelevancySort() throws IOException {
        ElasticQueryBuilder builder = new ElasticQueryBuilder();
        builder.openBooleanQuery(Occur.MUST);
        builder.addMatchAllDocsQuery();
        builder.closeBooleanQuery();
        ElasticSearchRequest request = new ElasticSearchRequest();
        request.setQuery(builder.build());
        ElasticSortBuilder sort = new ElasticSortBuilder();
        // Match all gives every document the same score, so the second key (code.keyword
        // descending) decides, and c-5 (id 5) comes first.
        sort.addRelevancySort();
        sort.addSort("code.keyword", true, false);
        request.setSort(sort.build());
        SearchResult result = new SearchOperation("people", "form").search(request);
        assertEquals(5, result.getHits().getTotal());
        assertEquals("5", result.getHits().getHits().get(0).getId());
    }

    @Test
    public void requestWhoseBoolClauseFailsIsNotWritten() {
        ElasticBooleanQuery bool = new ElasticBooleanQuery();
        bool.add(new ElasticMatchAllDocsQuery(), Occur.MUST);
        // A null should list must make serialization throw IOException; fail is reached only if
        // the JSON was written, and it reports that JSON.
        bool.setShould(null);
        ElasticSearchRequest request = new ElasticSearchRequest();
        request.setQuery(bool);
        request.setSize(1);
        try {
            fail(HttpBasicOperation.mapper.writeValueAsString(request));
        } catch (IOException expected) {
        }
    }

    @Test
    public void searchDataToDeleteGivesOnlyTheAskedFields() throws IOException {
        ElasticQueryBuilder builder = new ElasticQueryBuilder();
        builder.openBooleanQuery(Occur.MUST);
        builder.addTermQuery("name", "sidorova", Occur.MUST);
        builder.closeBooleanQuery();
        // peo* is an index pattern that matches people, and the last argument names the source
        // fields to return, so name must be missing.
        List<SearchResult.Hit> hits = new DeleteDocumentOperation().searchDataToDelete("peo*", "form", builder.build(), "code");
        assertEquals(1, hits.size());
        assertEquals("4", hits.get(0).getId());
        assertEquals("b-4", hits.get(0).getSource().get("code"));
        assertFalse(hits.get(0).getSource().containsKey("name"));
    }

    @Test
    public void deleteByQueryLowersTheCount() throws IOException {
        BulkIndexOperation bulk = new BulkIndexOperation();
        bulk.connect();
        for (int i = 0; i < 4; i++) {
            // Ids 0 to 3 get kind even for 0 and 2 and odd for 1 and 3.
            bulk.index(address("to_clean", String.valueOf(i)), fields("kind", i % 2 == 0 ? "even" : "odd"));
        }
        // Unlike indexPeople, the bulk result is not checked for errors here.
        bulk.getResult();
        runner.refresh();

        ElasticQueryBuilder builder = new ElasticQueryBuilder();
        builder.openBooleanQuery(Occur.MUST);
        builder.addTermQuery("kind", "even", Occur.MUST);
        builder.closeBooleanQuery();
        DeleteByQueryResult deleted = new DeleteByQueryOperation().delete("to_clean", builder.build());
        // total counts the documents the query matched and deleted counts those removed; both are
        // the two even ones.
        assertEquals(2, deleted.getTotal());
        assertEquals(2, deleted.getDeleted());
        // Refresh again so the search below no longer returns the deleted documents.
        runner.refresh();

        SearchResult rest = new SearchOperation("to_clean", "form").search(new ElasticSearchRequest());
        assertEquals(2, rest.getHits().getTotal());
        assertTrue(ids(rest).containsAll(java.util.Arrays.asList("1", "3")));
    }
}
