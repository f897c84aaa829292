/*
 * Holds the text styling of an XSL-FO block and turns it into attribute name/value pairs whose
 * last row names the tag, fo:block or fo:inline. Bold, italic, underline, strike, numbering and
 * bullets are nesting counters: switching one on raises its counter, switching one off lowers it,
 * and the flag clears only when the counter is back at zero, so nested styled regions can be
 * opened and closed in turn. For lists, setNumeric or setPunkted opens a level, addLi starts each
 * item, and numberMod prefixes the item's first text. The left indent is kept as tab levels and
 * scaled to centimetres by a coefficient shared by all instances.
 */
package kz.lanvaro.synergy.forms.common.object.printer.foElements;

import kz.lanvaro.synergy.forms.common.util.printer.TextUtilits;

/**
 * Класс отвечающий за оформление для блок элементов FO
 */
public class FOBlock implements FoTagElement {

    // переменные для хранения
    private String font = "Arial";  //шрифт
    private String fontSize = "8pt";    //размер шрифта
    private boolean isBold = false;     //наличие жирности
    /**
     * Nesting depth of bold requests; isBold is cleared only when this drops back to zero. The
     * italic, underline, strike, numbering and bullet counters below follow the same rule.
     */
    private int boldCount = 0;          //количество наложений на жирность
    private boolean isItalic = false;   //наличие курсива
    private int italicCount = 0;        //количество наложений на курсив
    private boolean isUnderline = false;  //наличие подчеркивания
    private int underlineCount = 0;       //количество наложений на подчеркивание
    private boolean isStrike = false;      //наличие зачеркивания
    private int strikeCount = 0;           //количество наложений на зачеркивание
    private String fontColor = "";      //цвет шрифта
    private String backColor = "";      //цвет фона
    private TextUtilits.TEXT_ALIGN textAlign = TextUtilits.TEXT_ALIGN.START; // выравнивание
    private int marginLeft = 0;         //сдвиг на количество табуляций
    /**
     * Static, so changing it alters the margin-left output of every instance, including ones
     * already built.
     */
    private static double marginLiftCoof = 0.5;//общий коэффициэнт пересчета сдвига табуляции в см
    private boolean isNumeric = false;      //стоит ли нумерация
    private int numericCount = 0;           //количество готовящихся положений для нумерации
    /**
     * Set to 1 when numbering is switched on and raised by addLi for each new item.
     */
    private int numberLi = 0;               //реальный порядок номера списка
    /**
     * Set once numberMod has prefixed the current item, so later text of the same item is left
     * untouched; addLi clears it again.
     */
    private boolean wasNumber = false;      //был ли напечатан порядок
    private boolean isPunkted = false;      //стоит ли маркеры
    /**
     * Also serves as the bullet level: numberMod picks the symbol and the indent from this value.
     */
    private int punktedCount = 0;           //количество наложений на маркированный список
    private String borderWidth = "";         // толщина рамки

