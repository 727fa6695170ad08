/*
 * Sends HTTPS requests to service endpoints and turns their JSON replies into PellelinApiResponse
 * values. A call to postWithJson, sendRequestWithJson or get opens a connection through an
 * open*Connection builder, which sets timeouts, gzip Accept-Encoding and a User-Agent. It then
 * copies the caller's headers, connects, and passes the connection to getServiceResponse, which
 * reads the body (unzipping it if needed) and parses it with the shared Gson into the reified
 * type. IOExceptions become NETWORK_ERROR responses rather than thrown exceptions, and each
 * connection is disconnected in a finally block once the response has been built.
 */
package io.pellelin.adsnetwork.internal

import android.content.Context
import android.net.Uri
import android.util.Log
import androidx.annotation.NonNull
import androidx.annotation.WorkerThread
import com.google.gson.Gson
import io.pellelin.adsnetwork.utils.SingletonHolder
import io.pellelin.adsnetwork.utils.UriUtils
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.Reader
import java.net.URL
import java.util.zip.GZIPInputStream
import javax.net.ssl.HttpsURLConnection

internal open class ServiceHttpClient(private val context: Context) {

    enum class HttpMethod {
        POST,
        GET,
        DELETE
    }

    private var userAgentGenerator = UserAgentGenerator(context)
    private var connectTimeoutMillis = DEFAULT_CONNECT_TIMEOUT_MILLIS
    private var readTimeoutMillis = DEFAULT_READ_TIMEOUT_MILLIS
    /**
     * Public inline functions cannot reach private members, so gson and every helper the inline
     * methods call stay non-private.
     */
    val gson = Gson()

    @WorkerThread
    @NonNull
    inline fun <reified T> postWithJson(
            uri: Uri,
            requestHeaders: MutableMap<String, String>,
            postData: String
    ): PellelinApiResponse<T> {

        // Logs the whole request body at debug level.
        Log.d(TAG, "POST: $postData")
        return sendRequestWithJson(HttpMethod.POST, uri, requestHeaders, postData)
    }

    @WorkerThread
    @NonNull
    inline fun <reified T> sendRequestWithJson(
            method: HttpMethod,
            uri: Uri,
            requestHeaders: MutableMap<String, String>,
            postData: String
    ): PellelinApiResponse<T> {
        // Kotlin's toByteArray encodes as UTF-8, so the length is in bytes, not characters: "é" is
        // one character but two bytes, giving Content-Length 2.
        val postDataBytes = postData.toByteArray()
        var conn: HttpsURLConnection? = null
        try {
            conn = openConnectionWithJson(uri, postDataBytes.size, method)
            // Headers must be set before connect(), because setting a request property after
            // connecting throws IllegalStateException.
            setRequestHeaders(conn, requestHeaders)
            conn.connect()
            val outputStream = conn.outputStream
            outputStream.write(postDataBytes)
            outputStream.flush()
            // Reading the response code inside getServiceResponse is what finishes the request
            // after the body has been written.
            return getServiceResponse(conn)
        } catch (e : IOException) {
            return PellelinApiResponse.createAsError(
                     PellelinApiResponseCode.NETWORK_ERROR,
                    PellelinApiError(e)
            )
        } finally {
            // This runs after getServiceResponse has already read and parsed the body, so
            // disconnecting does not cut the parse short.
            conn?.disconnect()
        }
    }

    @WorkerThread
    @NonNull
    inline operator fun <reified T> get(
            uri: Uri,
            requestHeaders: MutableMap<String, String>,
            queryParams: MutableMap<String, String>
    ): PellelinApiResponse<T> {

        // Query parameters are added to the URI before the connection is opened, since a GET sends
        // no body.
        val fullUri = UriUtils.appendQueryParams(uri, queryParams)
        var conn: HttpsURLConnection? = null
        try {
            conn = openGetConnection(fullUri)
            setRequestHeaders(conn, requestHeaders)
            conn.connect()
            return getServiceResponse(conn)
        } catch (e : IOException) {
            return PellelinApiResponse.createAsError(
                    PellelinApiResponseCode.NETWORK_ERROR,
                    PellelinApiError(e)
            )
        } finally {
            conn?.disconnect()
        }
    }

