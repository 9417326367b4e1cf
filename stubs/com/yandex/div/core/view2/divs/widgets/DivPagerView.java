// Stand-in for DivKit's DivPagerView.OnItemsUpdatedCallback.
package com.yandex.div.core.view2.divs.widgets;

public final class DivPagerView {
    public interface OnItemsUpdatedCallback {
        void c();
    }
}
