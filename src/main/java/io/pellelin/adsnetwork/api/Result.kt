/*
 * A call's outcome: Success carries the data, Error carries a PellelinApiError.
 */
package io.pellelin.adsnetwork.api

import io.pellelin.adsnetwork.internal.PellelinApiError

sealed class Result<out T> {
    data class Success<out T>(val data: T) : Result<T>()
    data class Error(val error: PellelinApiError) : Result<Nothing>()
}
