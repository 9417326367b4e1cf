// Stand-in for DivKit's HeightCalculatorFactory and its two measuring callbacks.
package com.yandex.div.internal.widget.tabs;

import android.view.ViewGroup;

public interface HeightCalculatorFactory {
    ViewPagerFixedSizeLayout.HeightCalculator getCardHeightCalculator(ViewGroup group, MeasureTabHeightFn measureTabHeight, GetTabCountFn getTabCount);

    interface MeasureTabHeightFn {
    }

    interface GetTabCountFn {
    }
}
