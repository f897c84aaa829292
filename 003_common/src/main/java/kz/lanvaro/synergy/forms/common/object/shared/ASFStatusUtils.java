/*
 * Turns import outcomes into the status text written to a response writer. errorProcessing maps an
 * exception's problem fields to a code string, checkResultString turns such a string into the
 * reply, and checkResultInt turns an integer result into the reply.
 */
package kz.lanvaro.synergy.forms.common.object.shared;

import static kz.lanvaro.synergy.forms.common.object.shared.ASFStatusConst.CODE_EXIST;
import static kz.lanvaro.synergy.forms.common.object.shared.ASFStatusConst.CODE_NUM_ERROR;
import static kz.lanvaro.synergy.forms.common.object.shared.ASFStatusConst.CONFIRM;
import static kz.lanvaro.synergy.forms.common.object.shared.ASFStatusConst.FALSE;
import static kz.lanvaro.synergy.forms.common.object.shared.ASFStatusConst.TRUE;
import static kz.lanvaro.synergy.forms.common.object.shared.ASFStatusConst.getByValue;

import java.io.ByteArrayOutputStream;
import java.io.PrintWriter;
import java.util.Map;

import kz.lanvaro.synergy.forms.common.exception.ASFDefinitionException;

public class ASFStatusUtils {

    /**
     * CODE_EXIST is tested before CODE_NUM_ERROR, so a field list holding both yields
     * "code_exist"; null fields or neither code give null.
     */
    public static String errorProcessing(ASFDefinitionException exception) {
        if (exception.getProblemFields() != null && exception.getProblemFields().contains(CODE_EXIST.getCode())) {
            return CODE_EXIST.getCode();
        } else if (exception.getProblemFields() != null && exception.getProblemFields().contains(CODE_NUM_ERROR.getCode())) {
            return CODE_NUM_ERROR.getCode();
        }
        return null;
    }

    public static void checkResultInt(PrintWriter writer, ByteArrayOutputStream buffer, String selectedForm, Map<String, Object> importingForms, int result) {
        if (writer == null) {
            return;
        }
        // A missing buffer or map answers "false" without touching the map.
        if (buffer == null || importingForms == null) {
            writer.write(FALSE.getCode());
            return;
        }
        ASFStatusConst status = getByValue(result);
        switch (status) {
            case CODE_EXIST:
                writer.write(CODE_EXIST.getCode());
                break;
            // Only the CONFIRM case (value 2) stores the buffer under selectedForm; a put on an
            // existing key replaces the earlier buffer.
            case CONFIRM:
                importingForms.put(selectedForm, buffer);
                writer.write(CONFIRM.getCode());
                break;
            case TRUE:
                writer.write(TRUE.getCode());
                break;
            // FALSE (0) and CODE_NUM_ERROR (-1) both land here and reply "false".
            default:
                writer.write(FALSE.getCode());
                break;
        }
    }

    /**
     * Any non-null string other than the two error codes counts as success, e.g. "abc" writes
     * "true", while "code_num_error" is reported as plain "false".
     */
    public static void checkResultString(PrintWriter writer, String result) {
        if (result == null) {
            writer.write(FALSE.getCode());
        } else if (CODE_EXIST.getCode().equals(result)) {
            writer.write(CODE_EXIST.getCode());
        } else if (CODE_NUM_ERROR.getCode().equals(result)) {
            writer.write(FALSE.getCode());
        } else {
            writer.write(TRUE.getCode());
        }
    }
}
