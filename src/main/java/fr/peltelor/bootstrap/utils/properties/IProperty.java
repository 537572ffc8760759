/*
 * Contract for a keyed, typed value with a default, comment lines and conversion to and from raw
 * text.
 */
package fr.peltelor.bootstrap.utils.properties;

public interface IProperty<T> {

    T getValue();

    void setValue(T value);

    T getDefaultValue();

    String getKey();

    String[] getComments();

    String getRawValue();

    void setValueWithRawString(String rawValue);

    T getValueByRawString(String rawValue);
}
