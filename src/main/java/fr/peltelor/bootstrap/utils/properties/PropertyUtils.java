/*
 * Converts property values to the text written in property files.
 */
package fr.peltelor.bootstrap.utils.properties;

public final class PropertyUtils {

    /**
     * Puts the separator only between elements, e.g. ["a", "b"] gives "a, b"; an empty array gives
     * "".
     */
    public static String getValueFromArray(String[] array) {
        String value = "";
        int length = array.length;
        for (int i = 0; i < length; i++) {
            value += array[i];
            if (i < length - 1)
                value += PropertyStringArray.SEPARATOR;
        }
        return value;
    }

    public static String getStringFromObject(Object obj) {
        if (obj instanceof String[])
            return getValueFromArray((String[]) obj);
        // String concatenation turns null into "null".
        return "" + obj;
    }
}
