/*
 * Shares one instance, INSTANCE, of a subclass that passes 0 to its superclass constructor.
 */
package ru.ok.tracer.base.drop;

public final class DefaultDropStyle extends androidx.appcompat.app.a {
    public static final DefaultDropStyle INSTANCE = new DefaultDropStyle();

    public DefaultDropStyle() {
        super(0);
    }
}
