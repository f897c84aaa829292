/*
 * Builds a nested boolean query tree from a series of calls. openBooleanQuery pushes a new boolean
 * level onto a chain linked through parents. The add methods put leaf queries into the current
 * level. closeBooleanQuery folds the current level into its parent and steps back up. The first
 * level opened becomes the root that build returns, so a boolean query must be opened before any
 * leaf is added or build is called; clear resets both pointers.
 */
package kz.lanvaro.util.index.elastic;

import java.text.SimpleDateFormat;
import java.util.Date;

import kz.lanvaro.util.index.elastic.search.ElasticBooleanQuery;
import kz.lanvaro.util.index.elastic.search.ElasticMatchAllDocsQuery;
import kz.lanvaro.util.index.elastic.search.ElasticQuery;
import kz.lanvaro.util.index.elastic.search.ElasticRangeQuery;
import kz.lanvaro.util.index.elastic.search.ElasticTermQuery;
import kz.lanvaro.util.index.elastic.search.ElasticWildcardQuery;
import kz.lanvaro.util.index.utils.QueryBuilder;

public class ElasticQueryBuilder implements QueryBuilder<ElasticQuery> {

    /**
     * root is the outermost level and is never folded into anything; current is the level that
     * leaf queries go into, and it is null before the first open and after the root is closed.
     */
    private QueryChainItem<ElasticBooleanQuery> root = null;
    private QueryChainItem<ElasticBooleanQuery> current = null;

    @Override
    public void openBooleanQuery(Occur occur) {
        // The new level remembers the current level as its parent; its Occur is kept only for the
        // moment it is folded into that parent on close.
        QueryChainItem<ElasticBooleanQuery> candidate = new QueryChainItem<>(current, new ElasticBooleanQuery(), occur);
        // Only the first open while root is null sets the root; deeper opens just move current
        // down.
        if (root == null) {
            root = candidate;
        }
        current = candidate;
    }

    @Override
    public void closeBooleanQuery() {
        QueryChainItem<ElasticBooleanQuery> parent = current.getParent();
        // The root has no parent, so closing it merges nothing and its query stays as build will
        // return it.
        if (parent != null) {
            // A level holding one should clause is unwrapped: that clause joins the parent under
            // this level's occur. For example, open(MUST), addTermQuery(a, SHOULD), close adds
            // term a to the parent as MUST rather than a one-clause boolean.
            if (current.getQuery().isSingleShould()) {
                parent.getQuery().add(current.getQuery().getShould().get(0), current.getOccur());
            } else if (!current.getQuery().isEmpty()) {
                parent.getQuery().add(current.getQuery(), current.getOccur());
            }
        }
        // Closing the root leaves current null, and any later add then throws a
        // NullPointerException until clear and a new open.
        current = current.getParent();
    }

    @Override
    public void addNumericRangeQuery(String fieldName, long min, long max, boolean minInclusive, boolean maxInclusive, Occur occur) {
        ElasticQuery q = new ElasticRangeQuery(fieldName, min, max, minInclusive, maxInclusive);
        add(q, occur);
    }

    @Override
    public void addDateRangeQuery(String fieldName, Date min, Date max, boolean minInclusive, boolean maxInclusive, Occur occur) {
        // Only the day is kept, formatted in the JVM default time zone, so both bounds compare at
        // whole-day granularity; a new formatter is made on each call.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        ElasticQuery q = new ElasticRangeQuery(fieldName, format.format(min), format.format(max), minInclusive, maxInclusive);
        add(q, occur);
    }

    @Override
    public void addTermRangeQuery(String fieldName, String min, String max, boolean minInclusive, boolean maxInclusive, Occur occur) {
        ElasticQuery q = new ElasticRangeQuery(fieldName, min, max, minInclusive, maxInclusive);
        add(q, occur);
    }

    @Override
    public void addTermQuery(String fieldName, String term, Occur occur) {
        ElasticQuery q = new ElasticTermQuery(fieldName, term);
        add(q, occur);
    }

    @Override
    public void addTermQuery(String fieldName, String term, float boost, Occur occur) {
        ElasticTermQuery q = new ElasticTermQuery(fieldName, term);
        q.setBoost(boost);
        add(q, occur);
    }

    @Override
    public void addWildcardQuery(String fieldName, String term, Occur occur) {
        ElasticQuery q = new ElasticWildcardQuery(fieldName, term);
        add(q, occur);
    }

    @Override
    public void addMatchAllDocsQuery() {
        // Match-all always goes into the current level as MUST.
        add(new ElasticMatchAllDocsQuery(), Occur.MUST);
    }

    @Override
    public void addPhraseQuery(String fieldId, String phrase, Class analyzerClass, Occur occur) {
        // A phrase is sent as a term query with the phrase flag set.
        ElasticTermQuery q = new ElasticTermQuery(fieldId, phrase);
        q.setPhrase(true);
        add(q, occur);
    }

    @Override
    public void addPhraseQuery(String fieldId, String phrase, Class analyzerClass, float boost, Occur occur) {
        ElasticTermQuery q = new ElasticTermQuery(fieldId, phrase);
        q.setPhrase(true);
        q.setBoost(boost);
        add(q, occur);
    }

    @Override
    public void clear() {
        root = null;
        current = null;
    }

    /**
     * Needs an open level: with current null this throws a NullPointerException.
     */
    private void add(ElasticQuery q, Occur occur) {
        current.getQuery().add(q, occur);
    }

    @Override
    public ElasticQuery build() {
        // Levels still open under the root are not yet in the result, because a child joins its
        // parent only when closed; with nothing opened, root is null and this throws.
        return root.getQuery();
    }
}
