/*
 * Base for typed properties: stores the key, default and comments, and leaves only parsing of raw
 * text to subclasses.
 */
package fr.peltelor.bootstrap.utils.properties;

public abstract class AbstractProperty<T> implements IProperty<T> {

    public static final String[] EMPTY_COM = new String[0];

    private T value;
    private final T defaultValue;
    private final String key;
    private final String[] comments;

    public AbstractProperty(String key, T defaultValue, String... comments) {
        this.defaultValue = defaultValue;
        this.key = key;
        this.comments = comments;
    }

    @Override
    public T getValue() {
        // A null value falls back to the default, so setValue(null) restores it.
        return value == null ? defaultValue : value;
    }

    @Override
    public void setValue(T value) {
        this.value = value;
    }

    @Override
    public T getDefaultValue() {
        return defaultValue;
    }

    @Override
    public String getKey() {
        return key;
    }

    @Override
    public String[] getComments() {
        return comments;
    }

    @Override
    public String getRawValue() {
        // Raw text is the toString of the current value; PropertyStringArray overrides this for
        // arrays.
        return getValue().toString();
    }

    @Override
    public void setValueWithRawString(String rawValue) {
        // Parses with the subclass's getValueByRawString before storing.
        setValue(getValueByRawString(rawValue));
    }

    @Override
    public abstract T getValueByRawString(String rawValue);

    @Override
    public String toString() {
        // Gives e.g. "PFNE.active: false" with the default splitter.
        return getKey() + Default.SPLITTER + getRawValue();
    }
}
