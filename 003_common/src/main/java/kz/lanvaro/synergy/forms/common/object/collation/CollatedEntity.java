/*
 * Keeps three maps keyed by entity ID: links from one ID to another, locale strings and widget
 * types. validateData prunes the link map in place. It first drops links whose source or target
 * has no type entry, then drops links whose chain of targets never ends. linkedEntitys and
 * typeEntitys must both be set before validateData runs.
 */
package kz.lanvaro.synergy.forms.common.object.collation;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kz.lanvaro.synergy.forms.common.object.WidgetType;

public class CollatedEntity {

    private Map<String, String> linkedEntitys = null;
    private Map<String, String> localeEntitys = null;
    private Map<String, WidgetType> typeEntitys = null;

    public CollatedEntity() {
    }

    public Map<String, String> getLinkedEntitys() {
        return linkedEntitys;
    }

    /**
     * True only when the link map is set, is not empty and has the key; a key mapped to null still
     * counts.
     */
    public boolean isContaintLinkedEntitys(String id) {
        return !(getLinkedEntitys() == null || getLinkedEntitys().isEmpty()|| (!getLinkedEntitys().containsKey(id)));
    }

    public void setLinkedEntitys(Map<String, String> linkedEntitys) {
        this.linkedEntitys = linkedEntitys;
    }

    public Map<String, String> getLocaleEntitys() {
        return localeEntitys;
    }

    public void setLocaleEntitys(Map<String, String> localeEntitys) {
        this.localeEntitys = localeEntitys;
    }

    public Map<String, WidgetType> getTypeEntitys() {
        return typeEntitys;
    }

    public void setTypeEntitys(Map<String, WidgetType> typeEntitys) {
        this.typeEntitys = typeEntitys;
    }

    public void validateData() {
        // Untyped links go first, so the chain check below only follows links between typed
        // entities.
        removeEmptyLinks();
        removeCircularLinks();
    }
    
    private void removeCircularLinks(){
        for(String id:linkedEntitys.keySet()){
            String linkId = linkedEntitys.get(id);
            
            // Follows the chain from id for up to size+1 steps, stopping early at a missing key or
            // a null target. Example: with a→b and b→a, the chain from a is still non-null after 3
            // steps, so a is removed. The next pass then sees b→a end at the missing a, and keeps
            // it.
            for (int count = 0; count < linkedEntitys.size() + 1; count++) {
                if (linkId != null) {
                    linkId = linkedEntitys.get(linkId);
                }else{
                    break;
                }
            }
            if(linkId!=null){
                // Removing a key ends the key-set loop, so the scan restarts from scratch and this
                // call returns at once.
                linkedEntitys.remove(id);
                removeCircularLinks();
                return;
            }
            
        }
    }

    private void removeEmptyLinks() {
        // Keys are gathered first and removed afterwards, so the map is not changed while its key
        // set is iterated.
        List<String> forRemove = new ArrayList<>();

        for (String id : linkedEntitys.keySet()) {
            if (!(typeEntitys.containsKey(id) && typeEntitys.containsKey(linkedEntitys.get(id)))) {
                forRemove.add(id);
            }
        }

        for (String id : forRemove) {
            linkedEntitys.remove(id);
        }

    }

}
