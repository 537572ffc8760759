/*
 * String array property stored as one line joined with ", ".
 */
package fr.peltelor.bootstrap.utils.properties;

public class PropertyStringArray extends AbstractProperty<String[]> {

    public static final String SEPARATOR = ", ";

    public PropertyStringArray(String key, String[] defaultValue, String... comments) {
        super(key, defaultValue, comments);
    }

    @Override
    public String[] getValueByRawString(String rawValue) {
        // Inverse of the join, so "a, b" reads back as ["a", "b"]; an element that itself contains
        // ", " is split apart.
        return rawValue.split(SEPARATOR);
    }

    @Override
    public String getRawValue() {
        return PropertyUtils.getValueFromArray(getValue());
    }
}
