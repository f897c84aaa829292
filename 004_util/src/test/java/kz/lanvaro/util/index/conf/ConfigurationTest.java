/*
 * Reads ElasticConfiguration and LuceneConfiguration from XML written to temporary files and
 * checks both the parsed values and the defaults. It then checks how getConfFileURL builds a
 * config address from system properties. Both configuration classes keep static state that
 * readConfiguration replaces, so each test reads its file before asserting anything.
 */
package kz.lanvaro.util.index.conf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;

import kz.lanvaro.util.config.JBossConfigUtil;

public class ConfigurationTest {

    /**
     * The file is removed when the JVM exits, and its absolute path is what readConfiguration
     * takes.
     */
    private static String write(String xml) throws IOException {
        File file = File.createTempFile("config", ".xml");
        file.deleteOnExit();
        Files.write(file.toPath(), xml.getBytes(StandardCharsets.UTF_8));
        return file.getAbsolutePath();
    }

    @Test
    public void elasticConfigurationIsReadWithHistoryTemplates() throws IOException {
        ElasticConfiguration.readConfiguration(write("<configuration xmlns=\"http://www.lanvaro.kz/xml/ns/ai\">"
                + "<url>http://127.0.0.1:9999/</url>"
                + "<forms><index-prefix>forms_</index-prefix><type-name>form</type-name><shards-count>2</shards-count>"
                + "<history><template>forms_*_2020</template><template>Reg(1).*</template></history></forms>"
                + "<docs><index-prefix>docs_</index-prefix><refresh-interval>1s</refresh-interval></docs>"
                + "<files><max-segments-count>3</max-segments-count></files>"
                + "</configuration>"));

        // The files section sets only max-segments-count, so its index prefix keeps the default
        // form_index.
        assertEquals("http://127.0.0.1:9999/", ElasticConfiguration.getInstance().getUrl());
        ElasticIndexSettings forms = ElasticConfiguration.getFormsConf();
        assertEquals("forms_", forms.getIndexPrefix());
        assertEquals(2, forms.getNumberOfShards());
        assertEquals("docs_", ElasticConfiguration.getDocsConf().getIndexPrefix());
        assertEquals("1s", ElasticConfiguration.getDocsConf().getRefreshInterval());
        assertEquals(3, ElasticConfiguration.getFilesConf().getMaxSegmentsCount());
        assertEquals("form_index", ElasticConfiguration.getFilesConf().getIndexPrefix());

        ElasticHistoryIndex history = forms.getHistoryConfiguration();
        // History templates act as patterns in which case is ignored, * matches anything, and
        // parentheses and dots are literal. That is why reg(1).x passes and reg1x fails.
        assertTrue(history.isNeedHistoryIndex("forms_abc_2020"));
        assertTrue(history.isNeedHistoryIndex("reg(1).x"));
        assertFalse(history.isNeedHistoryIndex("forms_abc_2021"));
        assertFalse(history.isNeedHistoryIndex("reg1x"));
        // docs has no history element, and its index name is not matched.
        assertFalse(ElasticConfiguration.getDocsConf().getHistoryConfiguration().isNeedHistoryIndex("docs_1"));
    }

    @Test
    public void missingFileGivesDefaults() {
        // A missing file raises nothing and leaves the defaults in place. These defaults must hold
        // even after another test has read a file, so each read replaces the earlier values
        // instead of merging with them.
        ElasticConfiguration.readConfiguration("/nonexistent/elastic.xml");
        assertEquals("http://localhost:9200/", ElasticConfiguration.getInstance().getUrl());
        assertEquals("form_index", ElasticConfiguration.getFormsConf().getIndexPrefix());
        assertEquals("200ms", ElasticConfiguration.getDocsConf().getRefreshInterval());
    }

    @Test
    public void luceneConfigurationIsReadWithLocales() throws IOException {
        LuceneConfiguration.readConfiguration(write("<configuration xmlns=\"http://www.lanvaro.kz/xml/ns/ai\">"
                + "<forms><path>/var/index/forms</path><merge-factor>7</merge-factor>"
                + "<locale><name>ru</name><analyzer>java.lang.String</analyzer><elastic-analyzer>russian</elastic-analyzer></locale>"
                + "<locale><name>kz</name><analyzer>no.such.Analyzer</analyzer></locale></forms>"
                + "</configuration>"));

        LuceneIndexSettings forms = LuceneConfiguration.getFormIndex();
        assertEquals("/var/index/forms", forms.getPath());
        assertEquals(7, forms.getMergeFactor());
        assertEquals(2, forms.getLocales().size());
        IndexLocale ru = forms.getLocales().get(0);
        // The analyzer element is loaded as a class by name, and a name that does not resolve
        // gives null instead of failing the read.
        assertEquals(String.class, ru.getAnalyzerClass());
        assertEquals("russian", ru.getElasticAnalyzerName());
        // The localized field name appends the locale name, so title and ru give titleru.
        assertEquals("titleru", ru.getLocalizedFieldName("title"));
        assertNull(forms.getLocales().get(1).getAnalyzerClass());
        // With no docs section, the path stays null and the merge factor is the class default.
        assertNull(LuceneConfiguration.getDocIndex().getPath());
        assertEquals(LuceneIndexSettings.DEFAULT_MERGE_FACTOR, LuceneConfiguration.getDocIndex().getMergeFactor());
    }

    @Test
    public void jbossConfigFileUrlPrefersTheUrlProperty() {
        try {
            System.setProperty("jboss.server.config.dir", "/opt/server/configuration");
            // With only the config dir set, the name is appended to a file URL of that dir. When
            // the URL property is also set, that property wins.
            assertEquals("file:///opt/server/configuration/arta/db.xml", JBossConfigUtil.getConfFileURL("arta/db.xml"));
            System.setProperty("jboss.server.config.url", "http://127.0.0.1/cfg");
            assertEquals("http://127.0.0.1/cfg/a.xml", JBossConfigUtil.getConfFileURL("a.xml"));
        } finally {
            // Cleared in finally so the properties do not leak into other tests, even when an
            // assertion fails.
            System.clearProperty("jboss.server.config.dir");
            System.clearProperty("jboss.server.config.url");
        }
        // With neither property set, only a slash and the name remain.
        assertEquals("/a.xml", JBossConfigUtil.getConfFileURL("a.xml"));
    }
}
