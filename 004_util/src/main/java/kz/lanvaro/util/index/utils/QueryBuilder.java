/*
 * Declares a builder that adds range, term, wildcard, phrase and match-all clauses, each tagged
 * with an Occur, and returns the assembled query of type T from build. Boolean groups are opened
 * and closed through a dedicated pair of methods, and clear resets the builder.
 */
package kz.lanvaro.util.index.utils;

import java.util.Date;

public interface QueryBuilder<T> {

	void openBooleanQuery(Occur occur);

	void closeBooleanQuery();

	void addNumericRangeQuery(String field, long lowerValue, long upperValue, boolean incL, boolean incU, Occur occur);

	void addDateRangeQuery(String field, Date lowerValue, Date upperValue, boolean incL, boolean incU, Occur occur);

	void addTermRangeQuery(String field, String lowerValue, String upperValue, boolean incL, boolean incU, Occur occur);

	void addTermQuery(String field, String value, Occur occur);

	void addTermQuery(String field, String value, float boost, Occur occur);

	void addWildcardQuery(String field, String value, Occur occur);

	void addMatchAllDocsQuery();

	void addPhraseQuery(String field, String value, Class analyzer, Occur occur);

	void addPhraseQuery(String field, String value, Class analyzer, float boost, Occur occur);

	void clear();

	T build();

	/**
	 * Node of a parent-linked chain that holds a query and its Occur; getParent leads to the
	 * enclosing item.
	 */
	class QueryChainItem<T> {
		private QueryChainItem<T> parent;
		private T query;
		private Occur occur;

		public QueryChainItem(QueryChainItem<T> parent, T query, Occur occur) {
			this.parent = parent;
			this.query = query;
			this.occur = occur;
		}

		public QueryChainItem<T> getParent() {
			return parent;
		}

		public T getQuery() {
			return query;
		}

		public Occur getOccur() {
			return occur;
		}
	}

	/**
	 * Each constant holds a lowercase JSON key returned by getJsonValue; for example, MUST_NOT
	 * gives "must_not".
	 */
	enum Occur {
		MUST("must"), SHOULD("should"), MUST_NOT("must_not");

		private String jsonValue = "";

		Occur(String jsonValue) {
			this.jsonValue = jsonValue;
		}

		public String getJsonValue() {
			return jsonValue;
		}
	}
}
