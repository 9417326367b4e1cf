/*
 * Wraps a corner radius and refuses negatives; the negated >= test also rejects NaN.
 */
package ru.rustore.sdk.imaging.model;

public final class CornerRadius {
    public final float radius;

    public CornerRadius(float radius) {
        this.radius = radius;
        if (!(radius >= 0.0f)) {
            throw new IllegalArgumentException("Corner radius must be >= 0");
        }
    }
}
