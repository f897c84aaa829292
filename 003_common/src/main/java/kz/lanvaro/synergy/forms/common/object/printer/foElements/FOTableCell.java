/*
 * Holds the formatting attributes of one XSL-FO table cell and turns them into rows that a printer
 * can write out. Setters and reset methods change private fields, and each field has a value that
 * means omit: null for strings, -1 for height and width, 1 or less for spans, and a chosen enum
 * constant for the enums. asFoTableCell first asks getCellCountParams how many attributes pass
 * their tests and sizes the array from that. It then fills the array with the same tests in the
 * same order and appends the tag row. String values are not checked and are passed through
 * unchanged.
 */
package kz.lanvaro.synergy.forms.common.object.printer.foElements;

import kz.lanvaro.synergy.forms.common.util.printer.TextUtilits;

public class FOTableCell {

    /**
     * Defaults to CENTER, so azimuth is emitted unless the field is set to MY_OUTSIDE, the only
     * value that both builders skip.
     */
    private TextUtilits.AZIMUTH cellAzimut = TextUtilits.AZIMUTH.CENTER; // azimuth : left right center center-left center-right
    /**
     * SCROLL is the value treated as unset, so the default produces no background-attachment row.
     */
    private TextUtilits.BACKGROUND_ATTACHMENT cellBackgroundAttachment = TextUtilits.BACKGROUND_ATTACHMENT.SCROLL; // background-attachment : scroll fixed
    /**
     * Null omits background-color; any non-null string is written as given, including
     * "transparent" from setCellBackgroundTransparent.
     */
    private String cellBackgroundColor = null; // background-color : #cccccc green red blue blueviolet aquamarine darkolivegreen darkgoldenrod 1 darkslategray
    /**
     * Null omits border, and isCellBorder tests exactly this.
     */
    private String cellBorder = null; // border : 2px dashed darkgray
    /**
     * Spans are written only when greater than 1, so the default 0 and an explicit 1 both produce
     * no row.
     */
    private int cellNumberColumnsSpanned = 0; // number-columns-spanned : 1(2)
    private int cellNumberRowsSpanned = 0; // number-rows-spanned : 1(3)
    /**
     * -1 means unset for both height and width; any other int, including 0 or a negative, is
     * written in whole centimetres, so 3 becomes "3cm".
     */
    private int cellHeightCm = -1; // height : 0.5cm(px/in)
    private int cellWidthCm = -1; // width : 0.5cm(px/mm/in/pt) (px) (%)
    /**
     * Null by default, so background-image is written only when set.
     */
    private String cellBackgroundImage = null; // background-image : none | url(путь к изображению)
    /**
     * NULL is the unset constant; any other constant is written lowercased.
     */
    private TextUtilits.BACKGROUND_REPEAT cellBackgroundRepeat = TextUtilits.BACKGROUND_REPEAT.NULL; // background-repeat : repeat | repeat-x | repeat-y | no-repeat default
    private String cellBackgroundPositionHorizontal = null; // background-position-horizontal : 30px | left | right
    private String cellBackgroundPositionVertical = null; // background-position-vertical : 30px | top | bottom
    /**
     * The four paddings are non-null by default, so each cell emits all four padding rows until a
     * setter stores null.
     */
    private String cellPaddingLeft = "0.3 cm"; // отступ от рамки ячейки//
    private String cellPaddingTop = "0.3 cm";// отступ от рамки ячейки//
    private String cellPaddingRight = "0.3 cm";// отступ от рамки ячейки//
    private String cellPaddingBottom = "0.3 cm";// отступ от рамки ячейки//

    /**
     * Counts the attributes that asFoTableCell will emit, and its tests must match asFoTableCell
     * one for one. If this returns fewer than are written, filling the array throws
     * ArrayIndexOutOfBoundsException. If it returns more, the tag row lands early and null rows
     * follow it.
     */
    private int getCellCountParams() {
        int count = 0;
        if (getCellAzimuth() != TextUtilits.AZIMUTH.MY_OUTSIDE) {
            count++;
        }
        if (getCellBackgroundAttachment() != TextUtilits.BACKGROUND_ATTACHMENT.SCROLL) {
            count++;
        }
        if (getCellBackgroundColor() != null) {
            count++;
        }
        if (getCellPaddingLeft() != null) {
            count++;
        }
        if (getCellPaddingTop() != null) {
            count++;
        }
        if (getCellPaddingRight() != null) {
            count++;
        }
        if (getCellPaddingBottom() != null) {
            count++;
        }
        if (isCellBorder()) {
            count++;
        }
        if (getCellNumberColumnsSpanned() > 1) {
            count++;
        }
        if (getCellNumberRowsSpanned() > 1) {
            count++;
        }
        if (getCellHeightCm() != -1) {
            count++;
        }
        if (getCellWidthCm() != -1) {
            count++;
        }
        if (getCellBackgroundImage() != null) {
            count++;
        }
        if (getCellBackgroundRepeat() != TextUtilits.BACKGROUND_REPEAT.NULL) {
            count++;
        }
        if (getCellBackgroundPositionHorizontal() != null) {
            count++;
        }
        if (getCellBackgroundPositionVertical() != null) {
            count++;
        }
        return count;
    }

