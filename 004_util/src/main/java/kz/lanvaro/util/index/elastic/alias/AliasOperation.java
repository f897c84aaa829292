/*
 * Batches alias changes for indices and sends them in one POST to the _aliases endpoint. addAlias
 * queues a remove-by-pattern action followed by an add action for an index. It skips indices whose
 * alias is already in the static cache or already queued in this instance. perform sends the batch
 * and, only when it is acknowledged, copies this instance's queued index-to-alias pairs into the
 * shared cache, which is guarded by synchronizing on itself.
 */
package kz.lanvaro.util.index.elastic.alias;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import kz.lanvaro.util.index.conf.ElasticConfiguration;
import kz.lanvaro.util.index.elastic.HttpBasicOperation;
import kz.lanvaro.util.index.elastic.IndexOperationResult;

/**
 * Operation for manage aliases in indices
 */
public class AliasOperation extends HttpBasicOperation {

    // cache map of added aliases
    private static final Map<String, String> indexAliases = new HashMap<String, String>();

    private AliasItems aliases = new AliasItems();

    private Map<String, String> added = new HashMap<String, String>();

    /**
     * Add new alias operation for index
     *
     * @param indexName   full index name
     * @param alias       new alias name
     * @param removeAliasPattern pattern of aliases to remove from the index
     */
    public void addAlias(String indexName, String alias, String removeAliasPattern) {
        synchronized (indexAliases) {
            if (indexAliases.containsKey(indexName) && alias.equals(indexAliases.get(indexName))) {
                return;
            }
        }

        // Only the first alias queued for an index in this instance is kept, and later calls for
        // the same index are ignored.
        if (added.containsKey(indexName)) {
            return;
        }

        added.put(indexName, alias);

        aliases.addRemoveAllItem(indexName, removeAliasPattern);

        aliases.addAlias(AliasItem.getAddAliasesItem(indexName, alias));
    }

    public IndexOperationResult perform() throws IOException {
        // When nothing is queued, no request is sent and a result built with (true, true) is
        // returned.
        if (aliases.getAliases().isEmpty()) {
            return new IndexOperationResult(true, true);
        }

        HttpURLConnection connection = openPostConnection(getAliasUrl());

        writeValue(connection, aliases);

        IndexOperationResult result = readResult(connection, IndexOperationResult.class);

        if (result.isAcknowledged()) {
            synchronized (indexAliases) {
                indexAliases.putAll(added);
            }
        }

        return result;
    }

    private URL getAliasUrl() throws MalformedURLException {
        return new URL(ElasticConfiguration.getInstance().getUrl() + "_aliases");
    }

    /**
     * Emptying the cache makes the next addAlias call queue actions again, even for pairs that
     * were already sent.
     */
    public static void clearAliasCache() {
        synchronized (indexAliases) {
            indexAliases.clear();
        }
    }
}
