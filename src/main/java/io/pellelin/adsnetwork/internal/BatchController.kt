/*
 * addBatch returns at once and only launches a coroutine. That coroutine builds a Batch stamped
 * with the device's ANDROID_ID, a fresh message UUID and the current instant, and attaches a
 * BatchContext holding the configuration id and the caller's data. It then serializes the Batch
 * with Gson and posts it. A failed post or a thrown exception is logged and dropped; nothing is
 * retried, and the caller never learns the outcome.
 */
package io.pellelin.adsnetwork.internal

import android.content.Context
import android.provider.Settings
import android.util.Log
import com.google.gson.Gson
import io.pellelin.adsnetwork.models.batch.Batch
import io.pellelin.adsnetwork.models.batch.BatchContext
import io.pellelin.adsnetwork.models.batch.BatchType
import io.pellelin.adsnetwork.utils.UriUtils
import java.time.Instant
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * Sends each tracking event as a Batch to the tags API. The posts run one at a time, in the order
 * they were added, off the caller's path.
 */
internal class BatchController(
    private val context: Context,
    private val serviceHttpClient: ServiceHttpClient,
    private val gson: Gson
) {
    /**
     * limitedParallelism(1) runs at most one batch job at a time; SupervisorJob keeps a failing
     * child from cancelling the scope, so later batches still run.
     */
    private val scope = CoroutineScope(Dispatchers.IO.limitedParallelism(1) + SupervisorJob())

    /**
     * data becomes the context's adData; a bidRequest batch carries the bid request object, while
     * a bidWinner batch carries just the request id string.
     */
    fun addBatch(type: BatchType, configurationID: String, data: Any) {
        scope.launch {
            try {
                // type and name both take type.value; timestamp is Instant's ISO-8601 UTC text;
                // anonymousID is null if ANDROID_ID is unset.
                val batch = Batch(
                    writeKey = configurationID,
                    anonymousID = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID),
                    messageId = UUID.randomUUID().toString(),
                    type = type.value,
                    name = type.value,
                    timestamp = Instant.now().toString()
                )
                batch.context = BatchContext(context).also {
                    it.writeKey = configurationID
                    it.adData = data
                }
                // The call sends no extra headers, and the body is the batch as JSON text.
                val response = serviceHttpClient.postWithJson<Any>(
                    UriUtils.buildUri(ServiceHttpClient.TAGS_API_SERVER_BASE_URI),
                    mutableMapOf(),
                    gson.toJson(batch)
                )
                if (!response.isSuccess) Log.e(TAG, "${type.value} batch not sent: ${response.error?.message}")
            } catch (e: Exception) {
                Log.e(TAG, "${type.value} batch not sent", e)
            }
        }
    }

    companion object {
        private val TAG = BatchController::class.simpleName
    }
}
