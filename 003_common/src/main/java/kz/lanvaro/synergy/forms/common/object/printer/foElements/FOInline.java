package kz.lanvaro.synergy.forms.common.object.printer.foElements;

import kz.lanvaro.synergy.forms.common.util.printer.TextUtilits;

/**
 * Объект для инкапсулирования стилей
 * для печати. Позволяет создавать замыкание
 * в для тегов fo:block.
 *
 */
public class FOInline implements FoTagElement {
    /** Шрифт */
    private String font = "Arial";
    /** Размер шрифта */
    private String fontSize = "8pt";

    /** Жирность текста */
    private boolean isBold = false;
    /**
     * Counts nested setBold(true) calls. isBold is cleared only when this falls back to zero.
     * getCopyFrom, clone and cloneForSpan carry it over.
     */
    private int boldCount = 0;

    /** Наклон текста */
    private boolean isItalic = false;
    /**
     * Nesting counter for setItalic, with the same rule as boldCount.
     */
    private int italicCount = 0;

    /** Рисовать ли линию под текстом */
    private boolean isUnderline = false;
    /**
     * Nesting counter for setUnderline, with the same rule as boldCount.
     */
    private int underlineCount = 0;

    /** Рисовать ли линию через текст */
    private boolean isStrike = false;
    /**
     * Nesting counter for setStrike, with the same rule as boldCount.
     */
    private int strikeCount = 0;

    /** Поведение текста в блоке **/
    private TextUtilits.TEXT_ALIGN textAlign = TextUtilits.TEXT_ALIGN.START;

    /** Цвет шрифта */
    private String fontColor = "";

    /** Цвет Фона */
    private String backColor = "";

    /** Дочерний спан*/
    private FOInline spanStyle = null;

    /** Ширина границ параграфов */
    private String borderWidth = "normal";

    /**
     * Вернет двухмерный массив стилей и их значений,
     * в качестве основного тега в блоке будет исопользоваться fo:inline.
     */
    public String[][] asFoInline() {
        // Styles are read from the child span if one is set, so edits made through getSpanStyle()
        // show up in the output.
        FOInline tempThis;
        if (spanStyle == null) {
            tempThis = this;
        } else {
            tempThis = spanStyle;
        }
        // The array is sized from getCountParams plus one row for the tag. Both methods must test
        // the same conditions, or rows are written past the end or left null. With defaults
        // (Arial, 8pt, no colours, START alignment, border width "normal") the count is 6 and the
        // array has 7 rows.
        int count = getCountParams();
        int i = 0;
        String[][] result = new String[count + 1][];

        if (tempThis.getFont() != null && !tempThis.getFont().equals("")) {
            result[i] = new String[]{"font-family", tempThis.getFont()};
            ++i;
        }
        if (tempThis.getFontSize() != null && !tempThis.getFontSize().equals("")) {
            result[i] = new String[]{"font-size", tempThis.getFontSize()};
            ++i;
        }
        // font-weight and font-style are always written, as "normal" when off. This is why
        // getCountParams adds two rows unconditionally.
        if (tempThis.isBold()) {
            result[i] = new String[]{"font-weight", "bold"};
            ++i;
        } else {
            result[i] = new String[]{"font-weight", "normal"};
            ++i;
        }
        if (tempThis.isItalic()) {
            result[i] = new String[]{"font-style", "italic"};
            ++i;
        } else {
            result[i] = new String[]{"font-style", "normal"};
            ++i;
        }
        // Underline and strike share one text-decoration row. Both on gives "underline
        // line-through".
        if (tempThis.isUnderline() || tempThis.isStrike()) {
            if (tempThis.isUnderline() && tempThis.isStrike()) {
                result[i] = new String[]{"text-decoration", "underline line-through"};
                ++i;
            } else if (tempThis.isUnderline()) {
                result[i] = new String[]{"text-decoration", "underline"};
                ++i;
            } else if (tempThis.isStrike()) {
                result[i] = new String[]{"text-decoration", "line-through"};
                ++i;
            } else {
                result[i] = new String[]{"text-decoration", "ZOMBI APOKALIPSIS"};
                ++i;
            }
        }
        if (tempThis.getFontColor() != null && !tempThis.getFontColor().equals("")) {
            result[i] = new String[]{"color", tempThis.getFontColor()};
            ++i;
        }
        if (tempThis.getBackColor() != null && !tempThis.getBackColor().equals("")) {
            result[i] = new String[]{"background-color", tempThis.getBackColor()};
            ++i;
        }
        // Alignment, like the styles above, is read from the span when one is set, and a null one
        // writes no row. The constant's string form is lowercased for the attribute value.
        if (tempThis.getTextAlign() != null && tempThis.getTextAlign() != TextUtilits.TEXT_ALIGN.NULL) {
            result[i] = new String[]{"text-align", tempThis.getTextAlign().toString().toLowerCase()};
            ++i;
        }
        // Border width always comes from this object, even when a span is set. Only an empty
        // string suppresses the row; a null is written.
        if (!"".equals(this.borderWidth)) {
            result[i] = new String[]{"border-width", this.borderWidth};
            ++i;
        }

        // The tag name goes in the last row. asFoBlock overwrites just this row.
        result[result.length - 1] = new String[]{"fo:inline"};

        return result;
    }

