// Stand-in for DivKit's PagerIndicatorView: `a`, run when the pager's items change.
package com.yandex.div.internal.widget.indicator;

public class PagerIndicatorView {
    public static void a(PagerIndicatorView view) {
    }
}
