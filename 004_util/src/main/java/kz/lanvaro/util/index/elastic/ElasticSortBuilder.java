/*
 * Collects sort clauses in call order into a list of mixed entries: an ElasticProperty holding a
 * field with "asc" or "desc", or the plain string "_score" for relevancy. build returns the same
 * list it keeps filling.
 */
package kz.lanvaro.util.index.elastic;

import java.util.ArrayList;
import java.util.List;

import kz.lanvaro.util.index.elastic.search.ElasticProperty;
import kz.lanvaro.util.index.utils.SortBuilder;

public class ElasticSortBuilder implements SortBuilder<List<Object>> {

    private List<Object> sortFields = new ArrayList<>();

    @Override
    public void addSort(String fieldId, boolean reverse, boolean isNumber) {
        // reverse true gives descending order and false gives ascending.
        String sortDirection = "desc";
        if (!reverse) {
            sortDirection = "asc";
        }
        sortFields.add(new ElasticProperty(fieldId, sortDirection));
    }

    @Override
    public void addRelevancySort() {
        sortFields.add("_score");
    }

    @Override
    public List<Object> build() {
        return sortFields;
    }
}
