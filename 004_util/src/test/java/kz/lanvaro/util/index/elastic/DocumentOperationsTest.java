/*
 * Runs IndexOperation, DocumentOperation, DeleteDocumentOperation and BulkIndexOperation against
 * an embedded node that is started once for the class, then reads the documents back to check what
 * each call did. The address and fields helpers build the BulkIndex and the source map that these
 * calls take.
 */
package kz.lanvaro.util.index.elastic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;

import kz.lanvaro.util.index.elastic.bulk.BulkIndex;
import kz.lanvaro.util.index.elastic.bulk.BulkIndexOperation;
import kz.lanvaro.util.index.elastic.bulk.BulkIndexResult;
import kz.lanvaro.util.index.elastic.bulk.BulkResult;
import kz.lanvaro.util.index.elastic.delete.DeleteDocOperationResult;
import kz.lanvaro.util.index.elastic.delete.DeleteDocumentOperation;
import kz.lanvaro.util.index.elastic.index.IndexOperation;
import kz.lanvaro.util.index.elastic.search.DocumentOperation;
import kz.lanvaro.util.index.elastic.search.DocumentOperationResult;

/**
 * Single documents and bulks against the embedded node.
 */
public class DocumentOperationsTest {

    @BeforeClass
    public static void startNode() throws IOException {
        ElasticTestNode.start();
    }

    /**
     * Every document here uses type form, which is also the type the getDocument calls below pass.
     */
    static BulkIndex address(String index, String id) {
        BulkIndex bulkIndex = new BulkIndex();
        bulkIndex.setIndex(index);
        bulkIndex.setType("form");
        bulkIndex.setId(id);
        return bulkIndex;
    }

    /**
     * Takes key and value pairs in turn. An odd count runs past the end of the array, and a key
     * that is not a String fails the cast.
     */
    static Map<String, Object> fields(Object... pairs) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            map.put((String) pairs[i], pairs[i + 1]);
        }
        return map;
    }

    @Test
    public void singleDocumentsAreIndexedReadUpdatedAndDeleted() throws IOException {
        IndexOperation indexOperation = new IndexOperation();
        // index answers with the address it wrote, which is read back as a BulkIndex.
        BulkIndex first = indexOperation.index(address("docs_single", "1"), fields("name", "first", "age", 30));
        assertEquals("docs_single", first.getIndex());
        assertEquals("1", first.getId());
        indexOperation.index(address("docs_single", "2"), fields("name", "second", "age", 40));

        DocumentOperation documentOperation = new DocumentOperation();
        DocumentOperationResult found = documentOperation.getDocument("docs_single", "form", "2");
        assertTrue(found.isFound());
        assertEquals("2", found.getId());
        assertEquals("second", found.getSource().get("name"));
        // The boxed 40 is compared with the parsed value, so the source map must hold this number
        // as an Integer, not a Long.
        assertEquals(40, found.getSource().get("age"));
        assertFalse(documentOperation.getDocument("docs_single", "form", "missing").isFound());

        Map<String, Object> update = new HashMap<>();
        // update takes the request body, and the fields under doc are merged in, so name keeps its
        // old value while age changes.
        update.put("doc", fields("age", 31));
        assertEquals("1", indexOperation.update(address("docs_single", "1"), update).getId());
        DocumentOperationResult updated = documentOperation.getDocument("docs_single", "form", "1");
        assertEquals(31, updated.getSource().get("age"));
        assertEquals("first", updated.getSource().get("name"));

        DeleteDocumentOperation deleteOperation = new DeleteDocumentOperation();
        assertEquals("deleted", deleteOperation.delete("docs_single", "form", "1").getResult());
        assertFalse(documentOperation.getDocument("docs_single", "form", "1").isFound());
        // Deleting a document that is absent returns an object whose result is null instead of
        // throwing.
        DeleteDocOperationResult missing = deleteOperation.delete("docs_single", "form", "1");
        assertNull(missing.getResult());
    }

    @Test(expected = IOException.class)
    public void updateOfMissingDocumentFails() throws IOException {
        // Indexing first makes sure docs_single exists whatever order the tests run in, so the
        // update fails on the missing id.
        new IndexOperation().index(address("docs_single", "3"), fields("name", "third"));
        new IndexOperation().update(address("docs_single", "404"), Collections.singletonMap("doc", fields("a", 1)));
    }

    @Test
    public void bulkIndexesUpdatesAndDeletes() throws IOException {
        BulkIndexOperation bulk = new BulkIndexOperation();
        // connect is called before any operation is queued, and the answer is read from getResult
        // after the last operation.
        bulk.connect();
        bulk.index(address("docs_bulk", "a"), fields("name", "alpha"));
        bulk.index(address("docs_bulk", "b"), fields("name", "beta"));
        bulk.index(address("docs_bulk", "c"), fields("name", "gamma"));
        // Unlike IndexOperation.update, the bulk update takes the changed fields directly, with no
        // doc wrapper.
        bulk.update(address("docs_bulk", "a"), fields("name", "alpha2"));
        bulk.delete(address("docs_bulk", "b"));
        BulkResult result = bulk.getResult();

        assertFalse(result.isErrors());
        // There is one item per queued operation, in call order: a, b, c, then the update of a and
        // the delete of b.
        assertEquals(5, result.getItems().size());
        List<String> ids = Arrays.asList("a", "b", "c", "a", "b");
        for (int i = 0; i < ids.size(); i++) {
            BulkIndex item = result.getItems().get(i).getIndex();
            assertEquals(ids.get(i), item.getId());
            assertEquals("docs_bulk", item.getIndex());
            assertNull(item.getError());
        }
        DocumentOperation documentOperation = new DocumentOperation();
        assertEquals("alpha2", documentOperation.getDocument("docs_bulk", "form", "a").getSource().get("name"));
        assertFalse(documentOperation.getDocument("docs_bulk", "form", "b").isFound());
        assertTrue(documentOperation.getDocument("docs_bulk", "form", "c").isFound());
        // With no errors at all, nothing is rejected and no other error is reported either.
        assertTrue(EsRejectedUtil.getRejectedItems(result).isEmpty());
        assertFalse(EsRejectedUtil.hasNotRejectedErrors(result));
    }

    @Test
    public void bulkErrorItemIsReadAndIsNotARejection() throws IOException {
        new IndexOperation().index(address("docs_conflict", "x"), fields("name", "x"));

        BulkIndexOperation bulk = new BulkIndexOperation();
        bulk.connect();
        // A create on an id that already exists fails only that item, and the create of y in the
        // same bulk still succeeds.
        bulk.doOperation("create", address("docs_conflict", "x"), fields("name", "again"));
        bulk.doOperation("create", address("docs_conflict", "y"), fields("name", "y"));
        BulkResult result = bulk.getResult();

        assertTrue(result.isErrors());
        BulkIndexResult conflict = result.getItems().get(0);
        assertEquals("x", conflict.getIndex().getId());
        // The failed item keeps its address and carries the error type from the answer.
        assertEquals("version_conflict_engine_exception", conflict.getIndex().getError().getType());
        assertNull(result.getItems().get(1).getIndex().getError());
        // A version conflict counts as an error that is not a rejection, so hasNotRejectedErrors
        // reports it and it does not appear among the rejected items.
        assertTrue(EsRejectedUtil.hasNotRejectedErrors(result));
        assertTrue(EsRejectedUtil.getRejectedItems(result).isEmpty());
    }
}
