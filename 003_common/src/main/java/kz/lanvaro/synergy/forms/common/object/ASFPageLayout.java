/*
 * Holds the page count and the per-page layouts of a form definition.
 */
package kz.lanvaro.synergy.forms.common.object;

import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ASFPageLayout {

    private int totalPages;
    private List<ASFLayout> pages;

    public int getTotalPages() {
        return totalPages;
    }

    public void setTotalPages(int totalPages) {
        this.totalPages = totalPages;
    }

    public List<ASFLayout> getPages() {
        return pages;
    }

    public void setPages(List<ASFLayout> pages) {
        this.pages = pages;
    }
    
    /**
     * Scans pages in list order and returns the first layout whose page number equals pageNum.
     * Returns null when pages is unset or nothing matches; totalPages is never consulted.
     */
    public ASFLayout getLayout(int pageNum) {
        if(pages != null) {
            for (ASFLayout layout : pages) {
                if (layout.getPage() == pageNum) {
                    return layout;
                }
            }
        }
        return null;
    }
}
