/*
 * Formats numeric strings for display from settings given through chainable setters: decimal
 * separator, thousands separator, and a limit on decimal places with either truncation or half-up
 * rounding. buildStringValue does the whole job on a string, and buildNumericValue runs it on a
 * fresh builder with a dot and no grouping. getDValue and its helpers build a fraction digit by
 * digit and print it after the long field cValue. Both public build methods are synchronized on
 * the instance.
 */
package kz.lanvaro.synergy.forms.common.shared.utils.numeric;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import kz.lanvaro.synergy.forms.common.object.NumericInputSettings;

public class NumericBuilder {

    private NumericInputSettings.DropOrRound dropOrRound = NumericInputSettings.DropOrRound.DROP;
    private boolean restrictionPlacesAct = false;
    /**
     * Used only while restrictionPlacesAct is on.
     */
    private int restrictionPlacesValue = 18;
    private String decimalSeparator = ".";
    private boolean thousandsSeparatorAct = false;
    private String thousandsSeparatorValue = "";
    /**
     * Integer part printed by getDValue in front of the fraction, grouped when thousands
     * separation is on.
     */
    private long cValue;

    public NumericBuilder() {
    }

    public NumericInputSettings.DropOrRound getDropOrRound() {
        return dropOrRound;
    }

    public NumericBuilder setDropOrRound(NumericInputSettings.DropOrRound dropOrRound) {
        this.dropOrRound = dropOrRound;
        return this;
    }

    public boolean isRestrictionPlacesAct() {
        return restrictionPlacesAct;
    }

    public NumericBuilder setRestrictionPlacesAct(boolean restrictionPlacesAct) {
        this.restrictionPlacesAct = restrictionPlacesAct;
        return this;
    }

    public int getRestrictionPlacesValue() {
        return restrictionPlacesValue;
    }

    public NumericBuilder setRestrictionPlacesValue(int restrictionPlacesValue) {
        this.restrictionPlacesValue = restrictionPlacesValue;
        return this;
    }

    public NumericInputSettings.DecimalSeparator getDecimalSeparator() {
        if (".".equals(decimalSeparator)) {
            return NumericInputSettings.DecimalSeparator.DOT;
        } else if (",".equals(decimalSeparator)) {
            return NumericInputSettings.DecimalSeparator.COMMA;
        } else if ("".equals(decimalSeparator)) {
            return NumericInputSettings.DecimalSeparator.EMPTY;
        }
        return NumericInputSettings.DecimalSeparator.DOT;
    }

    public NumericBuilder setDecimalSeparator(NumericInputSettings.DecimalSeparator decimalSeparator) {
        switch (decimalSeparator) {
            case DOT:
                this.decimalSeparator = ".";
                break;
            case COMMA:
                this.decimalSeparator = ",";
                break;
            case EMPTY:
                this.decimalSeparator = "";
                break;
        }
        return this;
    }

    public boolean isThousandsSeparatorAct() {
        return thousandsSeparatorAct;
    }

    public NumericBuilder setThousandsSeparatorAct(boolean thousandsSeparatorAct) {
        this.thousandsSeparatorAct = thousandsSeparatorAct;
        return this;
    }

    public String getThousandsSeparatorValue() {
        return thousandsSeparatorValue;
    }

    public NumericBuilder setThousandsSeparatorValue(String thousandsSeparatorValue) {
        this.thousandsSeparatorValue = thousandsSeparatorValue;
        return this;
    }

