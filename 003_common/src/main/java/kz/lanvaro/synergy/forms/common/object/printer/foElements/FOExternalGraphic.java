/*
 * Collects the attributes of an fo:external-graphic element and returns them as name/value rows
 * followed by the tag marker. Each attribute has set, reset, is and get methods, and the is method
 * tests the value against an unset marker: an empty string for src and content sizes, -1 for
 * height and width, NULL for scaling and AUTO for scaling method. asExternalGraphic first counts
 * the set attributes with getSRCCountParams and then fills the array in the same order, so the two
 * must test identical conditions.
 */
package kz.lanvaro.synergy.forms.common.object.printer.foElements;

import kz.lanvaro.synergy.forms.common.util.printer.TextUtilits;

/**
 * Класс для работы с внешни изображенями fo:external-graphic
 * <fo:external-graphic src="bank.jpg" content-height="160px" content-width="335px" height="4cm" width="8cm" scaling="uniform" scaling-method="integer-pixels" />
 */
public class FOExternalGraphic {

    //параметры
    private String src = ""; //адресс изображения
    private String contentHeight = "";//фактическая высота изображения
    private String contentWidth = "";//фактическая ширина
    /**
     * The default UNIFORM is not NULL, so a fresh object already emits a scaling row.
     */
    private TextUtilits.SCALING scaling = TextUtilits.SCALING.UNIFORM;  //итоговый размер
    /**
     * AUTO is the unset value here, so it is never written.
     */
    private TextUtilits.SCALING_METHOD scalingMethod = TextUtilits.SCALING_METHOD.AUTO;//направленность итогового размера
    /**
     * -1 means unset; height and width are written in centimetres.
     */
    private double height = -1;//высота рамки
    private double width = -1;//ширина рамки

    //формирование массива параметров
    public String[][] asExternalGraphic() {
        int count = getSRCCountParams();
        // One extra slot for the tag marker, which lands at index count because i has been
        // advanced once per emitted attribute. With only defaults the count is 1 (scaling) and the
        // array has two rows.
        String[][] result = new String[count + 1][];

        int i = 0;
        {   //начиная с фигурных скобок идут блоки одинакого типа. Добавление всех установленных параметров

            if (this.isSRC()) {
                result[i] = new String[]{"src", this.getSRC()};
                i++;
            }

            if (this.isContentHeight()) {
                result[i] = new String[]{"content-height", this.getContentHeight()};
                i++;
            }

            if (this.isContentWidth()) {
                result[i] = new String[]{"content-width", this.getContentWidth()};
                i++;
            }

            if (this.isScaling()) {
                // The value is the lowercased toString of the enum constant.
                result[i] = new String[]{"scaling", this.getStringScaling()};
                i++;
            }

            if (this.isScalingMethod()) {
                result[i] = new String[]{"scaling-method", this.getStringScalingMethod()};
                i++;
            }

            if (this.isHeight()) {
                result[i] = new String[]{"height", this.getStringHeight()};
                i++;
            }

            if (this.isWidth()) {
                result[i] = new String[]{"width", this.getStringWidth()};
                i++;
            }


            //вставляем в конец маркер тега <fo:external-graphic>
            result[i] = new String[]{"fo:external-graphic"};
        }
        return result;

    }

    //индикатор, показывающий количество ненулевых параметров
    private int getSRCCountParams() {
        // Must stay in step with asExternalGraphic: an attribute counted here but not written
        // there, or the reverse, shifts the marker or overruns the array.
        int count = 0;
        if (this.isSRC()) {
            count++;
        }
        if (this.isContentHeight()) {
            count++;
        }
        if (this.isContentWidth()) {
            count++;
        }
        if (this.isScaling()) {
            count++;
        }
        if (this.isScalingMethod()) {
            count++;
        }
        if (this.isHeight()) {
            count++;
        }
        if (this.isWidth()) {
            count++;
        }

        return count;
    }

    //bloc get/set
    public void setSRC(String src) {
        this.src = src;
    }

    public void resetSRC() {
        this.src = "";
    }

    public boolean isSRC() {
        // Only the empty string counts as unset; a null src is treated as set.
        return !"".equals(src);
    }

    public String getSRC() {
        return src;
    }

    public void setContentHeight(String contentHeight) {
        this.contentHeight = contentHeight;
    }

    public void resetContentHeight() {
        this.contentHeight = "";
    }

    public boolean isContentHeight() {
        return !"".equals(contentHeight);
    }

    public String getContentHeight() {
        return contentHeight;
    }

    public void setContentWidth(String contentWidth) {
        this.contentWidth = contentWidth;
    }

    public void resetContentWidth() {
        this.contentWidth = "";
    }

    public boolean isContentWidth() {
        return !"".equals(contentWidth);
    }

    public String getContentWidth() {
        return contentWidth;
    }

    public void setScaling(TextUtilits.SCALING scaling) {
        this.scaling = scaling;
    }

    public void resetScaling() {
        this.scaling = TextUtilits.SCALING.UNIFORM;
    }

    public boolean isScaling() {
        return scaling != TextUtilits.SCALING.NULL;
    }

    public String getStringScaling() {
        return scaling.toString().toLowerCase();
    }

    public void setScalingMethod(TextUtilits.SCALING_METHOD scalingMethod) {
        this.scalingMethod = scalingMethod;
    }

    public void resetScalingMethod() {
        this.scalingMethod = TextUtilits.SCALING_METHOD.AUTO;
    }

    public boolean isScalingMethod() {
        // Because AUTO means unset, the default and an explicit AUTO give the same output.
        return scalingMethod != TextUtilits.SCALING_METHOD.AUTO;
    }

    public String getStringScalingMethod() {
        return scalingMethod.toString().toLowerCase();
    }

    public String getStringHeight() {
        // Example: height 4 gives "4.0cm".
        return this.getHeight() + "cm";
    }

    public void setHeight(double height) {
        this.height = height;
    }

    public void resetHeight() {
        // Restores the -1 marker; setHeight(-1) has the same effect.
        this.setHeight(-1);
    }

    public boolean isHeight() {
        // Exact comparison with -1, so any other value, including 0 or other negatives, is
        // written.
        return this.getHeight() != -1;
    }

    public double getHeight() {
        return height;
    }

    public String getStringWidth() {
        return this.getWidth() + "cm";
    }

    public void setWidth(double width) {
        this.width = width;
    }

    public void resetWidth() {
        this.setWidth(-1);
    }

    public boolean isWidth() {
        // Same -1 rule as for height.
        return this.getWidth() != -1;
    }

    public double getWidth() {
        return width;
    }
}