    /**
     * Returns one {name, value} row per set attribute in a fixed order, then a final one-element
     * row {"fo:table-cell"}. With all defaults this is azimuth and four paddings, so 5 counted
     * plus the tag gives 6 rows.
     */
    public String[][] asFoTableCell() {
        // For example, defaults plus setCellBorder() and setCellNumberColumnsSpanned(2) give a
        // count of 7, so the array has 8 slots: azimuth and the four paddings at 0 to 4, border at
        // 5, the span at 6 and the tag at 7.
        int count = getCellCountParams();
        String[][] result = new String[count + 1][];

        // i is the next free slot; each passing test writes one row and advances it, so the order
        // of the tests fixes the order of the rows.
        int i = 0;
        if (getCellAzimuth() != TextUtilits.AZIMUTH.MY_OUTSIDE) {
            // A null azimuth passes the MY_OUTSIDE test and then throws NullPointerException in
            // getStringCellAzimuth, so use MY_OUTSIDE to omit the attribute.
            result[i] = new String[]{"azimuth", getStringCellAzimuth()};
            i++;
        }
        if (getCellBackgroundAttachment() != TextUtilits.BACKGROUND_ATTACHMENT.SCROLL) {
            result[i] = new String[]{"background-attachment", getStringCellBackgroundAttachment()};
            i++;
        }
        if (getCellBackgroundColor() != null) {
            result[i] = new String[]{"background-color", getCellBackgroundColor()};
            i++;
        }
        if (getCellPaddingLeft() != null) {
            result[i] = new String[]{"padding-left", getCellPaddingLeft()};
            i++;
        }
        if (getCellPaddingTop() != null) {
            result[i] = new String[]{"padding-top", getCellPaddingTop()};
            i++;
        }
        if (getCellPaddingRight() != null) {
            result[i] = new String[]{"padding-right", getCellPaddingRight()};
            i++;
        }
        if (getCellPaddingBottom() != null) {
            result[i] = new String[]{"padding-bottom", getCellPaddingBottom()};
            i++;
        }
        if (isCellBorder()) {
            result[i] = new String[]{"border", getCellBorder()};
            i++;
        }
        if (getCellNumberColumnsSpanned() > 1) {
            // Numbers become text through string concatenation, so 2 is written as "2".
            result[i] = new String[]{"number-columns-spanned", getCellNumberColumnsSpanned() + ""};
            i++;
        }
        if (getCellNumberRowsSpanned() > 1) {
            result[i] = new String[]{"number-rows-spanned", getCellNumberRowsSpanned() + ""};
            i++;
        }
        if (getCellHeightCm() != -1) {
            result[i] = new String[]{"height", getCellHeightCm() + "cm"};
            i++;
        }
        if (getCellWidthCm() != -1) {
            result[i] = new String[]{"width", getCellWidthCm() + "cm"};
            i++;
        }
        if (getCellBackgroundImage() != null) {
            result[i] = new String[]{"background-image", getCellBackgroundImage()};
            i++;
        }
        if (getCellBackgroundRepeat() != TextUtilits.BACKGROUND_REPEAT.NULL) {
            result[i] = new String[]{"background-repeat", getStringCellBackgroundRepeat()};
            i++;
        }
        if (getCellBackgroundPositionHorizontal() != null) {
            result[i] = new String[]{"background-position-horizontal", getCellBackgroundPositionHorizontal()};
            i++;
        }
        if (getCellBackgroundPositionVertical() != null) {
            result[i] = new String[]{"background-position-vertical", getCellBackgroundPositionVertical()};
            i++;
        }
        // After all tests i equals count, so this one-element row holding only the element name
        // fills the last slot.
        result[i] = new String[]{"fo:table-cell"};
        return result;
    }

    //azimuth : left | right | center | center-left | center-right
    public void setCellAzimuth(TextUtilits.AZIMUTH azimuth) {
        this.cellAzimut = azimuth;
    }

    public TextUtilits.AZIMUTH getCellAzimuth() {
        return cellAzimut;
    }

    /**
     * Lowercases the constant's toString() text using the JVM default locale; a null field throws
     * NullPointerException.
     */
    public String getStringCellAzimuth() {
        return cellAzimut.toString().toLowerCase();
    }

    //background-attachment scroll | fixed
    public TextUtilits.BACKGROUND_ATTACHMENT getCellBackgroundAttachment() {
        return this.cellBackgroundAttachment;
    }

    /**
     * Same conversion as getStringCellAzimuth, applied to the attachment constant.
     */
    public String getStringCellBackgroundAttachment() {
        return this.cellBackgroundAttachment.toString().toLowerCase();
    }

    public void setCellBackgroundAttachment(TextUtilits.BACKGROUND_ATTACHMENT backgroundAttachment) {
        this.cellBackgroundAttachment = backgroundAttachment;
    }

