package io.pellelin.adsnetwork.internal

import com.google.gson.ExclusionStrategy
import com.google.gson.FieldAttributes

/**
 * Keeps fields marked @Exclude, such as a model's Context, out of Gson's output.
 */
internal class AnnotationExclusionStrategy : ExclusionStrategy {
    override fun shouldSkipField(f: FieldAttributes): Boolean = f.getAnnotation(Exclude::class.java) != null

    override fun shouldSkipClass(clazz: Class<*>): Boolean = false
}
