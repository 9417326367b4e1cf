// Stand-in for DivKit's BaseDivTabbedCardUi.Input.
package com.yandex.div.internal.widget.tabs;

import java.util.List;

public final class BaseDivTabbedCardUi {
    public interface Input {
        List<?> getTabs();
    }
}
