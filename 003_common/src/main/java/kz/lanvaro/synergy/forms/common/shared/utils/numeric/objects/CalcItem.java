/*
 * Holds the numeric values and operator signs of an arithmetic expression, each tagged with start
 * and end positions. Filters pick out signs by operator or by precedence group, and lookups find
 * the value that starts or ends at a given position. The lists can be changed through their
 * getters, and every filter and lookup reads their current contents.
 */
package kz.lanvaro.synergy.forms.common.shared.utils.numeric.objects;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class CalcItem {
    /**
     * Both lists are returned directly by the getters, so a caller's additions or removals affect
     * all later filters and lookups.
     */
    private ArrayList<Znak> znaks = new ArrayList<Znak>();
    private ArrayList<Value> values = new ArrayList<Value>();

    public ArrayList<Value> getValues() {
        return values;
    }

    public ArrayList<Znak> getZnaks() {
        return znaks;
    }

    /**
     * Returns a new list in the original order. A Znak with no operator never matches, and a null
     * argument throws before the loop.
     */
    public List<Znak> getZnaks(Operator operator) {
        List<Znak> result = new ArrayList<>();
        for (Znak z : znaks) {
            if (operator.equals(z.getOperator())) {
                result.add(z);
            }
        }
        return result;
    }

    /**
     * Keeps multiply and divide signs in list order, so the signs + * - / yield * and /.
     * getZnaksNotPrior returns the + and - signs.
     */
    public List<Znak> getZnaksPrior() {
        List<Znak> result = new ArrayList<>();
        for (Znak z : znaks) {
            if (Operator.MULTIPLY.equals(z.getOperator()) || Operator.DIVIDE.equals(z.getOperator())) {
                result.add(z);
            }
        }
        return result;
    }

    public ArrayList<Znak> getZnaksNotPrior() {
        ArrayList<Znak> result = new ArrayList<>();
        for (Znak z : znaks) {
            if (Operator.SUBTRACT.equals(z.getOperator()) || Operator.ADD.equals(z.getOperator())) {
                result.add(z);
            }
        }
        return result;
    }

    /**
     * Compares positions exactly and returns the first matching Value, or null if none matches.
     * getByStartValue does the same with start.
     */
    public Value getByEndValue(int pos) {
        for (Value val : values) {
            if (val.getEnd() == pos) {
                return val;
            }
        }
        return null;
    }

    public Value getByStartValue(int pos) {
        for (Value val : values) {
            if (val.getStart() == pos) {
                return val;
            }
        }
        return null;
    }

    /**
     * Positions default to 0. getString uses toPlainString, so a value of 1E+3 prints as "1000",
     * and val must be set before getString is called.
     */
    public static class Value {
        private BigDecimal val;
        private int start = 0;
        private int end = 0;

        public int getStart() {
            return start;
        }

        public void setStart(int start) {
            this.start = start;
        }

        public int getEnd() {
            return end;
        }

        public void setEnd(int end) {
            this.end = end;
        }

        public String getString() {
            return val.toPlainString();
        }

        public void setVal(BigDecimal val) {
            this.val = val;
        }

        public BigDecimal getVal() {
            return val;
        }
    }

    public static class Znak {
        private int start = Integer.MAX_VALUE;
        private Operator operator;
        private int end = Integer.MIN_VALUE;

        public int getStart() {
            return start;
        }

        public void setStart(int start) {
            this.start = start;
        }

        public Operator getOperator() {
            return operator;
        }

        public void setOperator(Operator operator) {
            this.operator = operator;
        }

        public int getEnd() {
            return end;
        }

        public void setEnd(int end) {
            this.end = end;
        }

        /**
         * The copy gets its own positions, so moving it leaves the original unchanged. The
         * Operator constant is shared, since each enum constant is a single instance.
         */
        public Znak clon() {
            Znak result = new Znak();
            result.start = start;
            result.end = end;
            result.operator = operator;
            return result;
        }
    }

    public enum Operator {
        ADD("+"), SUBTRACT("-"), MULTIPLY("*"), DIVIDE("/");

        private final String value;

        private Operator(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }

        /**
         * Requires an exact match with one of the four symbols, so " +", "++" and null all return
         * false.
         */
        public static boolean isCaontaintValue(String value) {
            for (Operator znak : Operator.values()) {
                if (znak.getValue().equals(value)) {
                    return true;
                }
            }
            return false;
        }

        /**
         * Turns a symbol into its constant: "*" gives MULTIPLY, and an unknown string or null
         * gives null.
         */
        public static Operator getOperator(String s) {
            for (Operator operator : Operator.values()) {
                if (operator.getValue().equals(s)) {
                    return operator;
                }
            }
            return null;
        }
    }
}