    //background-color #CCCCCC = цвет в строчном 16-тиричном коде
    public String getCellBackgroundColor() {
        return cellBackgroundColor;
    }

    public void setCellBackgroundColor(String backgroundColor) {
        this.cellBackgroundColor = backgroundColor;
    }

    /**
     * Stores the literal "transparent", which is non-null and so is emitted as the
     * background-color.
     */
    public void setCellBackgroundTransparent() {
        this.cellBackgroundColor = "transparent";
    }

    //padding-left padding-top padding-right padding-bottom
    public String getCellPaddingLeft() {
        return cellPaddingLeft;
    }

    public void setCellPaddingLeft(String paddingLeft) {
        this.cellPaddingLeft = paddingLeft;
    }

    public String getCellPaddingTop() {
        return cellPaddingTop;
    }

    public void setCellPaddingTop(String paddingTop) {
        this.cellPaddingTop = paddingTop;
    }

    public String getCellPaddingRight() {
        return cellPaddingRight;
    }

    public void setCellPaddingRight(String paddingRight) {
        this.cellPaddingRight = paddingRight;
    }

    public String getCellPaddingBottom() {
        return cellPaddingBottom;
    }

    public void setCellPaddingBottom(String paddingBottom) {
        this.cellPaddingBottom = paddingBottom;
    }

    //border 2px dashed darkgray
    public String getCellBorder() {
        return this.cellBorder;
    }

    public void setCellBorder(String border) {
        this.cellBorder = border;
    }

    /**
     * Shorthand for a thin solid black border; the string is written unchanged as the border
     * value.
     */
    public void setCellBorder() {
        this.cellBorder = "solid black 1px";
    }

    public boolean isCellBorder() {
        return (null != this.cellBorder);
    }

    //number-columns-spanned
    public int getCellNumberColumnsSpanned() {
        return this.cellNumberColumnsSpanned;
    }

    /**
     * No range check is made: values of 1 or less are stored but not emitted.
     */
    public void setCellNumberColumnsSpanned(int numberColumnsSpanned) {
        this.cellNumberColumnsSpanned = numberColumnsSpanned;
    }

    //number-rows-spanned
    public int getCellNumberRowsSpanned() {
        return this.cellNumberRowsSpanned;
    }

    public void setCellNumberRowsSpanned(int numberRowsSpanned) {
        this.cellNumberRowsSpanned = numberRowsSpanned;
    }

    //height
    public int getCellHeightCm() {
        return this.cellHeightCm;
    }

    /**
     * Restores the -1 value so height is omitted again; resetCellWidthCm does the same for width.
     */
    public void resetCellHeightCm() {
        this.cellHeightCm = -1;
    }

    public void setCellHeightCm(int heightCm) {
        this.cellHeightCm = heightCm;
    }

    //width
    public int getCellWidthCm() {
        return this.cellWidthCm;
    }

    public void resetCellWidthCm() {
        this.cellWidthCm = -1;
    }

    /**
     * Takes whole centimetres only; storing -1 has the same effect as resetCellWidthCm.
     */
    public void setCellWidthCm(int widthCm) {
        this.cellWidthCm = widthCm;
    }

    //background-image url("Путь к картинке") | none
    public String getCellBackgroundImage() {
        return this.cellBackgroundImage;
    }

    public void setCellBackgroundImage(String backgroundImage) {
        this.cellBackgroundImage = backgroundImage;
    }

    /**
     * Emits background-image with the value "none", unlike the default null, which emits nothing.
     */
    public void setCellBackgroundImageNone() {
        this.cellBackgroundImage = "none";
    }

    //background-repeat
    public TextUtilits.BACKGROUND_REPEAT getCellBackgroundRepeat() {
        return cellBackgroundRepeat;
    }

    public String getStringCellBackgroundRepeat() {
        return cellBackgroundRepeat.toString().toLowerCase();
    }

    public void setCellBackgroundRepeat(TextUtilits.BACKGROUND_REPEAT backgroundRepeat) {
        this.cellBackgroundRepeat = backgroundRepeat;
    }

    /**
     * Returns repeat to NULL, so no background-repeat row is written.
     */
    public void resetCellBackgroundRepeat() {
        this.cellBackgroundRepeat = TextUtilits.BACKGROUND_REPEAT.NULL;
    }

    //background-position-horizontal | background-position-vertical 10px | 10cm | 30% | left | right | top | bottom
    public String getCellBackgroundPositionHorizontal() {
        return this.cellBackgroundPositionHorizontal;
    }

    /**
     * Stored as given; null omits the row, and the vertical setter below works the same way.
     */
    public void setCellBackgroundPositionHorizontal(String backgroundPositionHorizontal) {
        this.cellBackgroundPositionHorizontal = backgroundPositionHorizontal;
    }

    public String getCellBackgroundPositionVertical() {
        return this.cellBackgroundPositionVertical;
    }

    public void setCellBackgroundPositionVertical(String backgroundPositionVertical) {
        this.cellBackgroundPositionVertical = backgroundPositionVertical;
    }
}
