// Stand-in for Anko (org.jetbrains.anko.collections): forEach over the entries of a SparseArray.
package org.jetbrains.anko.collections

import android.util.SparseArray

inline fun <E> SparseArray<E>.forEach(action: (Int, E) -> Unit) {
    for (i in 0 until size()) action(keyAt(i), valueAt(i))
}
