/*
 * Stores the formatting of one XSL-FO table row and turns it into a String[][] of attribute
 * name/value pairs, whose last entry holds only the element name "fo:table-row". Each attribute
 * has a value that means "leave it out": null for the strings, -1 for the height, or one chosen
 * enum constant. asFoTableRow first asks getRowCountParams how many pairs will be written and
 * sizes the array to that count plus one. It then fills the pairs in a fixed order: azimuth,
 * background attachment, colour, image, repeat, border, horizontal and vertical position, height.
 */
package kz.lanvaro.synergy.forms.common.object.printer.foElements;

import kz.lanvaro.synergy.forms.common.util.printer.TextUtilits;

public class FOTableRow extends FOTableCell {
    // attributes
    private TextUtilits.AZIMUTH rowAzimut = TextUtilits.AZIMUTH.CENTER;
    private TextUtilits.BACKGROUND_ATTACHMENT rowBackgroundAttachment = TextUtilits.BACKGROUND_ATTACHMENT.SCROLL;
    private String rowBackgroundColor = null;
    private String rowBackgroundImage = null;
    private TextUtilits.BACKGROUND_REPEAT rowBackgroundRepeat = TextUtilits.BACKGROUND_REPEAT.NULL;
    private String rowBorder = null;
    private String rowBackgroundPositionHorizontal = null;
    private String rowBackgroundPositionVertical = null;
    /**
     * -1 is the "no height" marker; asFoTableRow compares exactly against -1D, so any other value,
     * including 0 or a negative number, is written out.
     */
    private double rowHeightCm = -1D;
    
    // converter
    public String[][] asFoTableRow() {
        // The count must be known before the array is made; the extra slot is for the closing
        // element name.
        int params = getRowCountParams();
        int i = 0; 
        String[][] result = new String[params + 1][];        
        
        // The field starts as CENTER but only MY_OUTSIDE is skipped, so a fresh row still writes
        // an azimuth pair. A null azimuth passes this test and then throws a NullPointerException
        // inside getStringRowAzimuth.
        if (getRowAzimuth() != TextUtilits.AZIMUTH.MY_OUTSIDE) {
            result[i] = new String []{ "azimuth", getStringRowAzimuth() };
            i++;
        }
        if (getRowBackgroundAttachment() != TextUtilits.BACKGROUND_ATTACHMENT.SCROLL) {
            result[i] = new String []{ "background-attachment", getStringRowBackgroundAttachment() };
            i++;
        }
        if (getRowBackgroundColor() != null) {
            result[i] = new String []{ "background-color", getRowBackgroundColor () };
            i++;
        }
        // rowBackgroundImage starts as null, so this pair is written only when an image was set.
        if (getRowBackgroundImage() != null) {            
            result[i] = new String []{ "background-image", getRowBackgroundImage() };
            i++;
        }
        if (getRowBackgroundRepeat() != TextUtilits.BACKGROUND_REPEAT.NULL) {            
            result[i] = new String []{ "background-repeat", getRowStringBackgroundRepeat() };
            i++;
        }
        // Any non-null border string is written as is, including the "solid black 1px" set by the
        // no-argument setRowBorder.
        if (isRowBoder()) { // border
            result[i] = new String []{ "border", getRowBorder() };
            i++;
        }
        if (getRowBackgroundPositionHorizontal() != null) {
            result[i] = new String []{ "background-position-horizontal", getRowBackgroundPositionHorizontal() };
            i++;
        }
        if (getRowBackgroundPositionVertical() != null) {
            result[i] = new String []{ "background-position-vertical", getRowBackgroundPositionVertical() };
            i++;
        }
        // The double is concatenated directly, so setRowHeightCm(2) gives "2.0cm" and 1.5 gives
        // "1.5cm".
        if (getRowHeightCm() != -1D) {
            result[i] = new String []{ "height", getRowHeightCm() + "cm" };
            i++;
        }
        
        // Here i equals the counted number of pairs, so the element name lands in the last slot as
        // a one-element array.
        result[i] = new String []{ "fo:table-row" };                                            
        return result;
    }
    
