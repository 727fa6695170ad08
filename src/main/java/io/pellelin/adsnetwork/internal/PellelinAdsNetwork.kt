package io.pellelin.adsnetwork.internal

import android.content.Context
import android.util.Log
import io.pellelin.adsnetwork.models.container.Container
import io.pellelin.adsnetwork.utils.SingletonHolder
import io.pellelin.adsnetwork.utils.UriUtils

/**
 * The SDK's setup: the container named in the app's manifest, loaded from the core API on first use.
 */
internal class PellelinAdsNetwork(private val context: Context) {
    companion object : SingletonHolder<PellelinAdsNetwork, Context>(::PellelinAdsNetwork) {
        private val TAG = PellelinAdsNetwork::class.simpleName
        private const val CONTAINER_PATH = "/v1/container"
    }

    /**
     * Loaded on the first read and kept; while it is null, each read tries again.
     */
    @get:Synchronized
    var container: Container? = null
        get() = field ?: loadContainer().also { field = it }
        private set

    private fun loadContainer(): Container? {
        val configuration = SdkConfigurationParser().parse(context) ?: run {
            Log.e(TAG, "No container id in the app's manifest meta-data")
            return null
        }
        val response = ServiceHttpClient.getInstance(context).get<Container>(
            UriUtils.buildUri(ServiceHttpClient.CORE_API_SERVER_BASE_URI + CONTAINER_PATH),
            mutableMapOf(),
            mutableMapOf("id" to configuration.containerId)
        )
        val container = response.responseData
        if (!response.isSuccess || container == null) {
            Log.e(TAG, "Container ${configuration.containerId} not loaded: ${response.error?.message}")
            return null
        }
        CappingManager.getInstance(context).config = container.capping
        return container
    }
}