    /**
     * Counts the attribute rows asFoInline will write, not including the tag row.
     */
    private int getCountParams() {
        FOInline tempThis;
        if (spanStyle == null) {
            tempThis = this;
        } else {
            tempThis = spanStyle;
        }
        int count = 0;
        if (tempThis.getFont() != null && !tempThis.getFont().equals("")) {
            ++count;
        }
        if (tempThis.getFontSize() != null && !tempThis.getFontSize().equals("")) {
            ++count;
        }
        // One row each for font-weight and font-style, which asFoInline always writes.
        ++count;
        ++count;

        if (tempThis.isUnderline() || tempThis.isStrike()) {
            ++count;
        }
        if (tempThis.getFontColor() != null && !tempThis.getFontColor().equals("")) {
            ++count;
        }
        if (tempThis.getBackColor() != null && !tempThis.getBackColor().equals("")) {
            ++count;
        }
        if (tempThis.getTextAlign() != null && tempThis.getTextAlign() != TextUtilits.TEXT_ALIGN.NULL) {
            ++count;
        }
        if (!"".equals(this.borderWidth)) {
            ++count;
        }
        return count;
    }

    /**
     * Copies every style field, including the nesting counters, from the given object into this
     * one. The child span is shared, not copied, so later edits to it affect both objects.
     */
    public void getCopyFrom(FOInline clone) {
        this.font = clone.getFont();
        this.fontSize = clone.getFontSize();
        this.isBold = clone.isBold;
        this.boldCount = clone.getBoldCount();
        this.isItalic = clone.isItalic;
        this.italicCount = clone.getItalicCount();
        this.isUnderline = clone.isUnderline;
        this.underlineCount = clone.getUnderlineCount();
        this.isStrike = clone.isStrike;
        this.strikeCount = clone.getStrikeCount();
        this.fontColor = clone.getFontColor();
        this.backColor = clone.getBackColor();
        this.spanStyle = clone.getSpanStyle();
        this.textAlign = clone.getTextAlign();
        this.borderWidth = clone.getBorderWidth();
    }

    /**
     * Copy with the same flags and counters. The child span reference is shared with the original.
     */
    @Override
    public FOInline clone() {
        FOInline temp = new FOInline();

        temp.setFont(this.font);
        temp.setFontSize(this.fontSize);
        // Each counter is set after its flag. On the fresh object, setBold(true) bumps the counter
        // to 1, and the following setBoldCount replaces that with the source value.
        temp.setBold(this.isBold);
        temp.setBoldCount(this.boldCount);
        temp.setItalic(this.isItalic);
        temp.setItalicCount(this.italicCount);
        temp.setUnderline(this.isUnderline);
        temp.setUnderlineCount(this.underlineCount);
        temp.setStrike(this.isStrike);
        temp.setStrikeCount(this.strikeCount);
        temp.setFontColor(this.fontColor);
        temp.setBackColor(this.backColor);
        temp.setSpanStyleForClone(this.spanStyle);
        temp.setTextAlign(this.textAlign);
        temp.setBorderWidth(this.borderWidth);
        return temp;
    }

