/*
 * Stores objects by string ID in three parallel lists of IDs, values and types, where one index
 * refers to the same entry in all three. Each addObject adds an entry only when its ID is not yet
 * present and returns false otherwise, so the first value stored for an ID is kept. Lookups and
 * replaceValue find the index by a linear scan, and give null or false when the ID is missing.
 */
package kz.lanvaro.synergy.forms.common.object.printer;

import java.util.ArrayList;
import java.util.List;

public class DataStorage {

    private List<String> objID = new ArrayList<>();
    private List<Object> objVal = new ArrayList<>();
    private List<String> objType = new ArrayList<>();

    /**
     * Adds the ID with an empty value and an empty type.
     */
    public boolean addObject(String ID) {
        boolean result = true;
        int tempFind = findIndexByID(ID);
        if (tempFind == -1) {
            trueAddObj(ID, "", "");
        } else {
            result = false;
        }
        return result;
    }

    public boolean addObject(String ID, String value) {
        boolean result = true;
        int tempFind = findIndexByID(ID);
        if (tempFind == -1) {
            trueAddObj(ID, value, "");
        } else {
            result = false;
        }
        return result;
    }

    public boolean addObject(String id, Object value, String type) {
        boolean result = true;
        int tempFind = findIndexByID(id);
        if (tempFind == -1) {
            trueAddObj(id, value, type);
        } else {
            result = false;
        }
        return result;
    }

    /**
     * Stores the value as given, without turning null into an empty string as adding does; the
     * type is left unchanged.
     */
    public boolean replaceValue(String id, String value) {
        boolean result = true;
        int tempFind = findIndexByID(id);
        if (tempFind > -1) {
            trueReplaceValue(tempFind, value);
        } else {
            result = false;
        }
        return result;
    }

    public Object getValueById(String id) {
        int tempFind = findIndexByID(id);
        if (tempFind > -1) {
            return trueGetValue(tempFind);
        } else {
            return null;
        }

    }

    public String getTypeById(String id) {
        int tempFind = findIndexByID(id);
        if (tempFind > -1) {
            return trueGetType(tempFind);
        } else {
            return null;
        }
    }

    public String[] getObjectIDsAsArray() {
        return objID.toArray(new String[objID.size()]);
    }

    /**
     * Returns the stored list itself, so the three lists stay aligned only if callers leave it
     * unmodified.
     */
    public List<String> getObjectIDsAsList() {
        return objID;
    }

    /**
     * Row 0 holds IDs, row 1 values and row 2 types. A non-String value stored through
     * addObject(id, Object, type) is given as its toString().
     */
    public String[][] getObjectsAsArray() {
        String[][] result = new String[3][];
        result[0] = getObjectIDsAsArray();
        result[1] = objVal.stream().map(value -> value == null ? null : value.toString()).toArray(String[]::new);
        result[2] = objType.toArray(new String[objType.size()]);
        return result;
    }

    private void trueAddObj(String id, Object value, String type) {
        // Null arguments become empty strings, so stored IDs and types are never null. A null ID
        // is stored as "", yet later searches for null match nothing, so each addObject with a
        // null ID adds another entry.
        if (id == null) {
            id = "";
        }
        if (value == null) {
            value = "";
        }
        if (type == null) {
            type = "";
        }
        objID.add(id);
        objVal.add(value);
        objType.add(type);
    }

    private int findIndexByID(String id) {
        // Gives the index of the first equal ID, or -1 when the store is empty or nothing matches.
        int result = 0;
        if (objID.size() == 0) {
            return -1;
        }
        for (result = 0; result < objID.size(); result++) {
            if (objID.get(result).equals(id)) {
                return result;
            }
        }
        if (result == objID.size()) {
            return -1;
        }
        return result;
    }

    private void trueReplaceValue(int index, String value) {
        objVal.set(index, value);
    }

    private Object trueGetValue(int index) {
        return objVal.get(index);
    }

    private String trueGetType(int index) {
        return objType.get(index);
    }

}
