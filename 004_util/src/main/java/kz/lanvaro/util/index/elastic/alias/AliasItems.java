/*
 * A map whose only key, "actions", holds a list of AliasItem objects, so serializing it yields
 * {"actions":[...]}. The constructor seeds the list, and getAliases casts it back so items can be
 * appended.
 */
package kz.lanvaro.util.index.elastic.alias;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AliasItems extends HashMap<String, Object> {

    public static final String ACTIONS_ITEM = "actions";

    public AliasItems() {
        put(ACTIONS_ITEM, new ArrayList<AliasItem>());
    }

    /**
     * Adds new alias operation for index
     */

    public void addAlias(AliasItem item) {
        getAliases().add(item);
    }

    /**
     * Callers add the matching add action after this call, which puts the removal first in the
     * list.
     */
    public void addRemoveAllItem(String indexName, String pattern) {
        addAlias(AliasItem.getDeleteAllAliasesItem(indexName, pattern));
    }

    @SuppressWarnings("unchecked")
    public List<AliasItem> getAliases() {
        return (List<AliasItem>) get(ACTIONS_ITEM);
    }
}
