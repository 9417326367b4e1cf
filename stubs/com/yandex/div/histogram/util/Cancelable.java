// Stand-in for DivKit's Cancelable (no member is called).
package com.yandex.div.histogram.util;

public interface Cancelable {
}
