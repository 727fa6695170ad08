/*
 * Describes the SDK library, with a default name and caller-supplied version.
 */
package io.pellelin.adsnetwork.models.batch

data class Library(
    val name: String = "PellelinSDK-ANDROID",
    val version: String
)
