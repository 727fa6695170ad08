// Stand-in for androidx.core's ViewGroup.children (androidx.core is not served here): the called member only,
// done through the platform API.
package androidx.core.view

import android.view.View
import android.view.ViewGroup

val ViewGroup.children: Sequence<View>
    get() = (0 until childCount).asSequence().map { getChildAt(it) }