    /*
            Построение визуального значение в строку
    */
    public synchronized String buildStringValue(String value) {
        // Null and "" come back unchanged.
        if (value == null || value.isEmpty()) {
            return value;
        }
        String decimalSign = ".";
        // Every comma is read as the decimal mark and turned into a dot so BigDecimal and the
        // split below can work.
        if (value.contains(",")) {
            value = value.replace(",", ".");
            decimalSign = ",";
        }

        if (restrictionPlacesAct) {
            // Rounds half up to the limit, which also pads zeros; with 2 places "1.005" becomes
            // "1.01" and "7" becomes "7.00". Text that is not a number throws
            // NumberFormatException.
            if (dropOrRound == NumericInputSettings.DropOrRound.ROUND) {
                BigDecimal bigDecimal = new BigDecimal(value);
                bigDecimal = bigDecimal.setScale(restrictionPlacesValue, BigDecimal.ROUND_HALF_UP);
                value = bigDecimal.toPlainString();
            } else {
                // Truncation cuts extra fraction digits with no rounding, e.g. 2 places turn
                // "1.239" into "1.23"; values without a point are left as they are.
                int pointPlace = value.indexOf(".");
                if (pointPlace > -1 && value.length() - pointPlace - 1 > restrictionPlacesValue) {
                    value = value.substring(0, pointPlace + 1 + restrictionPlacesValue);
                }
            }
        }
        //разделяем на целую и дробную части
        int pointPlace = value.indexOf(".");
        String integerPart = value;
        String decimalPart = "";
        if (pointPlace != -1) {
            integerPart = value.substring(0, pointPlace);
            decimalPart = value.substring(pointPlace + 1);
        }
        //контроль десятичных
        if (restrictionPlacesAct) {
            // Pads the fraction with zeros up to the limit, so limit 3 turns "5" into "5.000" with
            // a dot separator.
            while (decimalPart.length() < restrictionPlacesValue) {
                decimalPart += "0";
            }
        }

        if (isThousandsSeparatorAct()) {
            // The lookahead puts the separator before every group of three digits counted from the
            // right, e.g. "1234567" with " " gives "1 234 567"; \B keeps it off the front.
            integerPart = integerPart.replaceAll("\\B(?=(\\d{3})+(?!\\d))", thousandsSeparatorValue);
        }
        // With no fraction the separator is left out, so "12" stays "12" unless a place limit
        // padded it.
        if (decimalPart.length() > 0) {
            return integerPart + decimalSeparator + decimalPart;
        } else {
            return integerPart;
        }
    }

    /**
     * Copies the rounding settings into a new builder so this one's separators stay as set; e.g.
     * "1234,5" comes out as "1234.5".
     */
    public synchronized String buildNumericValue(String value) {
        return new NumericBuilder().setDropOrRound(dropOrRound).
                setRestrictionPlacesAct(restrictionPlacesAct).
                setRestrictionPlacesValue(restrictionPlacesAct ? restrictionPlacesValue : 18).
                setDecimalSeparator(NumericInputSettings.DecimalSeparator.DOT).
                setThousandsSeparatorAct(false).
                buildStringValue(value);
    }

    /**
     * Получаем дробную часть числа
     *
     * @param dValue  дробная часть
     * @param dcValue количество десятичных цифр
     * @return строка из целой и дробной части числа
     */
    private String getDValue(String dValue, int dcValue) {
        // dValue's digits fill a list of dcValue zeros from the left, which is then printed up to
        // getNormalZeroCount(true) digits, with zero padding when a limit is on. With no limit,
        // dcValue 3, dValue "5" and cValue 0 give "0.500"; with limit 3, dcValue 2 and "46" give
        // "0.460". dValue may have at most dcValue digits or dec.set fails.
        StringBuffer result = new StringBuffer();
        StringBuffer dresult = new StringBuffer();
        dresult.append(decimalSeparator);
        //заполяем массив дробной части нулями во всю длинну десятичного
        List<Integer> dec = new ArrayList<>();
        for (int i = 0; i < dcValue; i++) {
            dec.add(0);
        }
        // вставляем значения согласно пришедшему десятичного для построения следующего
        if (!dValue.equals("0") && getNormalZeroCount(false) - dcValue > 0) {
            int step = 0;
            for (char c : dValue.toCharArray()) {
                dec.set(step, Integer.parseInt(String.valueOf(c)));
                step++;
            }
            //если доступно увеличение, то обрабатываем
            if (restrictionPlacesAct && dropOrRound == NumericInputSettings.DropOrRound.ROUND &&
                    getNormalZeroCount(true) < dec.size()) {
                for (int i = dec.size(); i > getNormalZeroCount(true) - dcValue; i--) {
                    if (dec.get(i - 1) >= 5) {
                        if (i - 2 >= 0) {
                            dec.set(i - 2, dec.get(i - 2) + 1);
                        } else {
                            cValue = 1;
                        }
                    }
                }
                dec = normalDec(dec);
            }
            for (int i = 0; i < getNormalZeroCount(true); i++) {
                if (i < dec.size()) {
                    dresult.append(dec.get(i));
                } else if (restrictionPlacesAct) {
                    dresult.append(0);
                }
            }
        } else if (restrictionPlacesAct) {
            for (int i = 0; i < getNormalZeroCount(true) - dcValue; i++) {
                dresult.append(0);
            }
        }

        if (isThousandsSeparatorAct()) {
            result.append(getCThousands(cValue));
        } else {
            result.append(cValue);
        }
        //если ничего не набрали - обнуляем строку
        if (dresult.toString().equals(decimalSeparator)) {
            dresult.delete(0, dresult.length());
        }
        result.append(dresult);
        return result.toString();
    }

