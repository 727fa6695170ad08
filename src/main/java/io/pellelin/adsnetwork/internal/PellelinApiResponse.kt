/*
 * A call's outcome as a code, data and an error, built only through the two factories. A success
 * has SUCCESS, data that may still be null, and no error; an error result has its code and error
 * but no data.
 */
package io.pellelin.adsnetwork.internal

class PellelinApiResponse<T> private constructor(
    val responseCode: PellelinApiResponseCode,
    val responseData: T?,
    val error: PellelinApiError?
) {
    /**
     * isSuccess depends on the code alone, so check responseData separately for null.
     */
    val isSuccess: Boolean
        get() = responseCode == PellelinApiResponseCode.SUCCESS

    companion object {
        fun <T> createAsSuccess(responseData: T?): PellelinApiResponse<T> =
            PellelinApiResponse(PellelinApiResponseCode.SUCCESS, responseData, null)

        fun <T> createAsError(responseCode: PellelinApiResponseCode, error: PellelinApiError): PellelinApiResponse<T> =
            PellelinApiResponse(responseCode, null, error)
    }
}
