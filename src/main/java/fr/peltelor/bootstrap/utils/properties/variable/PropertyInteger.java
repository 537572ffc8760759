package fr.peltelor.bootstrap.utils.properties.variable;

import fr.peltelor.bootstrap.utils.properties.AbstractProperty;

/**
 * An implementation of {@link AbstractProperty} for int value.
 *
 * @see AbstractProperty
 */
public class PropertyInteger extends AbstractProperty<Integer> {

	/**
	 * Construct a new PropertyInteger with the given parameters.
	 *
	 * @param key The key of the property.
	 * @param defaultValue The default value of the property.
	 * @param comments The comments of the property.
	 * @see AbstractProperty#AbstractProperty(String, Object, String...)
	 */
	public PropertyInteger(final String key, final Integer defaultValue, final String... comments) {
		super(key, defaultValue, comments);
	}

	/**
	 * Get a int by the given string.
	 *
	 * @param rawValue The string value.
	 * @return An int corresponding to the passed string.
	 * @see Integer#parseInt(String)
	 * @throws NumberFormatException if the given string cannot be parsed.
	 */
	@Override
	public Integer getValueByRawString(final String rawValue) {
		// parseInt accepts only an optional sign and decimal digits. Whitespace, decimals, values
		// beyond the int range, null or empty text all throw NumberFormatException.
		return Integer.parseInt(rawValue);
	}

}