    @NonNull
    @Throws(IOException::class)
    fun openPostConnection(uri: Uri, postDataSizeByte: Int): HttpsURLConnection {
        val conn = openHttpsConnection(uri)
        conn.instanceFollowRedirects = true
        conn.connectTimeout = connectTimeoutMillis
        conn.readTimeout = readTimeoutMillis
        conn.requestMethod = HttpMethod.POST.name
        conn.doOutput = true
        conn.setRequestProperty("Accept-Encoding", "gzip")
        conn.setRequestProperty("User-Agent", userAgentGenerator.userAgent)
        conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
        // Content-Length is set from the byte count the caller passes in, so that count must match
        // the bytes actually written.
        conn.setRequestProperty("Content-Length", postDataSizeByte.toString())

        return conn
    }

    @NonNull
    @Throws(IOException::class)
    fun openConnectionWithJson(uri: Uri, postDataSizeByte: Int, method: HttpMethod): HttpsURLConnection {
        val conn = openHttpsConnection(uri)
        conn.instanceFollowRedirects = true
        conn.connectTimeout = connectTimeoutMillis
        conn.readTimeout = readTimeoutMillis
        conn.requestMethod = method.name
        conn.doOutput = true
        conn.setRequestProperty("Accept-Encoding", "gzip")
        conn.setRequestProperty("User-Agent", userAgentGenerator.userAgent)
        conn.setRequestProperty("Content-Type", "application/json")
        conn.setRequestProperty("Content-Length", postDataSizeByte.toString())

        return conn
    }

    @NonNull
    @Throws(IOException::class)
    fun openGetConnection(uri: Uri): HttpsURLConnection {
        val conn = openHttpsConnection(uri)
        Log.d(TAG, userAgentGenerator.userAgent)
        conn.instanceFollowRedirects = true
        conn.connectTimeout = connectTimeoutMillis
        conn.readTimeout = readTimeoutMillis
        conn.requestMethod = HttpMethod.GET.name
        conn.setRequestProperty("Accept-Encoding", "gzip")
        conn.setRequestProperty("User-Agent", userAgentGenerator.userAgent)

        return conn
    }

    @NonNull
    @Throws(IOException::class)
    fun openDeleteConnection(uri: Uri): HttpsURLConnection {
        val conn = openHttpsConnection(uri)
        conn.instanceFollowRedirects = true
        conn.connectTimeout = connectTimeoutMillis
        conn.readTimeout = readTimeoutMillis
        conn.requestMethod = HttpMethod.DELETE.name
        conn.setRequestProperty("Accept-Encoding", "gzip")
        conn.setRequestProperty("User-Agent", userAgentGenerator.userAgent)

        return conn
    }

    private fun openHttpsConnection(uri: Uri): HttpsURLConnection {
        Log.d(TAG, uri.toString())
        // openConnection only builds the connection object without any network I/O; an http URL
        // yields a plain HttpURLConnection and fails the type check below.
        val urlConnection = URL(uri.toString()).openConnection()
        if (urlConnection is HttpsURLConnection) {
            return urlConnection
        } else {
            throw IllegalArgumentException("The scheme of the server url must be https.$uri")
        }
    }

    fun setRequestHeaders(
            conn: HttpsURLConnection,
            requestHeaders: MutableMap<String, String>
    ) {
        // Caller headers are applied after the builder's defaults, and setRequestProperty replaces
        // an existing value, so a caller can override User-Agent or Content-Type.
        for (headerEntry in requestHeaders.entries) {
            conn.setRequestProperty(headerEntry.key, headerEntry.value)
        }
    }

