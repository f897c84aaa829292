/*
 * Holds the attributes of one XSL-FO table column and builds them into {name, value} rows ended by
 * a {"fo:table-column"} row. asFoTableColumn sizes its array from getColumnCountParams and then
 * fills it with the same tests in the same order, so the two methods must stay in step. Each
 * attribute has a value that means omit: null for strings, -1 for numbers, SCROLL for attachment,
 * and NULL for repeat and visibility. The class extends FOTableBody, but the methods shown here
 * read only the fields declared in this class.
 */
package kz.lanvaro.synergy.forms.common.object.printer.foElements;

import kz.lanvaro.synergy.forms.common.util.printer.TextUtilits;

public class FOTableColumn extends FOTableBody {

    /**
     * SCROLL counts as unset, as in the cell class, so only other constants produce a row.
     */
    private TextUtilits.BACKGROUND_ATTACHMENT columnBackgroundAttachment = TextUtilits.BACKGROUND_ATTACHMENT.SCROLL; // background-attachment : scroll fixed
    private String columnBackgroundColor = null; // background-color : #cccccc green red blue blueviolet aquamarine darkolivegreen darkgoldenrod 1 darkslategray
    /**
     * Null by default, so background-image is written only when set.
     */
    private String columnBackgroundImage = null; // background-image : none | url(путь к изображению)
    private TextUtilits.BACKGROUND_REPEAT columnBackgroundRepeat = TextUtilits.BACKGROUND_REPEAT.NULL; // background-repeat : repeat | repeat-x | repeat-y | no-repeat default
    private String columnBackgroundPositionHorizontal = null; // background-position-horizontal : 30px | left | right
    private String columnBackgroundPositionVertical = null; // background-position-vertical : 30px | top | bottom
    private String columnBorder = null; // border : 2px dashed darkgray
    /**
     * -1 marks the column number as unset; 0 and every other value are written, so 4 gives "4".
     */
    private int columnColumnNumber = -1; // column-number : 1
    /**
     * A double, so the -1 test compares against -1.0 and the written text uses Java's double form:
     * 2.5 gives "2.5cm" and 3 gives "3.0cm".
     */
    private double columnColumnWidthCm = -1; // column width : 0.5cm(px/mm/in/pt) (px) (%)
    /**
     * -1 counts as unset, so both are written only when set.
     */
    private int columnNumberColumnsRepeated = -1; // number-columns-repeated : 1(2)
    /**
     * Unlike the cell span, a value of 1 is written here, because only -1 is skipped.
     */
    private int columnNumberColumnsSpanned = -1; // number-columns-spanned : 1(2)
    /**
     * NULL is the unset constant; other constants are written lowercased.
     */
    private TextUtilits.VISIBILITY columnVisibility = TextUtilits.VISIBILITY.NULL; // visibility : visible collapse


    /**
     * Rows come out in a fixed order. With all defaults the output is the tag row alone.
     */
    public String[][] asFoTableColumn() {
        // Count first, then add one slot for the tag row. For example, with only setColumnBorder()
        // and setColumnColumnWidthCm(2.5) the count is 2, giving {border, solid black 1px}, then
        // {column-width, 2.5cm}, then the tag at index 2.
        int count = getColumnCountParams();
        String[][] result = new String[count + 1][];
        // i is the next slot to fill; the order of the tests below sets the order of the rows.
        int i = 0;

        if (getColumnBackgroundAttachment() != TextUtilits.BACKGROUND_ATTACHMENT.SCROLL) {
            result[i] = new String[]{"background-attachment", getStringColumnBackgroundAttachment()};
            i++;
        }
        if (getColumnBackgroundColor() != null) {
            result[i] = new String[]{"background-color", getColumnBackgroundColor()};
            i++;
        }
        if (getColumnBackgroundImage() != null) {
            result[i] = new String[]{"background-image", getColumnBackgroundImage()};
            i++;
        }
        if (getColumnBackgroundRepeat() != TextUtilits.BACKGROUND_REPEAT.NULL) {
            result[i] = new String[]{"background-repeat", getColumnStringBackgroundRepeat()};
            i++;
        }
        if (getColumnBackgroundPositionHorizontal() != null) {
            result[i] = new String[]{"background-position-horizontal", getColumnBackgroundPositionHorizontal()};
            i++;
        }
        if (getColumnBackgroundPositionVertical() != null) {
            result[i] = new String[]{"background-position-vertical", getColumnBackgroundPositionVertical()};
            i++;
        }
        // The border string is copied into the row unchanged.
        if (isColumnBoder()) {
            result[i] = new String[]{"border", getColumnBorder()};
            i++;
        }
        if (isColumnColumnNumber()) {
            result[i] = new String[]{"column-number", getColumnColumnNumber() + ""};
            i++;
        }
        if (isColumnColumnWidthCm()) {
            result[i] = new String[]{"column-width", getColumnColumnWidthCm() + "cm"};
            i++;
        }
        if (isColumnNumberColumnsRepeated()) {
            result[i] = new String[]{"number-columns-repeated", getColumnNumberColumnsRepeated() + ""};
            i++;
        }
        if (isColumnNumberColumnsSpanned()) {
            result[i] = new String[]{"number-columns-spanned", getColumnNumberColumnsSpanned() + ""};
            i++;
        }
        // Written as the lowercased constant text from getStringColumnVisibility.
        if (isColumnVisibility()) {
            result[i] = new String[]{"visibility", getStringColumnVisibility()};
            i++;
        }
        // After all tests i equals count, so the tag row fills the last slot.
        result[i] = new String[]{"fo:table-column"};
        return result;
    }

