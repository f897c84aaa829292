/*
 * Decides whether an index needs history by matching its name against regular expressions built
 * from the configured template strings. escapePatterns derives the patterns from the templates,
 * and it runs both on setIndexTemplates and after JAXB unmarshalling.
 */
package kz.lanvaro.util.index.conf;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.Unmarshaller;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import kz.lanvaro.util.string.StringUtil;

@XmlRootElement(name = "history")
@XmlType
public class ElasticHistoryIndex {

    private List<String> indexTemplates;
    private List<String> indexPatterns;

    public ElasticHistoryIndex() {
        this.indexTemplates = new ArrayList<>();
        this.indexPatterns = new ArrayList<>();
    }

    @XmlElement(name = "template")
    public List<String> getIndexTemplates() {
        return indexTemplates;
    }

    public void setIndexTemplates(List<String> indexTemplates) {
        this.indexTemplates = indexTemplates;

        // Keeps the patterns in step when the template list is replaced in code.
        escapePatterns();
    }

    /**
     * JAXB fills the template list through the getter, so the patterns are made once it is read.
     */
    void afterUnmarshal(Unmarshaller unmarshaller, Object parent) {
        escapePatterns();
    }

    public void escapePatterns() {
        // Cleared first so that repeated calls rebuild the list instead of appending duplicate
        // patterns.
        indexPatterns.clear();
        for (String pattern : indexTemplates) {
            String regExp = StringUtil.escapeTemplate(pattern);
            indexPatterns.add(regExp);
        }
    }

    public boolean isNeedHistoryIndex(String indexName) {

        for (String pattern : indexPatterns) {

            // String.matches requires the whole name to match, not just a part of it. An empty
            // pattern list makes the method return false.
            if (indexName.matches(pattern)) {
                return true;
            }
        }

        return false;
    }
}
