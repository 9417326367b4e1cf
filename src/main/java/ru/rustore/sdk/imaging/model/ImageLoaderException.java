/*
 * Carries one of two fixed messages chosen by kind. Kind 1 says the loader must be initialized
 * first, and any other kind says an instance already exists. The message is kept in its own field.
 * getCause returns the cause field, which is fixed at null.
 */
package ru.rustore.sdk.imaging.model;

public final class ImageLoaderException extends Throwable {
    public final int kind;
    public final String message;
    public final Throwable cause = null;

    public ImageLoaderException(int i) {
        super(i != 1 ? "ImageLoader instance already exists" : "To get an instance of the ImageLoader, you must first initialize it", null);
        this.kind = i;
        if (i != 1) {
            this.message = "ImageLoader instance already exists";
        } else {
            this.message = "To get an instance of the ImageLoader, you must first initialize it";
        }
    }

    @Override // java.lang.Throwable
    public final Throwable getCause() {
        switch (this.kind) {
            case 0:
                return this.cause;
            default:
                return this.cause;
        }
    }

    @Override // java.lang.Throwable
    public final String getMessage() {
        switch (this.kind) {
            case 0:
                return this.message;
            default:
                return this.message;
        }
    }
}
