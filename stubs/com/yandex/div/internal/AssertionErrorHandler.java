// Stand-in for DivKit's AssertionErrorHandler (no member is called).
package com.yandex.div.internal;

public interface AssertionErrorHandler {
}
