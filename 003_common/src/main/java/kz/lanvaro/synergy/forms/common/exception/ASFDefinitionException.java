/*
 * A checked exception that can also carry the names of the form fields involved and give them to a
 * client as JSON.
 */
package kz.lanvaro.synergy.forms.common.exception;

import kz.lanvaro.synergy.forms.common.util.JsonUtil;

public class ASFDefinitionException extends Exception {
    
    private String[] fields;
    
    /**
     * Returns this so it can be chained onto the constructor in a throw statement.
     */
    public ASFDefinitionException setProblemFields(String... fields) { 
        this.fields = fields;
        return this;
    }
    
    public String getProblemFields() {
        // With no fields set, it yields {"fields":[]}; otherwise each name goes through
        // JsonUtil.quoteValue, separated by commas.
        StringBuilder result = new StringBuilder("{\"fields\":[");
        boolean isFirst = true;
        if(fields != null) {
            for(String field : fields) {
                result.append(isFirst ? "" : ",").append(JsonUtil.quoteValue(field));
                isFirst = false;
            }
        }
        result.append("]}");
        return result.toString();
    }
}
