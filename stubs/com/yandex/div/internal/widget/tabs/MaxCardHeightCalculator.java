// Stand-in for DivKit's MaxCardHeightCalculator, the card height calculator that takes the tallest tab.
package com.yandex.div.internal.widget.tabs;

import android.view.ViewGroup;

public final class MaxCardHeightCalculator implements ViewPagerFixedSizeLayout.HeightCalculator {
    public MaxCardHeightCalculator(ViewGroup group, HeightCalculatorFactory.MeasureTabHeightFn measureTabHeight, HeightCalculatorFactory.GetTabCountFn getTabCount) {
    }
}
