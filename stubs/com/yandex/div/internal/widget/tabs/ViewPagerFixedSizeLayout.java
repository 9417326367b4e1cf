// Stand-in for DivKit's ViewPagerFixedSizeLayout.HeightCalculator (no member is called).
package com.yandex.div.internal.widget.tabs;

public final class ViewPagerFixedSizeLayout {
    public interface HeightCalculator {
    }
}
