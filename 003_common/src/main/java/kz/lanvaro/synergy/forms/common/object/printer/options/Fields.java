/*
 * Holds page margins as whole millimetres, plus an optional second Fields whose margins are
 * subtracted from them. gerRegionBody turns the differences into margin-left, right, top and
 * bottom pairs, followed by the "fo:region-body" element name.
 */
package kz.lanvaro.synergy.forms.common.object.printer.options;

public class Fields {
    // attributes
    private int fieldTop = 0;
    private int fieldRight = 0;
    private int fieldBottom = 0;
    private int fieldLeft = 0;
    private Fields deltaFields = null;
    
    // getter, setter
    public int getFieldTop() {
        return this.fieldTop;
    }
    
    public void setFieldTop(int fieldTop) {
        this.fieldTop = fieldTop;
    }
    
    public int getFieldRight() {
        return this.fieldRight;
    }
    
    public void setFieldRight(int fieldRight) {
        this.fieldRight = fieldRight;
    }
    
    public int getFieldBottom() {
        return this.fieldBottom;
    }
    
    public void setFieldBottom(int fieldBottom) {
        this.fieldBottom = fieldBottom;
    }
    
    public int getFieldLeft() {
        return this.fieldLeft;
    }
    
    public void setFieldLeft(int fieldLeft) {
        this.fieldLeft = fieldLeft;
    }
    
    /**
     * Never returns null. When no delta is set, a new all-zero Fields is returned, so the
     * subtraction changes nothing.
     */
    public Fields getDeltaFields() {
        return this.deltaFields == null ? new Fields() : this.deltaFields;
    }
    
    public void setDeltaFields(Fields deltaFields) {
        this.deltaFields = deltaFields;
    }
    
    // generate code
    public String[][] gerRegionBody() {        
        // The "1cm" values are placeholders; all four are overwritten below.
        String[][] result = { {  "margin-left", "1cm" }, { "margin-right", "1cm" },
        {  "margin-top", "1cm" }, { "margin-bottom", "1cm" },
        { "fo:region-body" }
        };
        
        // Example: fieldLeft 20 and delta left 5 give "15mm". With a delta larger than the margin
        // the result goes negative, for instance "-5mm". Only the delta's own four fields are
        // read; its own deltaFields is not.
        result[0][1] = getMMValue(this.getFieldLeft() - this.getDeltaFields().getFieldLeft());
        result[1][1] = getMMValue(this.getFieldRight() - this.getDeltaFields().getFieldRight());
        result[2][1] = getMMValue(this.getFieldTop() - this.getDeltaFields().getFieldTop());
        result[3][1] = getMMValue(this.getFieldBottom() - this.getDeltaFields().getFieldBottom());
        
        return result;                
    }
    
    // helper
    private String getMMValue(int value) {
        return value + "mm";
    }
}
