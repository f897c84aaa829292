package kz.lanvaro.util.index.conf;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlElement;

/**
 * Lucene index configuration
 */
public class LuceneIndexSettings {
    /**
     * Default Lucene merge factor, number of segments to merge easily
     */
    public static final int DEFAULT_MERGE_FACTOR = 5;
    /**
     * Default Lucene merge factor as string
     */
    public final static String DEFAULT_MERGE_FACTOR_STRING = "5";
    /**
     * Default Lucene ram buffer
     */
    public static final double DEFAULT_RAM_BUFFER_SIZE = 256D;
    /**
     * Default Lucene ram buffer
     */
    public final static String DEFAULT_RAM_BUFFER_SIZE_STRING = "256";
    /**
     * In milliseconds; this is the value a new object starts with.
     */
    private final static long DEFAULT_MIN_REFRESH_INTERVAL = 10000;
    private final static String DEFAULT_MIN_REFRESH_INTERVAL_STRING = "10000";
    private final static int DEFAULT_SEARCHERS_NUMBER = 20;
    private final static String DEFAULT_SEARCHERS_NUMBER_STRING = "20";
    private final static String DEFAULT_MAX_BUFFERED_DOCS_STRING = "100";
    private final static int DEFAULT_MAX_BUFFERED_DOCS = 100;

    /**
     * Index folder
     */
    private String path;
    /**
     * Index merge factor
     */
    private int mergeFactor;
    /**
     * Index ram buffer size in Mb
     */
    private double ramBufferSize;
    /**
     * Minimal index refresh interval in milliseconds
     */
    private long minRefreshInterval;
    /**
     * Number of searchers for upcoming concurrent requests
     */
    private long searchersNumber;
    /**
     * Number of documents that are buffered in memory during indexing.
     */
    private int maxBufferedDocs;
    /**
     * Locale specific indexes
     */
    private List<IndexLocale> locales;

    /**
     * JAXB uses this constructor, so elements absent from the file keep these values. path is not
     * set here and stays null unless the file supplies it.
     */
    public LuceneIndexSettings() {
        mergeFactor = DEFAULT_MERGE_FACTOR;
        ramBufferSize = DEFAULT_RAM_BUFFER_SIZE;
        minRefreshInterval = DEFAULT_MIN_REFRESH_INTERVAL;
        searchersNumber = DEFAULT_SEARCHERS_NUMBER;
        maxBufferedDocs = DEFAULT_MAX_BUFFERED_DOCS;
        // Starts empty, so a file with no locale elements yields an empty list, not null.
        locales = new ArrayList<>();
    }

    /**
     * Indexer searchers number
     *
     * @return search index readers number
     */
    @XmlElement(name = "searchers-number", defaultValue = DEFAULT_SEARCHERS_NUMBER_STRING)
    public long getSearchersNumber() {
        return searchersNumber;
    }

    public void setSearchersNumber(long searchersNumber) {
        this.searchersNumber = searchersNumber;
    }

    /**
     * Return Lucene ram buffer
     *
     * @return ram buffer size in mb
     */
    @XmlElement(name = "ram-buffer-size", defaultValue = DEFAULT_RAM_BUFFER_SIZE_STRING)
    public double getRamBufferSize() {
        return ramBufferSize;
    }

    /**
     * Set Lucene ram buffer
     *
     * @param ramBufferSize ram buffer size in mb
     */
    public void setRamBufferSize(double ramBufferSize) {
        // In megabytes; 256 unless the file sets it.
        this.ramBufferSize = ramBufferSize;
    }

    /**
     * Return Lucene index merge factor
     *
     * @return index merge factor
     */
    @XmlElement(name = "merge-factor", defaultValue = DEFAULT_MERGE_FACTOR_STRING)
    public int getMergeFactor() {
        return mergeFactor;
    }

    public void setMergeFactor(int mergeFactor) {
        this.mergeFactor = mergeFactor;
    }

    /**
     * Get index path
     *
     * @return index path
     */
    @XmlElement(name = "path", required = true)
    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    /**
     * @return minimum index refresh interval in milliseconds
     */
    @XmlElement(name = "min-refresh-interval", defaultValue = DEFAULT_MIN_REFRESH_INTERVAL_STRING)
    public long getMinRefreshInterval() {
        return minRefreshInterval;
    }

    public void setMinRefreshInterval(long minRefreshInterval) {
        this.minRefreshInterval = minRefreshInterval;
    }

    /**
     * Number of documents that are buffered in memory during indexing.
     *
     * @return documents count
     */
    @XmlElement(name = "max-buffered-document", defaultValue = DEFAULT_MAX_BUFFERED_DOCS_STRING, required = false)
    public int getMaxBufferedDocs() {
        return maxBufferedDocs;
    }

    public void setMaxBufferedDocs(int maxBufferedDocs) {
        this.maxBufferedDocs = maxBufferedDocs;
    }

    /**
     * Return Locales configuration
     *
     * @return locales
     */
    @XmlElement(name = "locale")
    public List<IndexLocale> getLocales() {
        return locales;
    }

    public void setLocales(List<IndexLocale> locales) {
        // A null argument empties the current list instead of storing null, so getLocales never
        // returns null. A non-null list is stored as given, so later changes to it show here.
        if (locales != null) {
            this.locales = locales;
        } else {
            this.locales.clear();
        }
    }

    @Override
    public String toString() {
        // Prints only path, merge factor, RAM buffer size and refresh interval. Searchers,
        // buffered documents and locales are left out.
        final StringBuilder sb = new StringBuilder();
        sb.append("Configuration");
        sb.append("{path='").append(path).append('\'');
        sb.append(", mergeFactor=").append(mergeFactor);
        sb.append(", ramBufferSize=").append(ramBufferSize);
        sb.append(", minRefreshInterval=").append(minRefreshInterval);
        sb.append('}');
        return sb.toString();
    }
}
