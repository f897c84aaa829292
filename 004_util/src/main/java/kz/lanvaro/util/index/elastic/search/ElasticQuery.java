/*
 * Marker interface with no methods, implemented by the query classes in this package.
 */
package kz.lanvaro.util.index.elastic.search;

public interface ElasticQuery {
}
