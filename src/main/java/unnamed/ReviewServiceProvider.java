/*
 * Exposes the ReviewServiceHolder singleton as an interface constant to implementers; it declares
 * no methods.
 */
package unnamed;

public interface ReviewServiceProvider {
    ReviewServiceHolder holder = ReviewServiceHolder.INSTANCE;
}