    @NonNull
    @Throws(IOException::class)
    inline fun <reified T> getServiceResponse(conn: HttpsURLConnection): PellelinApiResponse<T> {
        // The response code is read outside the try, so an IOException here propagates to the
        // caller's catch and becomes a NETWORK_ERROR without the parse error code.
        val responseCode: Int = conn.responseCode
        try {
            Log.d(TAG, "Response Code: $responseCode")
            // Only 500 gets this early return; other server codes such as 503 go on to the parse
            // path and read the error stream.
            if (responseCode == 500) {
                return PellelinApiResponse.createAsError(
                        PellelinApiResponseCode.SERVER_ERROR,
                        PellelinApiError.createWithHttpResponseCode(
                                responseCode,
                                "Server Internal Error"
                        )
                )
            }
            // A 204 carries no body to parse, so it is returned as an error before Gson is
            // reached.
            if (responseCode == 204) {
                return PellelinApiResponse.createAsError(
                    PellelinApiResponseCode.SERVER_ERROR,
                    PellelinApiError.createWithHttpResponseCode(
                        responseCode,
                        "No Content"
                    )
                )
            }
            val inputStream: InputStream = getInputStreamFrom(conn)
            val reader: Reader = InputStreamReader(inputStream)
            // Gson receives only the raw class of T, so any type arguments of T are not passed to
            // it.
            val data = gson.fromJson(reader, T::class.java)
            return PellelinApiResponse.createAsSuccess(data)
        } catch (e: Exception) {
           if (e is IOException) {
                return PellelinApiResponse.createAsError(
                        PellelinApiResponseCode.NETWORK_ERROR,
                        PellelinApiError(
                                e,
                                PellelinApiError.ErrorCode.HTTP_RESPONSE_PARSE_ERROR
                        )
                )
           } else {
              return PellelinApiResponse.createAsError(
                      PellelinApiResponseCode.INTERNAL_ERROR,
                      PellelinApiError("Internal Server Error")
              )
           }
        }
    }

    fun getInputStreamFrom(conn: HttpsURLConnection): InputStream {
        val responseCode = conn.responseCode
        // Error responses carry their body in the error stream
        var inputStream =
                if (responseCode < 400)
                    // Codes under 400 read the normal stream; for example, 404 reads errorStream
                    // instead.
                    conn.inputStream
                else
                    conn.errorStream

        // The gzip wrapper is chosen from the response header, not from the Accept-Encoding that
        // was sent.
        if (isGzipUsed(conn)) {
            inputStream = GZIPInputStream(inputStream)
        }
        return inputStream
    }

    private fun isGzipUsed(conn: HttpsURLConnection): Boolean {
        // The header name is matched ignoring case; the status-line entry has a null key, which
        // compares as false here.
        val contentEncodings = conn.headerFields.entries.firstOrNull { it.key.equals("Content-Encoding", true) }?.value
        if (contentEncodings != null) {
            // Returns true if any listed encoding is gzip: ["gzip"] gives true, while ["br"] or a
            // missing header gives false.
            for (contentEncoding in contentEncodings) {
                if (contentEncoding.equals("gzip", ignoreCase = true)) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * The companion extends SingletonHolder with the constructor as its factory, taking a Context.
     */
    companion object : SingletonHolder<ServiceHttpClient, Context>(::ServiceHttpClient) {
        /**
         * Both the connect and read timeouts default to 10 * 1000 = 10000 ms, which is 10 seconds.
         */
        private const val DEFAULT_CONNECT_TIMEOUT_MILLIS = 10 * 1000
        private const val DEFAULT_READ_TIMEOUT_MILLIS = 10 * 1000
        val TAG = ServiceHttpClient::class.simpleName
        const val CORE_API_SERVER_BASE_URI = "https://staging-core.ads-sdk.example"
        const val TAGS_API_SERVER_BASE_URI = "https://staging-tags.ads-sdk.example/v1/b"
    }
}
