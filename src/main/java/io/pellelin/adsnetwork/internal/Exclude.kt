/*
 * Annotation allowed only on fields and kept at runtime, so reflection can detect it.
 */
package io.pellelin.adsnetwork.internal

import kotlin.annotation.AnnotationTarget
import kotlin.annotation.Retention
import kotlin.annotation.Target

@Target(AnnotationTarget.FIELD)
@Retention
internal annotation class Exclude
