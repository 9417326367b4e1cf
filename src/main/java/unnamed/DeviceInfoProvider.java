/*
 * Exposes the DeviceInfoHolder singleton as an interface constant to implementers; it declares no
 * methods.
 */
package unnamed;

public interface DeviceInfoProvider {
    DeviceInfoHolder holder = DeviceInfoHolder.INSTANCE;
}
