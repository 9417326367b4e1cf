// Stand-in for DivKit's Div2ImageStubProvider (no member is called).
package com.yandex.div.core;

public interface Div2ImageStubProvider {
}
