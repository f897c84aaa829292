/*
 * Turns a JSON-like text of sign records into DataSignList objects using string operations instead
 * of a JSON parser. Each record becomes one entry. Its name, position, date, signType, comment and
 * typeSign values are read by key, and typeSign goes into the sign field. clone copies an entry
 * before it is added to the result.
 */
package kz.lanvaro.synergy.forms.common.object.printer;

import java.util.ArrayList;
import java.util.List;

public class DataSignList extends DataSignListData {

    @Override
    public DataSignList clone() {
        // Copies all six fields into a new instance.
        DataSignList t = new DataSignList();
        t.position = this.position;
        t.date = this.date;
        t.signType = this.signType;
        t.comment = this.comment;
        t.name = this.name;
        t.sign = this.sign;
        return t;
    }

// <editor-fold defaultstate="collapsed" desc="передать в коллекцию DataSignList строку">
    public static List<DataSignList> getSignList(String data) {
        // Null gives an empty list, and an empty string gives one entry with every field null.
        List<DataSignList> dsl = new ArrayList<>();
        //разбиваем на отдельные блоки
        if (data != null) {
            // Every [, ] and { is removed, even inside values, and records are split at "},".
            // Example: [{"name":"A","date":"1"},{"name":"B"}] becomes the blocks
            // "name":"A","date":"1" and "name":"B"}.
            String[] blocks = data.replaceAll("\\[", "").replaceAll("]", "").replaceAll("\\{", "").split("\\},");
            for (int i = 0; i < blocks.length; i++) {
                DataSignList tempDSL = new DataSignList();
                if (i == blocks.length - 1) {
                    // Only the last block still ends with } after the split; any other } in that
                    // block is removed as well.
                    blocks[i] = blocks[i].replaceAll("}", "");
                }
                if (blocks[i].contains("\"name\"")) {
                    // For this key and each key below, a colon and an opening quote must follow
                    // directly. With a space, as in "name": "A", indexOf gives -1 and the field
                    // stays null. The value ends at the next double quote.
                    int tempStart = blocks[i].indexOf("\"name\":\"");
                    if (tempStart > -1) {
                        tempStart += "\"name\":\"".length();
                        tempDSL.setName(blocks[i].substring(tempStart, blocks[i].indexOf("\"", tempStart)));
                    }
                }
                if (blocks[i].contains("\"position\"")) {
                    int tempStart = blocks[i].indexOf("\"position\":\"");
                    if (tempStart > -1) {
                        tempStart += "\"position\":\"".length();
                        tempDSL.setPosition(blocks[i].substring(tempStart, blocks[i].indexOf("\"", tempStart)));
                    }
                }
                if (blocks[i].contains("\"date\"")) {
                    int tempStart = blocks[i].indexOf("\"date\":\"");
                    if (tempStart > -1) {
                        tempStart += "\"date\":\"".length();
                        tempDSL.setDate(blocks[i].substring(tempStart, blocks[i].indexOf("\"", tempStart)));
                    }
                }
                if (blocks[i].contains("\"signType\"")) {
                    int tempStart = blocks[i].indexOf("\"signType\":\"");
                    if (tempStart > -1) {
                        tempStart += "\"signType\":\"".length();
                        tempDSL.setSignType(blocks[i].substring(tempStart, blocks[i].indexOf("\"", tempStart)));
                    }
                }
                if (blocks[i].contains("\"comment\"")) {
                    int tempStart = blocks[i].indexOf("\"comment\":\"");
                    if (tempStart > -1) {
                        tempStart += "\"comment\":\"".length();
                        tempDSL.setComment(blocks[i].substring(tempStart, blocks[i].indexOf("\"", tempStart)));
                    }
                }
                if (blocks[i].contains("\"typeSign\"")) {
                    int tempStart = blocks[i].indexOf("\"typeSign\":\"");
                    if (tempStart > -1) {
                        tempStart += "\"typeSign\":\"".length();
                        tempDSL.setSign(blocks[i].substring(tempStart, blocks[i].indexOf("\"", tempStart)));
                    }
                }

                // An entry is added even when no key matched, so it may be all null; isNotEmty
                // tells such entries apart.
                dsl.add(tempDSL.clone());

            }
        }
        return dsl;
    }
// </editor-fold>

}
