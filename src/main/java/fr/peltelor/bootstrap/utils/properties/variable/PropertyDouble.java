package fr.peltelor.bootstrap.utils.properties.variable;

import fr.peltelor.bootstrap.utils.properties.AbstractProperty;

/**
 * An implementation of {@link AbstractProperty} for double value.
 *
 * @see AbstractProperty
 */
public class PropertyDouble extends AbstractProperty<Double> {

	/**
	 * Construct a new PropertyDouble with the given key, value and comments.
	 *
	 * @param key The key of the property.
	 * @param defaultValue The default value of the property.
	 * @param comments The comments of the property.
	 * @see AbstractProperty#AbstractProperty(String, Object, String...)
	 */
	public PropertyDouble(final String key, final Double defaultValue, final String... comments) {
		super(key, defaultValue, comments);
	}

	/**
	 * Get a double by the given string.
	 *
	 * @param rawValue The string value.
	 * @return A double corresponding to the passed string.
	 * @see Double#parseDouble(String)
	 * @throws NumberFormatException if the given string cannot be parsed.
	 */
	@Override
	public Double getValueByRawString(final String rawValue) {
		// Unlike the boolean property, this can throw. parseDouble trims surrounding whitespace
		// and accepts forms such as "1e3", "NaN" and "Infinity", and a null string throws
		// NullPointerException.
		return Double.parseDouble(rawValue);
	}

}
