/*
 * Holds the array of collations deserialized from JSON and hands it out as CollatedCard objects.
 */
package kz.lanvaro.synergy.forms.common.object;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import kz.lanvaro.synergy.forms.common.object.collation.CollatedCard;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ASFCollatedDefinition implements Serializable{
    private ASFCollated[] collations;

    /**
     * Maps each ASFCollated to a new CollatedCard, in array order, and leaves field conversion to
     * getCollatedFields. collations must have been set, because a null array makes the loop throw
     * NullPointerException.
     */
    public List<CollatedCard> getCollations() {
        ArrayList<CollatedCard> result = new ArrayList<CollatedCard>();
        for (ASFCollated asfCollated : collations) {
            CollatedCard collatedCard = new CollatedCard();
            collatedCard.setCollatedFormID(asfCollated.getCollatedFormID());
            collatedCard.setCollationGroup(asfCollated.getCollationGroup());
            collatedCard.setName(asfCollated.getName());
            collatedCard.setUuid(asfCollated.getUuid());
            collatedCard.setFields(asfCollated.getCollatedFields());
            result.add(collatedCard);
        }
        return result;
    }

    public void setCollations(ASFCollated[] collations) {
        this.collations = collations;
    }
}
