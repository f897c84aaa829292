/*
 * Tests of JsonUtil and the objects it reads. They cover definitions loaded from classpath
 * fixtures under /forms, field listings, reading and copying form data, checks for repeated ids,
 * status words written to a writer, building and splitting whole form JSON, link cycles and
 * collation cards. DATA is a small form-data document, and resource loads fixture files;
 * GenerateFoV2Test reuses resource as well. No test changes shared state.
 */
package kz.lanvaro.synergy.forms.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.sql.Timestamp;
import java.util.Arrays;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

import com.google.common.io.ByteStreams;

import kz.lanvaro.synergy.forms.common.exception.ASFDefinitionException;
import kz.lanvaro.synergy.forms.common.object.ASFData;
import kz.lanvaro.synergy.forms.common.object.ASFDataWrapper;
import kz.lanvaro.synergy.forms.common.object.ASFDefaultValue;
import kz.lanvaro.synergy.forms.common.object.ASFDefinition;
import kz.lanvaro.synergy.forms.common.object.ASFLayout;
import kz.lanvaro.synergy.forms.common.object.ASFormJson;
import kz.lanvaro.synergy.forms.common.object.ASFProperty;
import kz.lanvaro.synergy.forms.common.object.WidgetType;
import kz.lanvaro.synergy.forms.common.object.collation.CollatedCard;
import kz.lanvaro.synergy.forms.common.object.collation.CollatedEntity;
import kz.lanvaro.synergy.forms.common.object.collation.CollatedField;
import kz.lanvaro.synergy.forms.common.object.shared.ASFStatusConst;
import kz.lanvaro.synergy.forms.common.object.shared.ASFStatusUtils;

/**
 * Reading, querying, listing, validating and building form JSON.
 */
public class JsonUtilTest {

    /**
     * Form data rather than a definition: a top-level textarea and an appendable_table whose row
     * holds a textarea and a label, with row ids carrying the -b1 suffix.
     */
    static final String DATA = "{\"data\":[{\"id\":\"notes\",\"type\":\"textarea\",\"value\":\"n1\"},"
            + "{\"id\":\"rows\",\"type\":\"appendable_table\",\"data\":[{\"id\":\"item-b1\",\"type\":\"textarea\",\"value\":\"r1\"},"
            + "{\"id\":\"hint-b1\",\"type\":\"label\",\"value\":\"h\"}]}]}";

