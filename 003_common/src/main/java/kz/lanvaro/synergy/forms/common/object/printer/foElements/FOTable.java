/*
 * Holds the attributes of an fo:table element and turns them into rows of attribute name and
 * value, with the tag name as the final one-element row. Each setting starts at a sentinel that
 * means "leave this attribute out": null, -1, BACKGROUND_REPEAT.NULL, or SCROLL for attachment.
 * The reset and no-argument setters put back a sentinel or a fixed string. asFoTable first asks
 * getTableCountParams how many attributes are set, sizes the array from that, and then repeats the
 * same tests in the same order to fill it, so the two methods must change together. Column
 * settings from the FOTableColumn superclass are not read by asFoTable.
 */
package kz.lanvaro.synergy.forms.common.object.printer.foElements;

import kz.lanvaro.synergy.forms.common.util.printer.TextUtilits;

/**
 * Параметры тега fo:table.
 */
public class FOTable extends FOTableColumn {

    /** Настройка свойства азимута элементов таблицы */

    private TextUtilits.AZIMUTH tableAzimut = TextUtilits.AZIMUTH.CENTER;

    /** Настройка типа ориентации фона */
    private TextUtilits.BACKGROUND_ATTACHMENT tableBackgroundAttachment = TextUtilits.BACKGROUND_ATTACHMENT.SCROLL;

    /** Цвет фона */
    private String tableBackgroundColor = null;

    /** Изображение фона */
    private String tableBackgroundImage = null;

    /** Повторение фона */
    private TextUtilits.BACKGROUND_REPEAT tableBackgroundRepeat = TextUtilits.BACKGROUND_REPEAT.NULL;

    /** Положение фона повдоль оси oX */
    private String tableBackgroundPositionHorizontal = null;

    /** Положение фона повдоль оси oY */
    private String tableBackgroundPositionVertical = null;

    /** Границы таблицы (по умолчанию сплошная граница) */
    private String tableBorder = null;

    /** Высота таблицы в сантиметрах. -1 => не задавать */
    private int tableHeightCm = -1;

    /** Отступ с левой стороны */
    private String tablePaddingLeft = null;

    /** Ширина таблицы в сантиметрах. -1 => не задавать */
    private double tableWidthCm = -1;

    /**
     * Количество параметров для таблицы
     */
    private int getTableCountParams() {
        // Counts the attributes asFoTable will write. Each test here must match the test that
        // guards the same row there. If this count is too small the array overflows with an
        // ArrayIndexOutOfBoundsException, and if it is too large null rows are left after the tag
        // row.
        int count = 0;
        // The skip sentinel for azimuth is MY_OUTSIDE, not the CENTER default, so a freshly built
        // table always counts one azimuth attribute.
        if (getTableAzimuth() != TextUtilits.AZIMUTH.MY_OUTSIDE) {
            count++;
        }
        // Attachment is skipped only while it is SCROLL, its default.
        if (getTableBackgroundAttachment() != TextUtilits.BACKGROUND_ATTACHMENT.SCROLL) {
            count++;
        }
        if (getTableBackgroundColor() != null) {
            count++;
        }
        // Only null, the default, suppresses the image.
        if (getTableBackgroundImage() != null) {
            count++;
        }
        if (getTableBackgroundRepeat() != TextUtilits.BACKGROUND_REPEAT.NULL) {
            count++;
        }
        if (getTableBackgroundPositionHorizontal() != null) {
            count++;
        }
        if (getTableBackgroundPositionVertical() != null) {
            count++;
        }
        // Any non-null border string counts, even an empty one.
        if (isTableBorder()) {
            count++;
        }
        // -1 is the "not set" marker for both sizes, so 0 and other negative values still count.
        if (getTableHeightCm() != -1) {
            count++;
        }
        if (getTablePaddingLeft() != null) {
            count++;
        }
        if (getTableWidthCm() != -1) {
            count++;
        }

        return count;
    }

    /**
     * Returns attribute name/value rows followed by a one-element row with the tag name. With
     * default fields the result has two rows: azimuth and fo:table.
     */
    public String[][] asFoTable() {
        String[][] result;

        /** Количество параметров */

        int count = this.getTableCountParams();
        int p = 0;
        // One extra slot holds the closing tag-name row. For example, with setTableBorder() and
        // setTableWidthCm(12.5) on defaults, count is 3 and the array has 4 rows: azimuth, border
        // "solid black 1px", width "12.5cm", then fo:table.
        result = new String[count + 1][];
        if (this.getTableAzimuth() != TextUtilits.AZIMUTH.MY_OUTSIDE) {
            result[p] = new String[]{"azimuth", this.getStringTableAzimuth()};
            p++;
        }

        if (this.getTableBackgroundAttachment() != TextUtilits.BACKGROUND_ATTACHMENT.SCROLL) {
            result[p] = new String[]{"background-attachment", this.getStringTableBackgroundAttachment()};
            p++;
        }

        if (this.getTableBackgroundColor() != null) {
            result[p] = new String[]{"background-color", this.getTableBackgroundColor()};
            p++;
        }

        if (this.getTableBackgroundImage() != null) {
            result[p] = new String[]{"background-image", this.getTableBackgroundImage()};
            p++;
        }

        if (this.getTableBackgroundRepeat() != TextUtilits.BACKGROUND_REPEAT.NULL) {
            result[p] = new String[]{"background-repeat", this.getStringTableBackgroundRepeat()};
            p++;
        }

        if (this.getTableBackgroundPositionHorizontal() != null) {
            result[p] = new String[]{"background-position-horizontal", this.getTableBackgroundPositionHorizontal()};
            p++;
        }

        if (this.getTableBackgroundPositionVertical() != null) {
            result[p] = new String[]{"background-position-vertical", this.getTableBackgroundPositionVertical()};
            p++;
        }

        if (this.isTableBorder()) {
            result[p] = new String[]{"border", this.getTableBorder()};
            p++;
        }

        if (this.getTableHeightCm() != -1) {
            // Height is an int, so 3 becomes "3cm".
            result[p] = new String[]{"height", this.getTableHeightCm() + "cm"};
            p++;
        }

        if (this.getTablePaddingLeft() != null) {
            result[p] = new String[]{"padding-left", this.getTablePaddingLeft()};
            p++;
        }

        if (this.getTableWidthCm() != -1) {
            // Width is a double, so string concatenation writes 12.5 as "12.5cm" and 10 as
            // "10.0cm".
            result[p] = new String[]{"width", this.getTableWidthCm() + "cm"};
            p++;
        }

        // After all rows p equals count, which is the last index, so the tag lands in the spare
        // slot.
        result[p] = new String[]{"fo:table"};

        return result;
    }

