/*
 * Exposes the SettingsHolder singleton as an interface constant to implementers; it declares no
 * methods.
 */
package unnamed;

public interface SettingsProvider {
    SettingsHolder holder = SettingsHolder.INSTANCE;
}