    @Override
    //возвращает массив параметров для FO блочного формата
    public String[][] asFoBlock() {
        // getCountParams must test exactly the same conditions as the branches below, otherwise
        // rows would be written past the array or left null. The extra slot holds the tag marker.
        // With defaults (Arial, 8pt, not bold, not italic, START alignment, no margin, no border)
        // the count is 5 and the array has 6 rows.
        int count = getCountParams();
        String[][] result = new String[count + 1][];
        int i = 0;
        if (getFont() != null && !(getFont().equals(""))) {
            result[i] = new String[]{"font-family", getFont()};
            i++;
        }
        if (getFontSize() != null && !(getFontSize().equals(""))) {
            result[i] = new String[]{"font-size", getFontSize()};
            i++;
        }
        // Weight and style are always written, as normal when the flag is off, which is why
        // getCountParams counts them unconditionally.
        if (isBold()) {
            result[i] = new String[]{"font-weight", "bold"};
            i++;
        } else {
            result[i] = new String[]{"font-weight", "normal"};
            i++;
        }
        if (isItalic()) {
            result[i] = new String[]{"font-style", "italic"};
            i++;
        } else {
            result[i] = new String[]{"font-style", "normal"};
            i++;
        }
        // Both decorations share one text-decoration row, joined by a space when both are set.
        if (isUnderline() || isStrike()) {
            if (this.isUnderline() && this.isStrike()) {
                result[i] = new String[]{"text-decoration", "underline line-through"};
                i++;
            } else if (this.isUnderline()) {
                result[i] = new String[]{"text-decoration", "underline"};
                i++;
            } else if (this.isStrike()) {
                result[i] = new String[]{"text-decoration", "line-through"};
                i++;
            } else {
                result[i] = new String[]{"text-decoration", "ZOMBI APOKALIPSIS"};
                i++;
            }
        }
        if (getFontColor() != null && !(getFontColor().equals(""))) {
            result[i] = new String[]{"color", getFontColor()};
            i++;
        }
        if (getBackColor() != null && !(getBackColor().equals(""))) {
            result[i] = new String[]{"background-color", getBackColor()};
            i++;
        }
        // The value is the lowercased toString of the enum constant; only the NULL constant
        // suppresses the attribute.
        if (this.getTextAlign() != TextUtilits.TEXT_ALIGN.NULL) {
            result[i] = new String[]{"text-align", this.textAlign.toString().toLowerCase()};
            i++;
        }
        // The tab count is scaled by the shared coefficient: marginLeft 2 with the default 0.5
        // gives "1.0cm".
        if (marginLeft != 0) {
            result[i] = new String[]{"margin-left", marginLeft * marginLiftCoof + "cm"};
            i++;
        }
        if (!"".equals(borderWidth)) {
            result[i] = new String[]{"border-width", borderWidth};
            i++;
        }
        // Written to the last slot rather than slot i; the two are the same only while the count
        // matches the branches above.
        result[result.length - 1] = new String[]{"fo:block"};   //индикатор тега
        return result;
    }

    ///возвращает массив параметров для FO выделения Inline
    public String[][] asFoInline() {
        // Same parameters as the block form; only the tag marker in the last slot is replaced.
        String[][] result = asFoBlock();
        result[result.length - 1] = new String[]{"fo:inline"};  //индикатор тега
        return result;
    }

    //возвращает количество значимых(отличных от дефолтных) параметров
    private int getCountParams() {
        int count = 0;
        if (this.getFont() != null && !(this.getFont().equals(""))) {
            count++;
        }
        if (this.getFontSize() != null && !(this.getFontSize().equals(""))) {
            count++;
        }
        // Both are counted without a condition because asFoBlock always emits a weight row and a
        // style row.
        count++;        //Bold всегда есть
        count++;        //Italik всегда есть
        // Underline and strike together still take a single slot.
        if (this.isUnderline() || this.isStrike()) {
            count++;
        }
        if (this.getFontColor() != null && !(this.getFontColor().equals(""))) {
            count++;
        }
        if (this.getBackColor() != null && !(this.getBackColor().equals(""))) {
            count++;
        }
        if (this.getTextAlign() != TextUtilits.TEXT_ALIGN.NULL) {
            count++;
        }
        if (marginLeft != 0) {
            count++;
        }
        if (!"".equals(borderWidth)) {
            count++;
        }
        return count;
    }

    //метод копирования из обьекта
    public void getCopyFrom(FOBlock clone) {
        // Fields are assigned directly, so the counting setters are bypassed and counters are
        // taken as they stand rather than incremented.
        this.font = clone.getFont();
        this.fontSize = clone.getFontSize();
        this.isBold = clone.isBold();
        this.boldCount = clone.getBoldCount();
        this.isItalic = clone.isItalic();
        this.italicCount = clone.getItalicCount();
        this.isUnderline = clone.isUnderline();
        this.underlineCount = clone.getUnderlineCount();
        this.isStrike = clone.isStrike();
        this.strikeCount = clone.getStrikeCount();
        this.fontColor = clone.getFontColor();
        this.backColor = clone.getBackColor();
        this.textAlign = clone.getTextAlign();
        this.marginLeft = clone.getMarginLeft();
        this.isNumeric = clone.isNumeric();
        this.numberLi = clone.getNumberLi();
        this.isPunkted = clone.isPunkted();
        this.punktedCount = clone.punktedCount;
        this.numericCount = clone.getNumericCount();
        this.borderWidth = clone.getBorderWidth();
    }

