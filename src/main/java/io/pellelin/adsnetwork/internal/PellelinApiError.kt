/*
 * An Exception carrying an ErrorCode. A bare message gives UNKNOWN with no cause, and a wrapped
 * Throwable reuses its message with UNKNOWN as the default. createWithHttpResponseCode gives
 * HTTP_RESPONSE_ERROR with text such as "HTTP 500: body".
 */
package io.pellelin.adsnetwork.internal

class PellelinApiError private constructor(
    message: String?,
    cause: Throwable?,
    val errorCode: ErrorCode
) : Exception(message, cause) {

    enum class ErrorCode {
        UNKNOWN,
        HTTP_RESPONSE_ERROR,
        HTTP_RESPONSE_PARSE_ERROR
    }

    constructor(message: String) : this(message, null, ErrorCode.UNKNOWN)
    constructor(cause: Throwable, errorCode: ErrorCode = ErrorCode.UNKNOWN) : this(cause.message, cause, errorCode)

    companion object {
        fun createWithHttpResponseCode(httpResponseCode: Int, message: String): PellelinApiError =
            PellelinApiError("HTTP $httpResponseCode: $message", null, ErrorCode.HTTP_RESPONSE_ERROR)
    }
}
