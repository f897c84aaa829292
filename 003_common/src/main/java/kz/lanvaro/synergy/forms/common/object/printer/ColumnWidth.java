/*
 * Splits a total width among a fixed number of columns. Every column starts with an equal share.
 * setColumnSize fixes one column, and allResize then shares the remaining width equally among the
 * unfixed columns, or sets them to zero once fixed widths exceed the total. Example: 3 columns
 * over 21 start at 7 each; fixing column 0 at 9 leaves 12, so the others get 6. Then fixing column
 * 1 at 15 makes 24 over 21, so column 2 gets 0.
 */
package kz.lanvaro.synergy.forms.common.object.printer;

import java.util.ArrayList;
import java.util.List;

public class ColumnWidth {

    private List<Double> width = new ArrayList<>();
    private List<Boolean> columnHaveWidth = new ArrayList<>();
    private double ratio = 1;
    private double outWidth = 21;

    private int numberOfColumns = 0;

    public ColumnWidth(int numberOfColumns, double outWidth) {
        this.numberOfColumns = numberOfColumns;
        this.outWidth = outWidth;
        if (width.size() != 0) {
            width.clear();
            columnHaveWidth.clear();
        }
        for (int i = 0; i < numberOfColumns; i++) {
            width.add(outWidth / numberOfColumns);
            columnHaveWidth.add(false);
        }
    }

    /**
     * The stored total is outWidth multiplied by ratio, and the starting widths and later explicit
     * widths are scaled by the same ratio.
     */
    public ColumnWidth(int numberOfColumns, double outWidth, double ratio) {
        this.numberOfColumns = numberOfColumns;
        this.outWidth = outWidth * ratio;
        this.ratio = ratio;
        if (width.size() != 0) {
            width.clear();
            columnHaveWidth.clear();
        }
        for (int i = 0; i < numberOfColumns; i++) {
            width.add(this.outWidth / numberOfColumns);
            columnHaveWidth.add(false);
        }

    }

    /**
     * Affects only later setColumnSize calls; the total and the current widths stay as they are.
     */
    public void setRatio(double ratio) {
        this.ratio = ratio;
    }

    public void setColumnSize(int numberColumn, double columnWidth) {
        // The column index must be from 0 to numberOfColumns-1, or List.set throws.
        columnHaveWidth.set(numberColumn, true);
        width.set(numberColumn, columnWidth * ratio);
        allResize();
    }

    private void allResize() {
        double tempAllsize = 0;
        int notSized = 0;
        for (int i = 0; i < columnHaveWidth.size(); i++) {
            if (columnHaveWidth.get(i)) {
                tempAllsize += width.get(i);
            } else {
                notSized++;
            }
        }
        // Fixed widths are never scaled down, so their sum may stay above outWidth.
        if (tempAllsize > outWidth) {
            nullForAllNotWidth();
        } else {
            // When every column is fixed, notSized is zero and the quotient is not finite, but the
            // loop below then sets nothing.
            double tempAutoWidth = (outWidth - tempAllsize) / notSized;
            for (int i = 0; i < columnHaveWidth.size(); i++) {
                if (!columnHaveWidth.get(i)) {
                    width.set(i, tempAutoWidth);
                }
            }
        }

    }

    private void nullForAllNotWidth() {
        for (int i = 0; i < columnHaveWidth.size(); i++) {
            if (!columnHaveWidth.get(i)) {
                width.set(i, 0.0d);
            }
        }
    }

    public double getColumnWidthCM(int i) {
        // An index at or past numberOfColumns gives 0 instead of failing; a negative index still
        // reaches List.get.
        if (i >= numberOfColumns) {
            return 0;
        } else {

            return width.get(i);
        }
    }

}
