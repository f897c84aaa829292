package kz.lanvaro.synergy.forms.common.object.printer;

import java.util.ArrayList;
import java.util.List;

public class DataSignList extends DataSignListData {

    /**
     * Copies all six fields into a new instance. The strings are shared.
     */
    @Override
    public DataSignList clone() {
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
        List<DataSignList> dsl = new ArrayList<>();
        //разбиваем на отдельные блоки
        if (data != null) {
            String[] resul = data.replaceAll("\\[", "").replaceAll("]", "").replaceAll("\\{", "").split("\\},");
            for (int i = 0; i < resul.length; i++) {
                DataSignList tempDSL = new DataSignList();
                if (i == resul.length - 1) {
                    // Only the last chunk keeps its closing brace after the split, so it is
                    // stripped here.
                    resul[i] = resul[i].replaceAll("}", "");
                }
                if (resul[i].contains("\"name\"")) {
                    int tempStart = resul[i].indexOf("\"name\":\"");
                    if (tempStart > -1) {
                        tempStart += "\"name\":\"".length();
                        tempDSL.setName(resul[i].substring(tempStart, resul[i].indexOf("\"", tempStart)));
                    }
                }
                if (resul[i].contains("\"position\"")) {
                    int tempStart = resul[i].indexOf("\"position\":\"");
                    if (tempStart > -1) {
                        tempStart += "\"position\":\"".length();
                        tempDSL.setPosition(resul[i].substring(tempStart, resul[i].indexOf("\"", tempStart)));
                    }
                }
                if (resul[i].contains("\"date\"")) {
                    int tempStart = resul[i].indexOf("\"date\":\"");
                    if (tempStart > -1) {
                        tempStart += "\"date\":\"".length();
                        tempDSL.setDate(resul[i].substring(tempStart, resul[i].indexOf("\"", tempStart)));
                    }
                }
                if (resul[i].contains("\"signType\"")) {
                    int tempStart = resul[i].indexOf("\"signType\":\"");
                    if (tempStart > -1) {
                        tempStart += "\"signType\":\"".length();
                        tempDSL.setSignType(resul[i].substring(tempStart, resul[i].indexOf("\"", tempStart)));
                    }
                }
                if (resul[i].contains("\"comment\"")) {
                    int tempStart = resul[i].indexOf("\"comment\":\"");
                    if (tempStart > -1) {
                        tempStart += "\"comment\":\"".length();
                        tempDSL.setComment(resul[i].substring(tempStart, resul[i].indexOf("\"", tempStart)));
                    }
                }
                // The typeSign key fills sign, not signType.
                if (resul[i].contains("\"typeSign\"")) {
                    int tempStart = resul[i].indexOf("\"typeSign\":\"");
                    if (tempStart > -1) {
                        tempStart += "\"typeSign\":\"".length();
                        tempDSL.setSign(resul[i].substring(tempStart, resul[i].indexOf("\"", tempStart)));
                    }
                }

                dsl.add(tempDSL.clone());

            }
        }
        return dsl;
    }
// </editor-fold>

}
