/*
 * Holds the f of urls passed at construction.
 */
package ru.rustore.sdk.pay.internal.url.data;

import kotlin.collections.builders.f;

public final class UrlDataSource {

    public final f urls;

    public UrlDataSource(f urls) {
        this.urls = urls;
    }
}
