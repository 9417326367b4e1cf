// Stand-in for DivKit's DatabaseOpenHelperProvider (no member is called).
package com.yandex.div.storage.database;

public interface DatabaseOpenHelperProvider {
}
