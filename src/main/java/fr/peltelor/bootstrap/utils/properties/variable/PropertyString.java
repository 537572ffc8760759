package fr.peltelor.bootstrap.utils.properties.variable;

import fr.peltelor.bootstrap.utils.properties.AbstractProperty;

/**
 * An implementation of {@link AbstractProperty} for string value.
 *
 * @see AbstractProperty
 */
public class PropertyString extends AbstractProperty<String> {

	/**
	 * Construct a new PropertyString with the given key, value and comments.
	 *
	 * @param key The key of the property.
	 * @param defaultValue The default value of the property.
	 * @param comments The comments of the property.
	 * @see AbstractProperty#AbstractProperty(String, Object, String...)
	 */
	public PropertyString(final String key, final String defaultValue, final String... comments) {
		super(key, defaultValue, comments);
	}

	/**
	 * Get a string by the given string.
	 *
	 * @param rawValue The string value.
	 * @return The passed string.
	 */
	@Override
	public String getValueByRawString(final String rawValue) {
		// Returned unchanged with no trimming or conversion, so an empty or null raw string is
		// returned as is and never replaced by the default here.
		return rawValue;
	}

}