    /**
     * Опеределяет количество цифр для работы
     *
     * @param isRoundDo флаг определения количества цифр в зависимоти от действий (округление)
     * @return количество цифр
     */
    private int getNormalZeroCount(boolean isRoundDo) {
        // With no limit this is always 18; with a limit the fill test uses one more than the place
        // count, e.g. limit 2 gives 3 for the test and 2 output digits.
        return !restrictionPlacesAct ? 18 :
                !isRoundDo ?
                        restrictionPlacesValue + 1 :
                        restrictionPlacesValue;
    }

    /**
     * Метод нормализует массив
     *
     * @param dec массив цифр
     * @return массив цифр нормального размеров с передачей в целую часть увеличения
     */
    private List<Integer> normalDec(List<Integer> dec) {
        // Walks from the last kept digit to the first, turning any digit above 9 into 0 and adding
        // one to its left neighbour, or to cValue for the first digit; e.g. [9,10] becomes [10,0],
        // then [0,0] with cValue raised by 1.
        for (int i = getNormalZeroCount(true) - 1; i >= 0; i--) {
            if (dec.size() > i && dec.get(i) > 9) {
                if (i > 0) {//если по прежнему осталось увеличение, то округляем значение ниже
                    dec.set(i - 1, dec.get(i - 1) + 1);
                } else {
                    // если же это целая часть - то прибавляем к ней
                    cValue += 1;
                }
                dec.set(i, 0);
            }
        }
        return dec;
    }

    /**
     * Преобразование целой части int to String: <br>
     * Метод возращает преобразованое значение исходного набора цифр
     * где цифры через 3 разделены символом
     *
     * @param cValue значение для преобразования
     * @return преобразованое значение сцифрами
     */
    private String getCThousands(long cValue) {
        // Values below 1000, negatives included, are returned ungrouped.
        StringBuilder result = new StringBuilder();
        if (cValue < 1000) {
            result.append(String.valueOf(cValue));
            return result.toString();
        }
        boolean isFirst = true;
        // Builds from the right: each pass prepends the low three digits and, after the first
        // pass, a separator; 1234567 with "," goes "567", "234,567", "1,234,567".
        do {
            if (!isFirst) {
                result.insert(0, thousandsSeparatorValue);
            }

            result.insert(0, getThousandSet(cValue));
            isFirst = false;
            cValue /= 1000;
        } while (cValue != 0);
        return result.toString();
    }

    /**
     * Формирование тысячи по значению
     *
     * @param cValue целое значение
     * @return строка с формированой сотнями
     */
    private String getThousandSet(long cValue) {
        // Pads a group to three digits unless it is the leading group, so 1005 gives "005" but 5
        // gives "5".
        StringBuilder result = new StringBuilder(String.valueOf(cValue % 1000L));
        if (result.length() != 3) {
            if (cValue / 1000L > 0) {
                for (int i = result.length(); i < 3; i++) {
                    result.insert(0, "0");
                }
            }
        }
        return result.toString();
    }

}
