/*
 * Evaluates arithmetic strings such as "=2+2-2*2". parse walks the characters after "=" into a
 * CalcItem of numbers and operator signs, each tagged with start and end positions in the string.
 * process then applies the signs from getZnaksPrior before those from getZnaksNotPrior, each time
 * merging the two neighbour values found through those positions into one. The final BigDecimal is
 * returned as plain text.
 */
package kz.lanvaro.synergy.forms.common.shared.utils.numeric;

import java.math.BigDecimal;
import java.math.MathContext;
import java.util.List;

import kz.lanvaro.synergy.forms.common.shared.utils.numeric.objects.CalcItem;

public class CalcUtil {
    public static final String MINUS = "-";

    /**
     * Вычисление по строке вида =2+2-2*2
     *
     * @param sourceString строка со сначением - данная строка должна содержать знак "="
     * @return вычисленное число или null, если строка пустая или не начинается с "="
     */
    public static String calc(String sourceString) {
        if (sourceString != null && !"".equals(sourceString)) {
            // Only the first character is checked, so "2+2" yields null; a bare "=" reaches
            // Double.parseDouble with an empty string, which throws NumberFormatException.
            if ("=".equals(sourceString.substring(0, 1))) {
                return process(parse(sourceString));
            }
        }
        return null;
    }

    /**
     * Парсинг строки - возращаем 2 массива - каждый для например "-" "+" содержит в себе пару значений
     *
     * @param sourceString исходная строка для вычисления
     * @return массив для вычисления
     */
    private static CalcItem parse(String sourceString) {
        StringBuilder processRow = new StringBuilder();
        CalcItem items = new CalcItem();
        CalcItem.Value curValue = new CalcItem.Value();
        curValue.setStart(1);
        CalcItem.Znak znak = new CalcItem.Znak();
        // Starting at 1 skips the "="; positions are indexes into sourceString so values and signs
        // can later be matched by adjacency.
        for (int currentPos = 1; currentPos < sourceString.length(); currentPos++) {
            String s = sourceString.substring(currentPos, currentPos + 1);
            if (CalcItem.Operator.isCaontaintValue(s)) {
                // A minus that follows "=" or another character accepted by isCaontaintValue joins
                // the number instead of acting as a sign, e.g. "=-5+1" reads -5, +, 1.
                if (MINUS.equals(s)) {
                    if (!CalcItem.Operator.isCaontaintValue(sourceString.substring(currentPos - 1, currentPos)) &&
                            !sourceString.substring(currentPos - 1, currentPos).equals("=")) {
                        items.getValues().add(subInitCurValue(curValue, processRow, currentPos));
                        curValue = new CalcItem.Value();
                        items.getZnaks().add(initNewZnak(curValue, znak, currentPos, s));
                    } else {
                        processRow.append(s);
                    }
                } else {
                    items.getValues().add(subInitCurValue(curValue, processRow, currentPos));
                    curValue = new CalcItem.Value();
                    items.getZnaks().add(initNewZnak(curValue, znak, currentPos, s));
                }
            } else {
                processRow.append(s);
            }
        }
        // The last number ends at the string length; e.g. "=2+3": value 2 spans 1..2, sign + spans
        // 2..3, value 3 spans 3..4.
        items.getValues().add(subInitCurValue(curValue, processRow, sourceString.length()));
        return items;
    }

    /**
     * The next value starts just past the sign, so a sign's end equals its right value's start and
     * its start equals its left value's end; one znak object is refilled for every sign and what
     * is stored is znak.clon().
     */
    private static CalcItem.Znak initNewZnak(CalcItem.Value curValue, CalcItem.Znak znak, int currentPos, String s) {
        curValue.setStart(currentPos + 1);
        znak.setStart(currentPos);
        znak.setEnd(currentPos + 1);
        znak.setOperator(CalcItem.Operator.getOperator(s));
        return znak.clon();
    }

    private static CalcItem.Value subInitCurValue(CalcItem.Value curValue, StringBuilder processRow, int currentPos) {
        curValue.setVal(createBD(processRow.toString()));
        processRow.delete(0, processRow.length());
        curValue.setEnd(currentPos);
        return curValue;
    }

    /**
     * Goes through a double rounded to 16 significant digits and then scaled to 18 places, so
     * "0.1" becomes 0.100000000000000000; text that is not a number throws NumberFormatException.
     */
    private static BigDecimal createBD(String value) {
        return new BigDecimal(Double.parseDouble(value), MathContext.DECIMAL64).setScale(18, BigDecimal.ROUND_HALF_UP);
    }

    private static String process(CalcItem items) {
        List<CalcItem.Znak> znaksPrior = items.getZnaksPrior();
        List<CalcItem.Znak> znaksNotPrior = items.getZnaksNotPrior();
        // Both groups work on the same items in turn, so signs of the second group find as
        // neighbours the values the first group already merged.
        process(znaksPrior, items);
        process(znaksNotPrior, items);
        // Reads the value left after all merges: sums and differences keep the scale of 18, a
        // product adds scales (2*3 prints 36 decimals) and a quotient is rounded to 18.
        return items.getValues().get(0).getVal().toPlainString();
    }

    /**
     * Each merge removes both neighbours and adds one value spanning from the left start to the
     * right end, so in chains such as 2*3*4 the next sign meets the earlier result as its
     * neighbour.
     */
    private static void process(List<CalcItem.Znak> znaks, CalcItem items) {
        for (CalcItem.Znak znak : znaks) {
            CalcItem.Value lValue = items.getByEndValue(znak.getStart());
            CalcItem.Value rValue = items.getByStartValue(znak.getEnd());
            CalcItem.Value newValue = doZN(lValue, znak, rValue);
            // Удаляем значения, добавляем новое
            items.getValues().remove(lValue);
            items.getValues().remove(rValue);
            items.getValues().add(newValue);
        }
    }

    private static CalcItem.Value doZN(CalcItem.Value lValue, CalcItem.Znak znak, CalcItem.Value rValue) {
        CalcItem.Value result = new CalcItem.Value();
        result.setStart(lValue.getStart());
        result.setEnd(rValue.getEnd());
        switch (znak.getOperator()) {
            case MULTIPLY:
                result.setVal(lValue.getVal().multiply(rValue.getVal()));
                break;
            case DIVIDE:
                // A zero divisor throws ArithmeticException.
                result.setVal(lValue.getVal().divide(rValue.getVal(), 18, BigDecimal.ROUND_HALF_UP));
                break;
            case ADD:
                result.setVal(lValue.getVal().add(rValue.getVal()));
                break;
            case SUBTRACT:
                result.setVal(lValue.getVal().subtract(rValue.getVal()));
                break;
        }
        return result;
    }

}
