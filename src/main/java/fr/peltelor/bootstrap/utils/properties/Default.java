package fr.peltelor.bootstrap.utils.properties;

/**
 * Defaults shared by all Properties instances unless overridden per instance.
 */
public final class Default {

    /**
     * Set the splitter [Key - Splitter - Value]
     */
    public static final String SPLITTER = ": ";
    /**
     * Set the prefix for commentaires.<br/>
     * Exemple :
     * <pre>
     * # This option was well guard !
     * option.well: true
     * </pre>
     */
    public static final String COMMENTS_PREFIX = "#";
}
