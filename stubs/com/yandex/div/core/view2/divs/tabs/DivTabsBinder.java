// Stand-in for DivKit's DivTabsBinder: `a` and `b` are the bodies of its tab-list inputs, which give the list back.
package com.yandex.div.core.view2.divs.tabs;

import java.util.ArrayList;
import java.util.List;

public final class DivTabsBinder {
    public static List<?> a(ArrayList<?> tabs) {
        return tabs;
    }

    public static List<?> b(List<?> tabs) {
        return tabs;
    }
}
