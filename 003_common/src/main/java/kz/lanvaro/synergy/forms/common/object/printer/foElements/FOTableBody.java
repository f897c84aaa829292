/*
 * Holds the attributes of an fo:table-body element and returns them as name/value rows closed by a
 * one-element tag row, the same scheme FOTable uses for the table. Each setting starts at a
 * sentinel that keeps its attribute out: null, -1, BACKGROUND_REPEAT.NULL, or SCROLL.
 * asFoTableBody sizes its array from getBodyCountParams and then fills it using the same tests in
 * the same order. The row order differs from FOTable's: here height, width and padding-left come
 * before the two background positions. Row settings inherited from FOTableRow are not read here.
 */
package kz.lanvaro.synergy.forms.common.object.printer.foElements;

import kz.lanvaro.synergy.forms.common.util.printer.TextUtilits;

/**
 * Параметры тега fo:table-body.
 */
public class FOTableBody extends FOTableRow {
    /**
     * Defaults to CENTER while the skip sentinel is MY_OUTSIDE, so a new body always writes an
     * azimuth row.
     */
    private TextUtilits.AZIMUTH bodyAzimut = TextUtilits.AZIMUTH.CENTER;

    /** Настройка типа ориентации фона */
    private TextUtilits.BACKGROUND_ATTACHMENT bodyBackgroundAttachment = TextUtilits.BACKGROUND_ATTACHMENT.SCROLL;

    /** Цвет фона */
    private String bodyBackgroundColor = null;

    /** Изображение фона */
    private String bodyBackgroundImage = null;

    /** Повторение фона */
    private TextUtilits.BACKGROUND_REPEAT bodyBackgroundRepeat = TextUtilits.BACKGROUND_REPEAT.NULL;

    /** Границы тела таблицы (по умолчанию сплошная граница) */
    private String bodyBorder = null;

    /** Высота в сантиметрах. -1 => не задавать */
    private int bodyHeightCm = -1;

    /** Ширина в сантиметрах. -1 => не задавать */
    private int bodyWidthCm = -1;

    /** Отступ с левой стороны */
    private String bodyPaddingLeft = null;

    /** Положение фона повдоль оси oX */
    private String bodyBackgroundPositionHorizontal = null;

    /** Положение фона повдоль оси oY */
    private String bodyBackgroundPositionVertical = null;

    /**
     * Returns attribute name/value rows for fo:table-body, followed by a one-element row with the
     * tag name. With defaults the rows are azimuth, then fo:table-body.
     */
    public String[][] asFoTableBody() {
        String[][] result;

        /** Количество параметров */

        int count = this.getBodyCountParams();
        int p = 0;
        // Count plus one slot for the tag row. Example: after setBodyBackgroundTransparent() and
        // setBodyHeightCm(2), count is 3 and the rows are azimuth, background-color "transparent",
        // height "2cm", then fo:table-body.
        result = new String[count + 1][];

        // Written unless azimuth is MY_OUTSIDE; the value is the constant's string in lower case.
        if (this.getBodyAzimuth() != TextUtilits.AZIMUTH.MY_OUTSIDE) {
            result[p] = new String[]{"azimuth", this.getStringBodyAzimuth()};
            p++;
        }

        if (this.getBodyBackgroundAttachment() != TextUtilits.BACKGROUND_ATTACHMENT.SCROLL) {
            result[p] = new String[]{"background-attachment", this.getStringBodyBackgroundAttachment()};
            p++;
        }

        // Any non-null color is written, including the "transparent" set by
        // setBodyBackgroundTransparent.
        if (this.getBodyBackgroundColor() != null) {
            result[p] = new String[]{"background-color", this.getBodyBackgroundColor()};
            p++;
        }

        // Only null, the default, leaves the image out.
        if (this.getBodyBackgroundImage() != null) {
            result[p] = new String[]{"background-image", this.getBodyBackgroundImage()};
            p++;
        }

        if (this.getBodyBackgroundRepeat() != TextUtilits.BACKGROUND_REPEAT.NULL) {
            result[p] = new String[]{"background-repeat", this.getBodyStringBackgroundRepeat()};
            p++;
        }

        // isBodyBoder only checks for null, so any stored string, even an empty one, produces a
        // border row.
        if (this.isBodyBoder()) {
            result[p] = new String[]{"border", this.getBodyBorder()};
            p++;
        }

        if (this.getBodyHeightCm() != -1) {
            // -1 means "not set"; any other int, 0 included, is written with a cm suffix.
            result[p] = new String[]{"height", this.getBodyHeightCm() + "cm"};
            p++;
        }

        if (this.getBodyWidthCm() != -1) {
            // Width is an int here, unlike FOTable's double, so 15 is written as "15cm" and
            // fractions can't be given.
            result[p] = new String[]{"width", this.getBodyWidthCm() + "cm"};
            p++;
        }

        if (this.getBodyPaddingLeft() != null) {
            result[p] = new String[]{"padding-left", this.getBodyPaddingLeft()};
            p++;
        }

        if (this.getBodyBackgroundPositionHorizontal() != null) {
            result[p] = new String[]{"background-position-horizontal", this.getBodyBackgroundPositionHorizontal()};
            p++;
        }

        if (this.getBodyBackgroundPositionVertical() != null) {
            result[p] = new String[]{"background-position-vertical", this.getBodyBackgroundPositionVertical()};
            p++;
        }

        // p now equals count, so the tag takes the spare last slot.
        result[p] = new String[]{"fo:table-body"};

        return result;
    }