    //метод клониравания
    @Override
    public FOBlock clone() {
        // The counting setters below raise their counter when given true, and setNumeric also
        // restarts numberLi at 1, so each is followed by the matching count or number setter to
        // restore the source's exact value.
        FOBlock temp = new FOBlock();
        temp.setFont(font);
        temp.setFontSize(fontSize);
        temp.setBold(isBold);
        // setBold(true) has already raised the new object's boldCount to 1; this overwrites it
        // with the source's depth.
        temp.setBoldCount(boldCount);
        temp.setItalic(isItalic);
        temp.setItalicCount(italicCount);
        temp.setUnderline(isUnderline);
        temp.setUnderlineCount(underlineCount);
        temp.setStrike(isStrike);
        temp.setStrikeCount(strikeCount);
        temp.setFontColor(fontColor);
        temp.setBackColor(backColor);
        temp.setTextAlign(textAlign);
        temp.setMarginLeft(marginLeft);
        temp.setNumeric(isNumeric);
        temp.setNumberLi(numberLi);
        temp.setPunkted(isPunkted);
        // Like the counters above, the bullet level is restored after setPunkted changed it.
        temp.punktedCount = punktedCount;
        temp.setNumericCount(numericCount);
        temp.setBorderWidth(borderWidth);

        return temp;
    }

    //метод возврата к дефолту
    public FOBlock reset() {
        // Returns this so the call can be chained with other setters.
        this.font = "Arial";  //шрифт
        this.fontSize = "8pt";    //размер шрифта
        this.isBold = false;     //наличие жирности
        this.boldCount = 0;          //количество наложений на жирность
        this.isItalic = false;   //наличие курсива
        this.italicCount = 0;        //количество наложений на курсив
        this.isUnderline = false;  //наличие подчеркивания
        this.underlineCount = 0;       //количество наложений на подчеркивание
        this.isStrike = false;      //наличие зачеркивания
        this.strikeCount = 0;           //количество наложений на зачеркивание
        this.fontColor = "";      //цвет шрифта
        this.backColor = "";      //цвет фона
        this.textAlign = TextUtilits.TEXT_ALIGN.START; // выравнивание
        this.marginLeft = 0;         //сдвиг на количество табуляций
        this.isNumeric = false;      //стоит ли нумерация
        this.numberLi = 0;               //реальный порядок номера списка
        punktedCount = 0;
        this.isPunkted = false;      //стоит ли Punkt
        this.numericCount = 0;      //количество подготоввленых
        borderWidth = "";      //толщина рамки

        return this;
    }

    //методы get/set
    public String getFont() {
        return font;
    }

    @Override
    public FOBlock setFont(String font) {
        this.font = font;
        return this;
    }

    public String getFontSize() {
        return fontSize;
    }

    @Override
    public FOBlock setFontSize(String fontSize) {
        this.fontSize = fontSize;
        return this;
    }

    public boolean isBold() {
        return isBold;
    }

    /**
     * Example: setBold(true) twice gives count 2; one setBold(false) leaves count 1 and bold still
     * on; a second one brings the count to 0 and clears bold. A further false at zero keeps the
     * count at 0.
     */
    @Override
    public FOBlock setBold(boolean bold) {
        if (bold) {
            boldCount++;
            this.isBold = bold;
        } else {
            if (boldCount > 0) {
                boldCount--;
            }
            if (this.boldCount == 0) {
                this.isBold = bold;
            }
        }
        return this;
    }

    public int getBoldCount() {
        return boldCount;
    }

    /**
     * Sets only the depth; isBold is not touched, so restoring state also needs setBold.
     */
    public void setBoldCount(int boldCount) {
        this.boldCount = boldCount;
    }

    public boolean isItalic() {
        return isItalic;
    }

