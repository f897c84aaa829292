/*
 * Static helpers that turn text and style values into printable forms: they replace "&nbsp;"
 * entities with no-break spaces in a character array, map font size numbers 1 to 7 to point sizes,
 * and map alignment words to a TEXT_ALIGN constant. The enums hold style values, each mostly with
 * a NULL member for an unknown or unset value, and reformAlign returns TEXT_ALIGN.NULL for such
 * input. The methods keep no state, so they can be called in any order.
 */
package kz.lanvaro.synergy.forms.common.util.printer;

import java.util.ArrayList;
import java.util.List;

public class TextUtilits {

    /**
     * Replaces every "&nbsp;" entity with a no-break space and returns the other characters
     * unchanged; "a&nbsp;b" gives the three chars 'a', U+00A0, 'b'. Empty input gives an empty
     * array, and null input throws NullPointerException.
     */
    public static char[] modifyNBSP(String input) {
        List<Character> listOfChars = new ArrayList<Character>();
        char noBreakSpace = 160;
        int indexStart;
        int i=0;
        // the index only advances on ordinary characters; a replaced "&nbsp;" is cut out of the input
        while (i<input.length()) {
            // The search runs on the input as it is now, with earlier entities already cut out, so
            // the first remaining match is the next one to handle; text is copied as is up to that
            // match.
            indexStart=input.indexOf("&nbsp;");
            if (i==indexStart) {
                listOfChars.add(noBreakSpace);
                //input.substring is end=endIndex -1
                input=input.substring(0,i)+input.substring(i+"&nbsp;".length());
            }
            else {
                listOfChars.add(input.toCharArray()[i]);
                i++;
            }
        }
        // Moves the boxed characters into the primitive array that callers get.
        char[] array = new char[listOfChars.size()];
        for (int j=0;j<array.length;j++) {
            array[j]=listOfChars.get(j);
        }
        return array;
    }

    /**
     * Maps sizes 1 to 7 to point strings; 4 gives "12pt", and 0, 8 or a negative value fall to the
     * default "8pt", the same as size 2.
     */
    public static String formatFontSize(int fontSize) {
        String result="";
        switch (fontSize){
            case 1:
                result="7pt";
                break;
            case 2:
                result="8pt";
                break;
            case 3:
                result="9pt";
                break;
            case 4:
                result="12pt";
                break;
            case 5:
                result="14pt";
                break;
            case 6:
                result="18pt";
                break;
            case 7:
                result="24pt";
                break;
            default:
                result="8pt";
                break;
        }
        return result;

    }

    public enum TEXT_ALIGN {
        START,CENTER, END, JUSTIFY,NULL
    }

    public enum BACKGROUND_REPEAT {
        REPEAT, REPEAT_X, REPEAT_Y, NO_REPEAT,NULL
    }

    public enum VISIBILITY {
        VISIBLE, HIDDEN, COLLAPSE,NULL
    }

    public enum AZIMUTH {
        ANGLE, LEFT_SIDE, FAR_LEFT, LEFT, CENTER_LEFT, CENTER, CENTER_RIGHT, RIGHT, FAR_RIGHT, RIGHT_SIDE, LEFTWARDS, RIGHTWARDS,MY_OUTSIDE
    }

    public enum BACKGROUND_ATTACHMENT {
        SCROLL, FIXED
    }

    public enum SCALING {
        UNIFORM, NON_UNIFORM,NULL
    }

    public enum SCALING_METHOD {
        AUTO,INTEGER_PIXELS,RESAMPLE_ANY_METHOD,NULL
    }

    /**
     * Case is ignored, so "LEFT" gives START and "Right" gives END; null or any other word gives
     * TEXT_ALIGN.NULL, since equalsIgnoreCase returns false for null.
     */
    public static TEXT_ALIGN reformAlign(String input) {

        if (!"left".equalsIgnoreCase(input)) {
            if (!"right".equalsIgnoreCase(input)) {
                if (!"justify".equalsIgnoreCase(input)) {
                    if (!"center".equalsIgnoreCase(input)) {
                        return TEXT_ALIGN.NULL;
                    } else {
                        return TEXT_ALIGN.CENTER;
                    }
                } else {
                    return TEXT_ALIGN.JUSTIFY;
                }
            } else {
                return TEXT_ALIGN.END;
            }
        } else {
            return TEXT_ALIGN.START;
        }
    }

}