    /**
     * Builds a copy to serve as a new child span. Its own span is a clone of this object as it is
     * now.
     */
    private FOInline cloneForSpan() {
        FOInline temp = new FOInline();

        temp.setFont(this.font);
        temp.setFontSize(this.fontSize);
        temp.setBold(this.isBold);
        temp.setBoldCount(this.boldCount);
        temp.setItalic(this.isItalic);
        temp.setItalicCount(this.italicCount);
        temp.setUnderline(this.isUnderline);
        temp.setUnderlineCount(this.underlineCount);
        temp.setStrike(this.isStrike);
        temp.setStrikeCount(this.strikeCount);
        temp.setFontColor(this.fontColor);
        temp.setBackColor(this.backColor);
        temp.setSpanStyleForClone(this.clone());
        temp.setTextAlign(this.textAlign);
        temp.setBorderWidth(this.borderWidth);
        return temp;
    }

    /**
     * Вернет шрифт
     */
    public String getFont() {
        return font;
    }

    /**
     * Установит новый шрифт
     *
     * @param font новый шрфит
     */
    @Override
    public FOInline setFont(String font) {
        this.font = font;
        return this;
    }

    /**
     * Вернет размер текста
     */
    public String getFontSize() {
        return fontSize;
    }

    /**
     * Установит размер  текста
     *
     * @param fontSize новый размер
     */
    @Override
    public FOInline setFontSize(String fontSize) {
        this.fontSize = fontSize;
        return this;
    }

    /**
     * Вернет жирность текста
     */
    public boolean isBold() {
        return isBold;
    }

    /**
     * Если true, текст станет жирным, если false - не жирным.
     */
    @Override
    public FOInline setBold(boolean bold) {

        /** Если передан true, то увеличим счетчик вкладываний на 1
         * и присвоим жирности переданное значение.
         * **/
        if (bold) {
            ++boldCount;

            this.isBold = bold;
        } else {
            /** Если же передан false, то уменьшим счетчик **/
            if (boldCount > 0) {
                // The counter never goes below zero, so extra false calls leave it at 0.
                --boldCount;
            }
            /** Если счетчик равен нулю, то присвоим жирности переданное значение **/
            if (boldCount == 0) {
                // Only reaching zero clears the flag. After two setBold(true) calls, one
                // setBold(false) leaves boldCount at 1 and the text bold; the second call clears
                // it.
                this.isBold = bold;
            }
        }

        return this;
    }

    public int getBoldCount() {
        return boldCount;
    }

    /**
     * Overwrites the counter without touching isBold. Used when copying styles.
     */
    public void setBoldCount(int boldCount) {
        this.boldCount = boldCount;
    }

    /**
     * Вернет наклон шрифта
     */
    public boolean isItalic() {
        return isItalic;
    }

    /**
     * Если true, текст станет наклоненным, если false - ровным.
     */
    @Override
    public FOInline setItalic(boolean italic) {

        /** Если передан true, то увеличим счетчик вкладываний на 1
         * и присвоим наклону переданное значение.
         * **/
        if (italic) {
            ++italicCount;

            this.isItalic = italic;
        } else {
            /** Если же передан false, то уменьшим счетчик **/
            if (italicCount > 0) {
                --italicCount;
            }
            /** Если счетчик равен нулю, то присвоим наклону переданное значение **/
            if (italicCount == 0) {
                // As in setBold, the flag is cleared only when italicCount reaches zero.
                this.isItalic = italic;
            }
        }
        return this;
    }

    @Override
    public int getItalicCount() {
        return italicCount;
    }

    public void setItalicCount(int italicCount) {
        this.italicCount = italicCount;
    }

    /**
     * Вернет подчеркнутость блока.
     */
    public boolean isUnderline() {
        return isUnderline;
    }

