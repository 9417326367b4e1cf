/*
 * Orders strings by comparing characters from index 4 onward, then by length when one is a prefix
 * of the other. Arguments that are not Strings throw ClassCastException.
 */
package okhttp3

import java.util.Comparator

class g: Comparator<Any?>{
    override fun compare(a: Any?, b: Any?): Int {
        val a = a as String
        val b = b as String
        // Compare sequentially, skipping the first 4 characters.
        for (i in 4 until minOf(a.length, b.length)) {
            if (a[i] < b[i]) {
                return -1
            } else if (a[i] > b[i]) {
                return 1
            }
        }
        // Strings shorter than five characters compare by length alone, e.g. "abcd" against "zz"
        // gives 1, and "abcdX" against "zzzzX" gives 0.
        return when {
            a.length < b.length -> -1
            a.length > b.length -> 1
            else -> 0
        }
    }
}
