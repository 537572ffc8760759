package fr.peltelor.bootstrap.utils.properties.variable;

import fr.peltelor.bootstrap.utils.properties.AbstractProperty;

/**
 * An implementation of {@link AbstractProperty} for boolean value.
 *
 * @see AbstractProperty
 */
public class PropertyBoolean extends AbstractProperty<Boolean> {

	/**
	 * Construct a new PropertyBoolean with the given key, value and comments.
	 *
	 * @param key The key of the property.
	 * @param defaultValue The default value of the property.
	 * @param comments The comments of the property.
	 * @see AbstractProperty#AbstractProperty(String, Object, String...)
	 */
	public PropertyBoolean(final String key, final Boolean defaultValue, final String... comments) {
		super(key, defaultValue, comments);
	}

	/**
	 * Get a boolean by the given string.
	 *
	 * @param rawValue The string value.
	 * @return A boolean corresponding to the passed string.
	 * @see Boolean#parseBoolean(String)
	 */
	@Override
	public Boolean getValueByRawString(final String rawValue) {
		// Boolean.parseBoolean never throws. Only "true", ignoring case, yields true, so null,
		// empty text, "yes" or "1" all yield false.
		return Boolean.parseBoolean(rawValue);
	}

}
