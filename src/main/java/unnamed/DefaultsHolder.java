/*
 * Holds one shared Defaults instance, created once when the class loads.
 */
package unnamed;

public abstract class DefaultsHolder {
    public static final Defaults DEFAULTS = new Defaults();
}