    /**
     * Must apply exactly the tests of asFoTableColumn: a lower count overflows the array while it
     * is being filled, and a higher one leaves null rows after the tag.
     */
    private int getColumnCountParams() {
        int count = 0;
        if (getColumnBackgroundAttachment() != TextUtilits.BACKGROUND_ATTACHMENT.SCROLL) {
            count++;
        }
        if (getColumnBackgroundColor() != null) {
            count++;
        }
        if (getColumnBackgroundImage() != null) {
            count++;
        }
        if (getColumnBackgroundRepeat() != TextUtilits.BACKGROUND_REPEAT.NULL) {
            count++;
        }
        if (getColumnBackgroundPositionHorizontal() != null) {
            count++;
        }
        if (getColumnBackgroundPositionVertical() != null) {
            count++;
        }
        if (isColumnBoder()) {
            count++;
        }
        if (isColumnColumnNumber()) {
            count++;
        }
        if (isColumnColumnWidthCm()) {
            count++;
        }
        if (isColumnNumberColumnsRepeated()) {
            count++;
        }
        if (isColumnNumberColumnsSpanned()) {
            count++;
        }
        if (isColumnVisibility()) {
            count++;
        }
        return count;
    }

    //background-attachment scroll | fixed
    public TextUtilits.BACKGROUND_ATTACHMENT getColumnBackgroundAttachment() {
        return this.columnBackgroundAttachment;
    }

    /**
     * toString() text lowercased with the JVM default locale; a null attachment passes the SCROLL
     * test and then throws NullPointerException here.
     */
    public String getStringColumnBackgroundAttachment() {
        return this.columnBackgroundAttachment.toString().toLowerCase();
    }

    public void setColumnBackgroundAttachment(TextUtilits.BACKGROUND_ATTACHMENT backgroundAttachment) {
        this.columnBackgroundAttachment = backgroundAttachment;
    }

    //background-color #CCCCCC = цвет в строчном 16-тиричном коде
    public String getColumnBackgroundColor() {
        return columnBackgroundColor;
    }

    /**
     * Stores the color as given; null removes background-color from the output.
     */
    public void seColumnBackgroundColor(String backgroundColor) {
        this.columnBackgroundColor = backgroundColor;
    }

    /**
     * Stores "transparent", which is written like any other color.
     */
    public void setColumnBackgroundTransparent() {
        this.columnBackgroundColor = "transparent";
    }

    //background-image url("Путь к картинке") | none
    public String getColumnBackgroundImage() {
        return columnBackgroundImage;
    }

    public void setColumnBackgroundImage(String backgroundImage) {
        this.columnBackgroundImage = backgroundImage;
    }

    /**
     * Writes the value "none", whereas the default null writes nothing.
     */
    public void setColumnBackgroundImageNone() {
        this.columnBackgroundImage = "none";
    }

