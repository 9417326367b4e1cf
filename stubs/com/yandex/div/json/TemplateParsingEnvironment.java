// Stand-in for DivKit's TemplateParsingEnvironment.TemplateFactory (no member is called).
package com.yandex.div.json;

public final class TemplateParsingEnvironment {
    public interface TemplateFactory {
    }
}
