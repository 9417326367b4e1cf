/*
 * Exposes the PluginHolder singleton as an interface constant to implementers; it declares no
 * methods.
 */
package unnamed;

public interface PluginProvider {
    PluginHolder holder = PluginHolder.INSTANCE;
}