    //background-repeat
    public TextUtilits.BACKGROUND_REPEAT getColumnBackgroundRepeat() {
        return columnBackgroundRepeat;
    }

    public String getColumnStringBackgroundRepeat() {
        // Lowercased with the default locale; only called once the NULL test has passed.
        return columnBackgroundRepeat.toString().toLowerCase();
    }

    public void setColumnBackgroundRepeat(TextUtilits.BACKGROUND_REPEAT backgroundRepeat) {
        this.columnBackgroundRepeat = backgroundRepeat;
    }

    /**
     * Returns repeat to NULL, so no background-repeat row is written.
     */
    public void resetColumnBackgroundRepeat() {
        this.columnBackgroundRepeat = TextUtilits.BACKGROUND_REPEAT.NULL;
    }

    //border 2px dashed darkgray
    public String getColumnBorder() {
        return this.columnBorder;
    }

    public void setColumnBorder(String border) {
        this.columnBorder = border;
    }

    /**
     * Sets a 1px solid black border string, which is written unchanged.
     */
    public void setColumnBorder() {
        this.columnBorder = "solid black 1px";
    }

    /**
     * Tests the same null value that both the count and asFoTableColumn use to decide on the
     * border row.
     */
    public boolean isColumnBoder() {
        return (null != this.columnBorder);
    }

    //background-position-horizontal | background-position-vertical 10px | 10cm | 30% | left | right | top | bottom
    public String getColumnBackgroundPositionHorizontal() {
        return this.columnBackgroundPositionHorizontal;
    }

    public void setColumnBackgroundPositionHorizontal(String backgroundPositionHorizontal) {
        this.columnBackgroundPositionHorizontal = backgroundPositionHorizontal;
    }

    public String getColumnBackgroundPositionVertical() {
        return this.columnBackgroundPositionVertical;
    }

    public void setColumnBackgroundPositionVertical(String backgroundPositionVertical) {
        this.columnBackgroundPositionVertical = backgroundPositionVertical;
    }

    //column-number
    public int getColumnColumnNumber() {
        return columnColumnNumber;
    }

    public boolean isColumnColumnNumber() {
        // Exact comparison, so only -1 hides column-number.
        return (-1 != columnColumnNumber);
    }

    public void setColumnColumnNumber(int columnNumber) {
        this.columnColumnNumber = columnNumber;
    }

    //column-width
    public boolean isColumnColumnWidthCm() {
        // Exact comparison with -1.0; any other value, including 0 or a negative, is emitted.
        return (-1 != columnColumnWidthCm);
    }

    public double getColumnColumnWidthCm() {
        return columnColumnWidthCm;
    }

    public void setColumnColumnWidthCm(double columnWidthCm) {
        this.columnColumnWidthCm = columnWidthCm;
    }

    //number-columns-repeated
    public boolean isColumnNumberColumnsRepeated() {
        return (-1 != columnNumberColumnsRepeated);
    }

    public int getColumnNumberColumnsRepeated() {
        return this.columnNumberColumnsRepeated;
    }

    public void setColumnNumberColumnsRepeated(int numberColumnsRepeated) {
        // No range check; any value other than -1 is emitted as is.
        this.columnNumberColumnsRepeated = numberColumnsRepeated;
    }

    //number-columns-spanned
    public boolean isColumnNumberColumnsSpanned() {
        return (-1 != columnNumberColumnsSpanned);
    }

    public int getColumnNumberColumnsSpanned() {
        return columnNumberColumnsSpanned;
    }

    public void setColumnNumberColumnsSpanned(int numberColumnsSpanned) {
        this.columnNumberColumnsSpanned = numberColumnsSpanned;
    }

    //visibility visible collapse
    public boolean isColumnVisibility() {
        // Only NULL is skipped; a null field would pass this test and then throw in
        // getStringColumnVisibility.
        return (TextUtilits.VISIBILITY.NULL != columnVisibility);
    }

    public TextUtilits.VISIBILITY getColumnVisibility() {
        return columnVisibility;
    }

    public void setColumnVisibility(TextUtilits.VISIBILITY visibility) {
        this.columnVisibility = visibility;
    }

    public String getStringColumnVisibility() {
        return this.columnVisibility.toString().toLowerCase();
    }
}
