// Stand-in for DivKit's DynamicCardHeightCalculator, the card height calculator that follows the current tab.
package com.yandex.div.internal.widget.tabs;

import android.view.ViewGroup;

public final class DynamicCardHeightCalculator implements ViewPagerFixedSizeLayout.HeightCalculator {
    public DynamicCardHeightCalculator(ViewGroup group, HeightCalculatorFactory.MeasureTabHeightFn measureTabHeight, HeightCalculatorFactory.GetTabCountFn getTabCount) {
    }
}