    /**
     * Reads a fixture from the test classpath as UTF-8. A missing name gives a null stream, which
     * Guava's toByteArray rejects, so the test fails at once.
     */
    public static String resource(String name) throws IOException {
        try (InputStream in = JsonUtilTest.class.getResourceAsStream("/forms/" + name)) {
            return new String(ByteStreams.toByteArray(in), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void definitionIsReadWithDefaultsAndQueried() throws IOException {
        ASFDefinition definition = JsonUtil.readASFDefinition(resource("definition.json"));

        // Names are stored per locale, so each of kz, en and ru returns its own text.
        assertEquals("REQ", definition.getCode());
        assertEquals(3, definition.getVersion());
        assertEquals("Өтінім", definition.getName("kz"));
        assertEquals("Request", definition.getName("en"));
        assertEquals("Заявка", definition.getName("ru"));

        // The first data entry groups nested defaults. Its second child has one default value, and
        // its first child has none, which gives an empty list rather than null. The second
        // top-level entry carries two values.
        ASFDefaultValue main = definition.getData().get(0);
        assertEquals(Collections.singletonList("write here"), main.getData().get(1).getDefaultValues());
        assertTrue(main.getData().get(0).getDefaultValues().isEmpty());
        assertEquals(Arrays.asList("first", "second"), definition.getData().get(1).getDefaultValues());

        // With one argument, getASFProperty ignores case and searches nested properties too, so
        // NOTES finds notes and item is found inside rows. With false as the second argument, the
        // same id notes is not found. An unknown id gives null, and a table can also be queried
        // for its own children.
        assertEquals("textarea", definition.getASFProperty("NOTES").getType());
        assertNull(definition.getASFProperty("notes", false));
        assertEquals("item", definition.getASFProperty("item").getId());
        assertNull(definition.getASFProperty("missing"));
        assertEquals("item", definition.getASFProperty("rows").getASFProperty("item").getId());

        // indexOf maps each requested type to the matching ids in definition order and writes
        // nested ones as table.child. A definition without properties still gets an empty list for
        // each requested type.
        Map<WidgetType, List<String>> index = definition.indexOf(EnumSet.of(WidgetType.textarea, WidgetType.label, WidgetType.image));
        assertEquals(Arrays.asList("notes", "name", "rows.item"), index.get(WidgetType.textarea));
        assertEquals(Arrays.asList("title", "caption", "rows.hint"), index.get(WidgetType.label));
        assertEquals(Collections.singletonList("photo"), index.get(WidgetType.image));
        assertTrue(JsonUtil.readASFDefinition("{\"uuid\":\"empty\"}").indexOf(EnumSet.of(WidgetType.label)).get(WidgetType.label).isEmpty());

        // Layout pages are looked up by number starting at 1, and page 3 gives null. getComponent
        // takes two zero-based indexes. Cell (2,1) lies inside the 4-row, 2-column grid of page 1
        // yet holds nothing, so it gives null. Column widths are strings.
        ASFLayout page2 = definition.getLayout().getLayout(2);
        assertEquals(1, page2.getColumns());
        assertEquals("rows", page2.getComponent(0, 0).getId());
        ASFLayout page1 = definition.getLayout().getLayout(1);
        assertEquals(2, page1.getColumns());
        assertEquals(4, page1.getRows());
        assertEquals("body", page1.getComponent(1, 1).getId());
        assertNull(page1.getComponent(2, 1));
        assertEquals("200", page1.getConfig().get(1).getWidth());
        assertNull(definition.getLayout().getLayout(3));
    }

    @Test
    public void definitionFieldsAreListed() throws IOException {
        // listASFProperties returns every property id in document order, with nested ones
        // unprefixed. The table id rows itself does not appear, while its children item and hint
        // do.
        String json = resource("definition.json");
        assertEquals(Arrays.asList("title", "notes", "photo", "body", "signs", "name", "amount", "caption", "item", "hint"),
                JsonUtil.listASFProperties(json));
        // The input listings leave out labels, the image and the signlist, and they keep rows.
        // Passing true adds nested inputs in dotted form, such as rows.item. Text that is not JSON
        // yields an empty list rather than an exception.
        assertEquals(Arrays.asList("notes", "body", "name", "amount", "rows"), JsonUtil.listASFInputProperties(json));
        assertEquals(Arrays.asList("notes", "body", "name", "amount", "rows", "rows.item"), JsonUtil.listASFInputProperties(json, true));
        assertEquals(Arrays.asList("notes", "body", "name", "amount", "rows"), JsonUtil.listASFSingleInputProperties(json));
        assertTrue(JsonUtil.listASFInputProperties("not json").isEmpty());

        // listAllSingleInputs keeps only the given types, and true adds nested ids in dotted form.
        // A null type list keeps every type. Without nesting, the fixture gives 9 entries: the 10
        // listed ids minus item and hint, plus rows.
        Map<String, WidgetType> textareas = JsonUtil.listAllSingleInputs(json, Collections.singletonList(WidgetType.textarea), true);
        Map<String, WidgetType> expected = new HashMap<>();
        expected.put("notes", WidgetType.textarea);
        expected.put("name", WidgetType.textarea);
        expected.put("rows.item", WidgetType.textarea);
        assertEquals(expected, textareas);
        Map<String, WidgetType> all = JsonUtil.listAllSingleInputs(json, null, false);
        assertEquals(WidgetType.appendable_table, all.get("rows"));
        assertEquals(WidgetType.signlist, all.get("signs"));
        assertFalse(all.containsKey("rows.item"));
        assertEquals(9, all.size());

        // The third top-level property is the rows table. getProperties with false returns a list
        // holding just that property, and its type reads appendable_table.
        ASFProperty rows = JsonUtil.readASFProperties(json).getProperties().get(2);
        assertEquals(Collections.singletonList(rows), JsonUtil.getProperties(rows, false));
        assertEquals("appendable_table", rows.getType());
    }

    @Test
    public void unknownWidgetTypeIsNotAType() {
        // An unknown type string such as textbox, or a null property, yields null from
        // getFromProperty rather than an exception from valueOf.
        assertTrue(WidgetType.contains("htd"));
        assertFalse(WidgetType.contains("textbox"));
        assertFalse(WidgetType.contains(null));
        assertNull(WidgetType.getFromProperty(new ASFProperty.Builder().type("textbox").build()));
        assertNull(WidgetType.getFromProperty(null));
        assertTrue(WidgetType.table.isInput());
        assertFalse(WidgetType.label.isInput());
    }

    @Test
    public void formDataIsReadWrappedAndCopied() {
        // For unparseable text getASFData returns null instead of throwing, while validateASFData
        // answers the same question with a boolean.
        ASFData data = JsonUtil.getASFData(DATA);
        assertEquals(2, data.getData().size());
        assertNull(JsonUtil.getASFData("{broken"));
        assertTrue(JsonUtil.validateASFData(DATA));
        assertFalse(JsonUtil.validateASFData("{\"data\":[{\"id\":}]}"));

        // getFieldValuesByType descends into table rows. The row's textarea comes after the
        // top-level one, and the row's label is skipped.
        List<ASFData.Data> textareas = JsonUtil.getFieldValuesByType(WidgetType.textarea, data);
        assertEquals(2, textareas.size());
        assertEquals("n1", textareas.get(0).getValue());
        assertEquals("item-b1", textareas.get(1).getId());

        // copyData copies nested rows as well, so changing a value in the copy leaves the source
        // row at r1.
        ASFData.Data copy = JsonUtil.copyData(data.getData().get(1));
        assertEquals("rows", copy.getId());
        assertEquals("r1", copy.getData().get(0).getValue());
        copy.getData().get(0).setValue("changed");
        assertEquals("r1", data.getData().get(1).getData().get(0).getValue());

        // wrapASFDataJSON takes the data part as a fragment without braces, built here from toJSON
        // of the data list. The wrapper reads back the uuid, both versions and the node, and it
        // returns the timestamp in Timestamp.toString form, ending in .0.
        String wrapped = JsonUtil.wrapASFDataJSON("d-1", "form-1", Timestamp.valueOf("2020-01-02 03:04:05"), 4, 3, "node-1",
                "\"data\":" + JsonUtil.toJSON(data.getData()));
        ASFDataWrapper wrapper = JsonUtil.readASFDataWrapper(wrapped);
        assertEquals("d-1", wrapper.getUuid());
        assertEquals(4, wrapper.getVersion());
        assertEquals(3, wrapper.getFormVersion());
        assertEquals("2020-01-02 03:04:05.0", wrapper.getModified());
        assertEquals("node-1", wrapper.getNodeUUID());
        assertEquals("n1", wrapper.getData().get(0).getValue());
        // An array instead of an object gives null.
        assertNull(JsonUtil.readASFDataWrapper("[]"));
    }

    @Test
    public void problemFieldsAreRepeatedIds() throws Exception {
        // The repeated id a is allowed here because each copy sits inside a table whose config
        // sets appendRows.
        JsonUtil.checkProblemFields("{\"properties\":[{\"id\":\"a\"},{\"id\":\"t\",\"config\":{\"appendRows\":true},"
                + "\"properties\":[{\"id\":\"a\"}]},{\"id\":\"u\",\"config\":{\"appendRows\":true},\"properties\":[{\"id\":\"a\"}]}]}");
        try {
            // The same id inside a plain nested table throws ASFDefinitionException. Its problem
            // fields list each repeated id once as JSON, and b is not listed because it appears
            // only once.
            JsonUtil.checkProblemFields("{\"properties\":[{\"id\":\"a\"},{\"id\":\"t\",\"properties\":[{\"id\":\"a\"},{\"id\":\"b\"}]}]}");
            fail();
        } catch (ASFDefinitionException e) {
            assertEquals("{\"fields\":[\"a\"]}", e.getProblemFields());
            // Field ids alone give no status code from errorProcessing.
            assertNull(ASFStatusUtils.errorProcessing(e));
        }
        try {
            // Unparseable input also throws, with an empty field list.
            JsonUtil.checkProblemFields("[");
            fail();
        } catch (ASFDefinitionException e) {
            assertEquals("{\"fields\":[]}", e.getProblemFields());
        }
        // With both codes present the test expects code_exist; with code_num_error alone, that
        // code.
        assertEquals("code_exist", ASFStatusUtils.errorProcessing(new ASFDefinitionException().setProblemFields("code_num_error", "code_exist")));
        assertEquals("code_num_error", ASFStatusUtils.errorProcessing(new ASFDefinitionException().setProblemFields("code_num_error")));
    }

    @Test
    public void statusResultsAreWritten() {
        java.io.StringWriter out = new java.io.StringWriter();
        java.io.PrintWriter writer = new java.io.PrintWriter(out);
        Map<String, Object> importing = new HashMap<>();
        java.io.ByteArrayOutputStream buffer = new java.io.ByteArrayOutputStream();
        // The four calls write confirm, false, false and true with no separators between them.
        // Only the CONFIRM call stores its buffer in the map, under the form id f1, which is why
        // the map holds exactly one entry.
        ASFStatusUtils.checkResultInt(writer, buffer, "f1", importing, ASFStatusConst.CONFIRM.getValue());
        ASFStatusUtils.checkResultInt(writer, null, "f2", importing, ASFStatusConst.TRUE.getValue());
        ASFStatusUtils.checkResultString(writer, "code_num_error");
        ASFStatusUtils.checkResultString(writer, "id-1");
        writer.flush();
        assertEquals("confirmfalsefalsetrue", out.toString());
        assertSame(buffer, importing.get("f1"));
        assertEquals(1, importing.size());
        // getByCode looks up by code string and getByValue by number; 7 matches no constant.
        assertEquals(ASFStatusConst.CODE_EXIST, ASFStatusConst.getByCode("code_exist"));
        assertNull(ASFStatusConst.getByValue(7));
    }

    @Test(timeout = 10000)
    public void formJsonIsBuiltAndSplit() throws IOException {
        // The plain name and the ru name are passed separately. Quotes in the name are escaped, so
        // extraction returns them intact, and an empty locale returns the plain name. A null
        // description extracts as null.
        String json = JsonUtil.wrapASFormJSON("form-9", "Name \"quoted\"", "Имя", null, "C9", 2, null,
                "\"properties\":[{\"id\":\"a\",\"type\":\"textarea\"}]", "\"columns\":[[{\"id\":\"a\"}]]");
        assertEquals(2, JsonUtil.readTree(json).get("version").getIntValue());
        assertEquals("form-9", JsonUtil.extractASFUuid(json));
        assertEquals("Имя", JsonUtil.extractASFName(json, "ru"));
        assertEquals("Name \"quoted\"", JsonUtil.extractASFName(json, ""));
        assertEquals("C9", JsonUtil.extractASFCode(json));
        assertNull(JsonUtil.extractASFDescription(json));
        // extractASFLayout returns a brace-less fragment that wraps the given columns in a single
        // page numbered 1, with totalPages 1.
        assertEquals("\"totalPages\":1,\"pages\":[{\"page\":1,\"columns\":[[{\"id\":\"a\"}]]}]", JsonUtil.extractASFLayout(json));
        // extractASFDefinition returns a brace-less fragment starting with typeform and code, so
        // it reads again once wrapped in braces. The full form JSON is readable as a definition
        // too, with one row on page 1.
        String definition = JsonUtil.extractASFDefinition(json);
        assertTrue(definition.startsWith("\"typeform\":\"0\",\"code\":\"C9\",\"properties\":["));
        assertEquals("a", JsonUtil.readASFDefinition("{" + definition + "}").getProperties().get(0).getId());
        assertEquals(1, JsonUtil.readASFDefinition(json).getLayout().getLayout(1).getRows());
        // A layout fragment that already has pages is returned unchanged by formatLayout.
        assertEquals("\"pages\":[]", JsonUtil.formatLayout("\"pages\":[]"));

        // The longer overloads add a mobile view and a print view to views, and the print view
        // comes second. The overload without the code and version arguments places it second too.
        String withViews = JsonUtil.wrapASFormJSON("form-9", "N", "", "", "C", 1, "d", "\"properties\":[]", "\"columns\":[]",
                "mob-1", "\"columns\":[]", "\"properties\":[]", "print-1", "{}", null);
        assertEquals("print-1", JsonUtil.readTree(withViews).get("views").get(1).get("uuid").getTextValue());
        assertEquals(2, JsonUtil.read(withViews, ASFDefinition.class).getViews().size());
        String printWithoutDefinition = JsonUtil.wrapASFormJSON("form-9", "N", "", "", "d", "\"properties\":[]", "\"columns\":[]",
                "mob-1", "\"properties\":[]", "\"columns\":[]", "print-1", "{}", null);
        assertEquals("print-1", JsonUtil.readTree(printWithoutDefinition).get("views").get(1).get("uuid").getTextValue());
        String shortForm = JsonUtil.wrapASFormJSON("form-9", "\"properties\":[]");
        // getParamValue ignores case, so UUID finds uuid, and it returns null for empty text or
        // for a JSON array.
        assertEquals("form-9", JsonUtil.getParamValue(shortForm, "UUID"));
        assertNull(JsonUtil.getParamValue("", "uuid"));
        assertNull(JsonUtil.getParamValue("[1, 2]", "uuid"));
        // getFieldValue on the nested array a returns [], one level in.
        assertEquals("[]", JsonUtil.getFieldValue("{\"a\":[[]]}", "a"));
        // toShortJSON writes an object without its outer braces, and quoteValue adds surrounding
        // quotes and escapes inner ones.
        assertEquals("\"a\":1", JsonUtil.toShortJSON(Collections.singletonMap("a", 1)));
        assertEquals("\"a\\\"b\"", JsonUtil.quoteValue("a\"b"));

        ASFormJson form = new ASFormJson();
        form.setUuid("form-9");
        form.setDefinition("\"properties\":[]");
        form.setLayout("\"columns\":[]");
        // ASFormJson.toString builds complete form JSON from the parts set on it.
        assertEquals("form-9", JsonUtil.readTree(form.toString()).get("uuid").getTextValue());
    }

    @Test
    public void linksAndCollations() throws IOException {
        Map<String, String> cycle = new HashMap<>();
        cycle.put("a", "b");
        cycle.put("b", "c");
        cycle.put("c", "a");
        // Both checks follow the map from key to value. a→b→c→a closes a loop, while a→b→c runs
        // off the map, so only the first is a cycle.
        assertTrue(ASFProperty.hasCycleLink(cycle, "a", "b", "b"));
        assertTrue(ASFProperty.alreadyHasCycleLink(cycle, "a", "b"));
        Map<String, String> chain = new HashMap<>();
        chain.put("a", "b");
        chain.put("b", "c");
        assertFalse(ASFProperty.hasCycleLink(chain, "a", "b", "b"));
        assertFalse(ASFProperty.alreadyHasCycleLink(chain, "a", "b"));

        CollatedEntity entity = new CollatedEntity();
        Map<String, String> links = new HashMap<>(cycle);
        links.put("d", "x");
        links.put("e", "a");
        entity.setLinkedEntitys(links);
        Map<String, WidgetType> types = new HashMap<>();
        for (String id : Arrays.asList("a", "b", "c", "d", "e")) {
            types.put(id, WidgetType.textarea);
        }
        entity.setTypeEntitys(types);
        // validateData edits the very map passed in, so links shrinks from 5 to 3 entries. d,
        // whose target x has no type, is dropped, and the a-b-c loop is broken.
        entity.validateData();
        assertFalse(entity.isContaintLinkedEntitys("d"));
        assertEquals(3, links.size());
        // Following any remaining key for five steps must end at null. Five is more than the three
        // entries left, so any loop would still be found.
        for (String id : links.keySet()) {
            String next = id;
            for (int i = 0; i < 5 && next != null; i++) {
                next = links.get(next);
            }
            assertNull(next);
        }

        // Each collations entry becomes a card, and truncated JSON gives an empty list instead of
        // an exception.
        List<CollatedCard> cards = JsonUtil.readCollationFromASFDefinition("{\"collations\":[{\"collatedFormID\":\"f2\",\"name\":\"Card\","
                + "\"fields\":[{\"inField\":\"lastname\",\"outField\":\"surname\",\"collationType\":\"EQUAL\",\"label\":\"L\"},"
                + "{\"inField\":\"q\",\"outField\":\"t1.qty\",\"collationType\":\"PREFIX\",\"label\":\"Q\"}]}]}");
        CollatedCard card = cards.get(0);
        assertTrue(card.isForm());
        // getOutFields keeps the dotted names. getGroupedFields keys by the part before the dot,
        // with # for plain fields, in field order, and it strips the prefix, so t1.qty becomes
        // qty.
        assertEquals(Arrays.asList("surname", "t1.qty"), card.getOutFields());
        Map<String, List<CollatedField>> grouped = card.getGroupedFields();
        assertEquals(Arrays.asList("#", "t1"), Arrays.asList(grouped.keySet().toArray()));
        assertEquals("qty", grouped.get("t1").get(0).getOutField());
        CollatedField person = grouped.get("#").get(0);
        // The in-field lastname maps to PersonField.LASTNAME, while q is not a person field.
        assertEquals(CollatedField.PersonField.LASTNAME, person.getInPersonalField());
        assertTrue(person.isPersonInField());
        assertEquals(card.getFields().get(0), person);
        assertFalse(grouped.get("t1").get(0).isPersonInField());
        assertTrue(JsonUtil.readCollationFromASFDefinition("{\"collations\":").isEmpty());
    }
}