    /**
     * Must test exactly the same conditions as asFoTableRow. A lower count makes the filling loop
     * run past the array end; a higher one puts the element name early and leaves a null entry at
     * the end.
     */
    private int getRowCountParams() {
        int result = 0;
        if (getRowAzimuth() != TextUtilits.AZIMUTH.MY_OUTSIDE)
            result++;
        if (getRowBackgroundAttachment() != TextUtilits.BACKGROUND_ATTACHMENT.SCROLL)
            result++;
        if (getRowBackgroundColor() != null)
            result++;
        if (getRowBackgroundImage() != null)
            result++;
        if (getRowBackgroundRepeat() != TextUtilits.BACKGROUND_REPEAT.NULL)
            result++;
        if (isRowBoder())
            result++;
        if (getRowBackgroundPositionHorizontal() != null)
            result++;
        if (getRowBackgroundPositionVertical() != null)
            result++;
        if (getRowHeightCm() != -1D)
            result++;
            
        return result;
    }
    
    // getter, setter
    public void setRowAzimuth(TextUtilits.AZIMUTH han) {
        this.rowAzimut = han;
    }
    
    public TextUtilits.AZIMUTH getRowAzimuth() {
        return rowAzimut;
    }
    
    /**
     * Lowercased toString of the enum constant; the result is used only when the azimuth pair is
     * written.
     */
    public String getStringRowAzimuth() {
        return rowAzimut.toString().toLowerCase();
    }
    
    public TextUtilits.BACKGROUND_ATTACHMENT getRowBackgroundAttachment() {
        return rowBackgroundAttachment;
    }
    
    public String getStringRowBackgroundAttachment() {
        return rowBackgroundAttachment.toString().toLowerCase();
    }
    
    public void setRowBackgroundAttachment(TextUtilits.BACKGROUND_ATTACHMENT backgroundAttachment) {
        this.rowBackgroundAttachment = backgroundAttachment;
    }
    
    public String getRowBackgroundColor() {
        return rowBackgroundColor;
    }
    
    /**
     * Passing null removes the background-color pair from the output again.
     */
    public void seRowtBackgroundColor(String backgroundColor) {
        this.rowBackgroundColor = backgroundColor;
    }
    
    /**
     * "transparent" is non-null, so this always makes a background-color pair appear.
     */
    public void setRowBackgroundTransparent() {
        rowBackgroundColor = "transparent";
    }
    
    public String getRowBackgroundImage() {
        return rowBackgroundImage;
    }
    
    public void setRowBackgroundImage(String backgroundImage) {
        this.rowBackgroundImage = backgroundImage;
    }
    
    /**
     * Unlike null, the string "none" is written as background-image none.
     */
    public void setRowBackgroundImageNone() {
        this.rowBackgroundImage = "none";
    }
    
    public TextUtilits.BACKGROUND_REPEAT getRowBackgroundRepeat() {
        return rowBackgroundRepeat;
    }
    
    public String getRowStringBackgroundRepeat() {
        return rowBackgroundRepeat.toString().toLowerCase();
    }
    
    public void setRowBackgroundRepeat(TextUtilits.BACKGROUND_REPEAT backgroundRepeat) {
        this.rowBackgroundRepeat = backgroundRepeat;
    }
    
    /**
     * NULL is the constant that keeps background-repeat out of the output.
     */
    public void resetRowBackgroundRepeat() {
        this.rowBackgroundRepeat = TextUtilits.BACKGROUND_REPEAT.NULL;
    }
    
    public String getRowBorder() {
        return rowBorder;
    }
    
    public void setRowBorder(String border) {
        this.rowBorder = border;
    }
    
    public void setRowBorder() {
        this.rowBorder = "solid black 1px";
    }
    
    /**
     * Decides both the count and the output for the border pair.
     */
    public boolean isRowBoder() {
        return rowBorder != null;
    }
    
    public String getRowBackgroundPositionHorizontal() {
        return rowBackgroundPositionHorizontal;
    }
    
    public void setRowBackgroundPositionHorizontal(String backgroundPositionHorizontal) {
        this.rowBackgroundPositionHorizontal = backgroundPositionHorizontal;
    }
    
    public String getRowBackgroundPositionVertical() {
        return rowBackgroundPositionVertical;
    }
    
    public void setRowBackgroundPositionVertical(String backgroundPositionVertical) {
        this.rowBackgroundPositionVertical = backgroundPositionVertical;
    }
    
    public void setRowHeightCm(double heightCm) {
        this.rowHeightCm = heightCm;
    }
    
    public double getRowHeightCm() {
        return rowHeightCm;
    }
}