    private int getBodyCountParams() {
        // Mirrors the tests in asFoTableBody one for one. Adding an attribute means changing both
        // methods, or the array is too short or leaves null rows after the tag row.
        int count = 0;
        if (getBodyAzimuth() != TextUtilits.AZIMUTH.MY_OUTSIDE) {
            count++;
        }
        // Attachment is skipped only while it is SCROLL, its default.
        if (getBodyBackgroundAttachment() != TextUtilits.BACKGROUND_ATTACHMENT.SCROLL) {
            count++;
        }
        if (getBodyBackgroundColor() != null) {
            count++;
        }
        if (getBodyBackgroundImage() != null) {
            count++;
        }
        if (getBodyBackgroundRepeat() != TextUtilits.BACKGROUND_REPEAT.NULL) {
            count++;
        }
        if (isBodyBoder()) {
            count++;
        }
        if (getBodyHeightCm() != -1) {
            count++;
        }
        if (getBodyWidthCm() != -1) {
            count++;
        }
        if (getBodyPaddingLeft() != null) {
            count++;
        }
        if (getBodyBackgroundPositionHorizontal() != null) {
            count++;
        }
        if (getBodyBackgroundPositionVertical() != null) {
            count++;
        }

        return count;
    }

    public void setBodyAzimuth(TextUtilits.AZIMUTH azimuth) {
        bodyAzimut = azimuth;
    }

    public TextUtilits.AZIMUTH getBodyAzimuth() {
        return bodyAzimut;
    }

    public String getStringBodyAzimuth() {
        // Lower-cases the enum constant's string form for use as an attribute value.
        return bodyAzimut.toString().toLowerCase();
    }

    public TextUtilits.BACKGROUND_ATTACHMENT getBodyBackgroundAttachment() {
        return bodyBackgroundAttachment;
    }

    public String getStringBodyBackgroundAttachment() {
        return bodyBackgroundAttachment.toString().toLowerCase();
    }

    public void setBodyBackgroundAttachment(TextUtilits.BACKGROUND_ATTACHMENT backgroundAttachment) {
        bodyBackgroundAttachment = backgroundAttachment;
    }

    public String getBodyBackgroundColor() {
        return bodyBackgroundColor;
    }

    /**
     * Sets the background color; passing null removes the background-color row again.
     */
    public void seBodyBackgroundColor(String backgroundColor) {
        bodyBackgroundColor = backgroundColor;
    }

    public void setBodyBackgroundTransparent() {
        bodyBackgroundColor = "transparent";
    }

    public String getBodyBackgroundImage() {
        return bodyBackgroundImage;
    }

    public void setBodyBackgroundImage(String backgroundImage) {
        bodyBackgroundImage = backgroundImage;
    }

    public void setBodyBackgroundImageNone() {
        // Stores the literal "none", which is non-null and so writes an explicit background-image
        // row.
        bodyBackgroundImage = "none";
    }

    public TextUtilits.BACKGROUND_REPEAT getBodyBackgroundRepeat() {
        return bodyBackgroundRepeat;
    }

    public String getBodyStringBackgroundRepeat() {
        return bodyBackgroundRepeat.toString().toLowerCase();
    }

    public void setBodyBackgroundRepeat(TextUtilits.BACKGROUND_REPEAT backgroundRepeat) {
        bodyBackgroundRepeat = backgroundRepeat;
    }

    public void resetBodyBackgroundRepeat() {
        // Restores the NULL sentinel so no background-repeat row is written.
        bodyBackgroundRepeat = TextUtilits.BACKGROUND_REPEAT.NULL;
    }

    public String getBodyBorder() {
        return bodyBorder;
    }

    public void setBodyBorder(String border) {
        bodyBorder = border;
    }

    public void setBodyBorder() {
        // Fixed border value used when no string is passed.
        bodyBorder = "solid black 1px";
    }

    public boolean isBodyBoder() {
        return bodyBorder != null;
    }

    public int getBodyHeightCm() {
        return bodyHeightCm;
    }

    public void resetBodyHeightCm() {
        // -1 is the marker that drops the height row; resetBodyWidthCm does the same for width.
        bodyHeightCm = -1;
    }

    public void setBodyHeightCm(int heightCm) {
        bodyHeightCm = heightCm;
    }

    public int getBodyWidthCm() {
        return bodyWidthCm;
    }

    public void resetBodyWidthCm() {
        bodyWidthCm = -1;
    }

    public void setBodyWidthCm(int widthCm) {
        bodyWidthCm = widthCm;
    }

    public String getBodyPaddingLeft() {
        return bodyPaddingLeft;
    }

    public void setBodyPaddingLeft(final String paddingLeft) {
        bodyPaddingLeft = paddingLeft;
    }

    public String getBodyBackgroundPositionHorizontal() {
        return bodyBackgroundPositionHorizontal;
    }

    public void setBodyBackgroundPositionHorizontal(final String backgroundPositionHorizontal) {
        bodyBackgroundPositionHorizontal = backgroundPositionHorizontal;
    }

    public String getBodyBackgroundPositionVertical() {
        return bodyBackgroundPositionVertical;
    }

    public void setBodyBackgroundPositionVertical(final String backgroundPositionVertical) {
        this.bodyBackgroundPositionVertical = backgroundPositionVertical;
    }
}