    /**
     * Если true, текст станет подчеркнутым, если false - неподчеркнутым.
     */
    @Override
    public FOInline setUnderline(boolean underline) {

        /** если передан true, то увеличим счетчик вкладываний на 1
         * и присвоим подчеркнутости переданное значение.
         * **/
        if (underline) {
            ++underlineCount;

            this.isUnderline = underline;
        } else {
            /** если же передан false, то уменьшим счетчик
             **/
            if (underlineCount > 0) {
                --underlineCount;
            }
            /** если счетчик равен нулю, то присвоим подчеркнутости переданное значение **/
            if (underlineCount == 0) {
                // As in setBold, the flag is cleared only when underlineCount reaches zero.
                this.isUnderline = underline;
            }
        }
        return this;
    }

    @Override
    public int getUnderlineCount() {
        return underlineCount;
    }

    public void setUnderlineCount(int underlineCount) {
        this.underlineCount = underlineCount;
    }

    /**
     * Вернет наличие зачеркивания.
     */
    public boolean isStrike() {
        return isStrike;
    }

    /**
     * Если true, текст станет с линией посередине,
     * если false - без.
     */
    @Override
    public FOInline setStrike(boolean strike) {

        /** если передан true, то увеличим счетчик вкладываний на 1
         * и присвоим зачеркнутости переданное значение.
         * **/
        if (strike) {
            ++strikeCount;

            this.isStrike = strike;
        } else {
            /** если же передан false, то уменьшим счетчик
             **/
            if (strikeCount > 0) {
                --strikeCount;
            }
            /** если счетчик равен нулю, то присвоим зачеркнутости переданное значение **/
            if (strikeCount == 0) {
                // As in setBold, the flag is cleared only when strikeCount reaches zero.
                this.isStrike = strike;
            }
        }
        return this;
    }

    @Override
    public int getStrikeCount() {
        return strikeCount;
    }

    public void setStrikeCount(int strikeCount) {
        this.strikeCount = strikeCount;
    }

    /**
     * Вернет цвет шрифта
     */
    public String getFontColor() {
        return fontColor;
    }

    /**
     * Установить новый цвет шрифта
     */
    @Override
    public FOInline setFontColor(String fontColor) {
        this.fontColor = fontColor;
        return this;
    }

    /**
     * Вернет цвет фона
     */
    public String getBackColor() {
        return backColor;
    }

    /**
     * Установить новый цвет фона
     */
    @Override
    public FOInline setBackColor(String backColor) {
        this.backColor = backColor;
        return this;
    }

    /**
     * Cсылка на дочерний спан, нужна для
     * редактирования родительского автоматически
     */
    public FOInline setSpanStyle() {
        // Replaces any current child with a copy of this object, so the output keeps its present
        // look until the child is edited. The copy is built before the assignment, so its nested
        // clone still holds the previous child.
        spanStyle = this.cloneForSpan();
        return this;
    }

    /**
     * Cсылка на дочерний спан, нужна для
     * редактирования родительского автоматически
     */
    public FOInline setSpanStyleForClone(FOInline spanStyle) {
        this.spanStyle = spanStyle;
        return this;
    }

    /**
     * Drops the child span. asFoInline then reads this object's own styles again.
     */
    public FOInline removeSapnStyle() {
        this.spanStyle = null;
        return this;
    }

    /**
     * вернет ссылку на дочерний спан для редактирования
     */
    public FOInline getSpanStyle() {
        return spanStyle;
    }

    public TextUtilits.TEXT_ALIGN getTextAlign() {
        return textAlign;
    }

    public void setTextAlign(TextUtilits.TEXT_ALIGN textAlign) {
        this.textAlign = textAlign;
    }

    public String getBorderWidth() {
        return borderWidth;
    }

    public void setBorderWidth(String borderWidth) {
        this.borderWidth = borderWidth;
    }

    @Override
    public Type getType() {
        return Type.FoInline;
    }

    /**
     * Same rows as asFoInline, with the tag row changed to fo:block. font-weight and font-style
     * are still always present.
     */
    @Override
    public String[][] asFoBlock() {
        String[][] result = this.asFoInline();
        result[result.length - 1] = new String[]{"fo:block"};
        return result;
    }
}