    /**
     * Same nesting rule as setBold, applied to italicCount.
     */
    @Override
    public FOBlock setItalic(boolean italic) {
        if (italic) {
            italicCount++;
            this.isItalic = italic;
        } else {
            if (italicCount > 0) {
                italicCount--;
            }
            if (this.italicCount == 0) {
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

    public boolean isUnderline() {
        return isUnderline;
    }

    /**
     * Same nesting rule as setBold, applied to underlineCount.
     */
    @Override
    public FOBlock setUnderline(boolean underline) {
        if (underline) {
            underlineCount++;
            this.isUnderline = underline;
        } else {
            if (underlineCount > 0) {
                underlineCount--;
            }
            if (this.underlineCount == 0) {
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

    public boolean isStrike() {
        return isStrike;
    }

    /**
     * Same nesting rule as setBold, applied to strikeCount.
     */
    @Override
    public FOBlock setStrike(boolean strike) {
        if (strike) {
            strikeCount++;
            this.isStrike = strike;
        } else {
            if (strikeCount > 0) {
                strikeCount--;
            }
            if (this.strikeCount == 0) {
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

    public String getFontColor() {
        return fontColor;
    }

    @Override
    public FOBlock setFontColor(String fontColor) {
        this.fontColor = fontColor;
        return this;
    }

    public String getBackColor() {
        return backColor;
    }

    @Override
    public FOBlock setBackColor(String backColor) {
        this.backColor = backColor;
        return this;
    }

    public TextUtilits.TEXT_ALIGN getTextAlign() {
        return textAlign;
    }

    public void setTextAlign(TextUtilits.TEXT_ALIGN textAlign) {
        this.textAlign = textAlign;
    }

    public int getMarginLeft() {
        return marginLeft;
    }

    /**
     * Negative input is clamped to 0 and the stored value is returned, so -3 stores and returns 0.
     */
    public int setMarginLeft(int marginLeft) {
        if (marginLeft < 0) {
            this.marginLeft = 0;
        } else {
            this.marginLeft = marginLeft;
        }

        return this.marginLeft;
    }

    //методы для работы с коэфициентом отступа
    public static void setMarginLiftCoof(double marginLiftCoofCM) {
        // No range check: the value is used as given in every later margin-left.
        marginLiftCoof = marginLiftCoofCM;
    }

    public static double getmarginLiftCoof() {
        return marginLiftCoof;
    }

    /**
     * With the default coefficient this returns "0.5cm".
     */
    public static String getmarginLiftCoofCM() {
        return marginLiftCoof + "cm";
    }

    //методы добавления/удаления уровней табуляций
    public int addmMarginLift() {
        // One step is one tab level; asFoBlock converts it to centimetres.
        marginLeft++;
        return marginLeft;
    }

    public int removeMarginLift() {
        marginLeft--;
        if (marginLeft < 0) {
            marginLeft = 0;
        }
        return marginLeft;
    }

    /**
     * Adds i levels at once and returns the new level count.
     */
    public int addmMarginLift(int i) {
        marginLeft += i;
        return marginLeft;
    }

    public int removeMarginLift(int i) {
        // Clamped at zero, so removing more levels than exist leaves 0: from 1,
        // removeMarginLift(3) gives 0.
        marginLeft -= i;
        if (marginLeft < 0) {
            marginLeft = 0;
        }
        return marginLeft;
    }

    /**
     * метод для работы с нумерацией
     *
     * @param isNumeric включение попытки нумерации
     */
    public void setNumeric(boolean isNumeric) {
        // Switching on also restarts the item number at 1, so each new numbered level counts from
        // 1.
        if (isNumeric) {
            this.isNumeric = isNumeric;
            numericCount++;
            numberLi = 1;       //старт счета
        }
        // Switching off lowers the depth and clears the flag only when the depth reaches zero.
        if (!isNumeric) {
            numericCount--;
            if (numericCount == 0) {
                this.isNumeric = isNumeric;
            }
        }
    }

    public boolean isNumeric() {
        return isNumeric;
    }

    public int getNumberLi() {
        return numberLi;
    }

    public void setNumberLi(int numberLi) {
        this.numberLi = numberLi;
    }

    /**
     * метод добавления новой загатовки в список
     *
     * @return возвращает установленный реальный номер
     */
    public int addLi() {
        // Starts the next item: the number advances only while numbering is on, and wasNumber is
        // cleared so the next numberMod call prefixes again. Example: after setNumeric(true)
        // numberLi is 1 and numberMod("a") gives "1." plus a tab plus "a"; addLi makes it 2 and
        // the next numberMod("b") gives "2." plus a tab plus "b".
        if (isNumeric) {
            numberLi++;     //добавляю только если изначально он актевный
        }
        wasNumber = false;
        return numberLi;
    }

    /**
     * метод обартки блока. Если это первое срабатывание блока для нумерации,
     * заготовки, добавляю к ней значение нумерации
     *
     * @param str входная строка для добавления
     * @return возвращает результат обработки
     */
    public String numberMod(String str) {
        // Numbering takes precedence over bullets; either prefix is added only once per item
        // because wasNumber is set afterwards.
        if (!wasNumber && isNumeric()) {
            str = numberLi + ".\t" + str;
            wasNumber = true;
        } else if (!wasNumber && isPunkted) {
            char tempChar = 0x00A0; // неразрывный пробел
            // One indent step is four non-breaking spaces.
            String tempString = tempChar + "" + tempChar + "" + tempChar + "" + tempChar;
            // Level 1 gets a filled circle, level 2 one indent step and a hollow circle, level 3
            // two steps and a filled square.
            if (punktedCount == 1) {
                str = "\u25CF" + "\t" + str;    // чёрный кружок
            }
            if (punktedCount == 2) {
                str = tempString + "\u25CB" + "\t" + str; // пустой кружок
            }
            if (punktedCount == 3) {
                str = tempString + tempString + "\u25A0" + "\t" + str;
            }
            // Deeper levels keep the square with punktedCount - 1 indent steps; level 5 gives four
            // steps, sixteen non-breaking spaces.
            if (punktedCount > 3) {
                String tempStr = str;
                str = "";
                for (int i = 1; i < punktedCount; i++) {//добавление нужного количества пробелов
                    str += tempString;
                }
                str += "\u25A0" + "\t" + tempStr;
            }
            wasNumber = true;
        }
        return str;
    }

    public boolean isPunkted() {
        return isPunkted;
    }

    /**
     * выставить значение маркированного списка
     *
     * @param punkted поднятие или спуск
     */
    public void setPunkted(boolean punkted) {
        // Same counter rule as setNumeric but no number is restarted; the count doubles as the
        // bullet level for numberMod.
        if (punkted) {
            punktedCount++;
            this.isPunkted = punkted;
        }

        if (!punkted) {
            punktedCount--;
            if (punktedCount == 0) {
                this.isPunkted = punkted;
            }
        }
    }

    public int getNumericCount() {
        return numericCount;
    }

    public void setNumericCount(int numericCount) {
        this.numericCount = numericCount;
    }

    /**
     * метод для перезачистки перед выводом
     *
     * @return массив дефолтных параметров
     */
    public static String[][] getClean() {
        // Built from a fresh instance, so it yields the default rows described for asFoBlock,
        // ending with the fo:block marker.
        return new FOBlock().asFoBlock();
    }

    public String getBorderWidth() {
        return borderWidth;
    }

    public void setBorderWidth(String borderWidth) {
        this.borderWidth = borderWidth;
    }

    @Override
    public String toString() {
        // The output starts with the tag marker, then each name and value separated by single
        // spaces, e.g. "fo:block font-family Arial font-size 8pt ...".
        String[][] resultArray = asFoBlock();
        String resultStr = resultArray[resultArray.length - 1][0];
        for (int i = 0; i < resultArray.length - 1; i++) {
            resultStr += " " + resultArray[i][0] + " " + resultArray[i][1];
        }
        return resultStr;
    }

    @Override
    public Type getType() {
        return Type.FoBlock;
    }

    /**
     * Carries over font, size, the four decoration flags with their counters, colours, alignment
     * and border width; margin and list state are not passed on. Each count setter is called after
     * its flag setter.
     */
    public FOInline getAsInLine() {
        FOInline result = new FOInline();
        result.setFont(this.font);
        result.setFontSize(this.fontSize);
        result.setBold(this.isBold);
        result.setBoldCount(this.boldCount);
        result.setItalic(this.isItalic);
        result.setItalicCount(italicCount);
        result.setUnderline(isUnderline);
        result.setUnderlineCount(underlineCount);
        result.setStrike(isStrike);
        result.setStrikeCount(strikeCount);
        result.setFontColor(fontColor);
        result.setBackColor(backColor);
        result.setTextAlign(textAlign);
        result.setBorderWidth(borderWidth);

        return result;
    }

}
