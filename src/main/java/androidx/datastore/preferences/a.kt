/*
 * Returns an empty migration list for any context.
 */
package androidx.datastore.preferences

import android.content.Context

object a : (Context) -> List<Any?> {
    override fun invoke(context: Context): List<Any?> {
        return emptyList()
    }
}
