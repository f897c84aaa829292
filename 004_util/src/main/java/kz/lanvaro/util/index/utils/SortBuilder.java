/*
 * Declares a builder that collects field or relevancy sorts into a T.
 */
package kz.lanvaro.util.index.utils;

public interface SortBuilder<T> {

	void addSort(String field, boolean desc, boolean reWriteMode);

	void addRelevancySort();

	T build();
}