    public void setTableAzimuth(TextUtilits.AZIMUTH azimut) {
        tableAzimut = azimut;
    }

    public TextUtilits.AZIMUTH getTableAzimuth() {
        return tableAzimut;
    }

    public String getStringTableAzimuth() {
        // Attribute values use the enum constant's string form in lower case.
        return tableAzimut.toString().toLowerCase();
    }

    public TextUtilits.BACKGROUND_ATTACHMENT getTableBackgroundAttachment() {
        return tableBackgroundAttachment;
    }

    public String getStringTableBackgroundAttachment() {
        return tableBackgroundAttachment.toString().toLowerCase();
    }

    public void setTableBackgroundAttachment(TextUtilits.BACKGROUND_ATTACHMENT newBackgroundAttachment) {
        tableBackgroundAttachment = newBackgroundAttachment;
    }

    public String getTableBackgroundColor() {
        return tableBackgroundColor;
    }

    public void setTableBackgroundColor(final String newBackgroundColor) {
        tableBackgroundColor = newBackgroundColor;
    }

    /**
     * This is a non-null string, so transparent is written as a background-color row.
     */
    public void setTableBackgroundTransparent() {
        tableBackgroundColor = "transparent";
    }

    public void setTableBackgroundImage(final String newBackgroundImage) {
        tableBackgroundImage = newBackgroundImage;
    }

    public void setTableBackgroundImageNone() {
        // Unlike the null default, "none" is non-null, so it writes an explicit background-image
        // row.
        tableBackgroundImage = "none";
    }

    public String getTableBackgroundImage() {
        return tableBackgroundImage;
    }

    public TextUtilits.BACKGROUND_REPEAT getTableBackgroundRepeat() {
        return tableBackgroundRepeat;
    }

    public String getStringTableBackgroundRepeat() {
        return tableBackgroundRepeat.toString().toLowerCase();
    }

    public void setTableBackgroundRepeat(TextUtilits.BACKGROUND_REPEAT newBackgroundRepeat) {
        tableBackgroundRepeat = newBackgroundRepeat;
    }

    public void resetTableBackgroundRepeat() {
        // Puts back the sentinel, which drops the background-repeat row.
        tableBackgroundRepeat = TextUtilits.BACKGROUND_REPEAT.NULL;
    }

    public String getTableBackgroundPositionHorizontal() {
        return tableBackgroundPositionHorizontal;
    }

    public void setTableBackgroundPositionHorizontal(final String newBackgroundPositionHorizontal) {
        tableBackgroundPositionHorizontal = newBackgroundPositionHorizontal;
    }

    public String getTableBackgroundPositionVertical() {
        return tableBackgroundPositionVertical;
    }

    public void setTableBackgroundPositionVertical(final String newBackgroundPositionVertical) {
        tableBackgroundPositionVertical = newBackgroundPositionVertical;
    }

    public String getTableBorder() {
        return tableBorder;
    }

    public void setTableBorder(final String newBorder) {
        tableBorder = newBorder;
    }

    public void setTableBorder() {
        // Fixed border value used when no string is given.
        tableBorder = "solid black 1px";
    }

    public boolean isTableBorder() {
        // Whether a border exists is judged only by null; there is no separate flag.
        return tableBorder != null;
    }

    public int getTableHeightCm() {
        return tableHeightCm;
    }

    public void resetTableHeightCm() {
        // Puts back -1 so no height row is written; resetTableWidthCm does the same for width.
        tableHeightCm = -1;
    }

    public void setTableHeightCm(int newHeightCm) {
        tableHeightCm = newHeightCm;
    }

    public String getTablePaddingLeft() {
        return tablePaddingLeft;
    }

    public void setTablePaddingLeft(final String newPaddingLeft) {
        tablePaddingLeft = newPaddingLeft;
    }

    public double getTableWidthCm() {
        return tableWidthCm;
    }

    public void resetTableWidthCm() {
        tableWidthCm = -1;
    }

    public void setTableWidthCm(double newWidthCm) {
        tableWidthCm = newWidthCm;
    }
}
