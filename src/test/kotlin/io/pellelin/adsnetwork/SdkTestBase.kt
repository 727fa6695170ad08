/*
 * Base for the Robolectric SDK tests. Before each test it clears the shared instance of every
 * listed SingletonHolder companion by reflection, sets ANDROID_ID and starts AdServer; after each
 * test it closes the server. container, endpoint and inventory return live objects inside
 * server.data, so edits change the server's answers. awaitMain turns a callback into a return
 * value.
 */
package io.pellelin.adsnetwork

import android.app.Application
import android.os.Looper
import android.provider.Settings
import com.google.gson.JsonObject
import io.pellelin.adsnetwork.adserver.AdServer
import io.pellelin.adsnetwork.ads.AdRequest
import io.pellelin.adsnetwork.ads.AdSize
import io.pellelin.adsnetwork.ads.AdType
import io.pellelin.adsnetwork.ads.AdViewController
import io.pellelin.adsnetwork.api.BidRequestApiClient
import io.pellelin.adsnetwork.api.Result
import io.pellelin.adsnetwork.internal.CappingManager
import io.pellelin.adsnetwork.internal.PellelinAdsNetwork
import io.pellelin.adsnetwork.internal.ServiceHttpClient
import io.pellelin.adsnetwork.models.bid.ApplicationInfo
import io.pellelin.adsnetwork.models.bid.Bid
import io.pellelin.adsnetwork.models.bid.Device
import io.pellelin.adsnetwork.utils.SingletonHolder
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Each test: an app with fresh SDK instances, and the stand-in ad server with its data. */
@RunWith(RobolectricTestRunner::class)
abstract class SdkTestBase {
    protected val context: Application = RuntimeEnvironment.getApplication()
    protected lateinit var server: AdServer

    @Before
    fun startApp() {
        // The SDK keeps one instance of each of these for the life of the app; each test is a new app.
        val instance = SingletonHolder::class.java.getDeclaredField("instance").apply { isAccessible = true }
        // Clearing the private instance field makes the next getInstance build a new object with
        // this test's context and server data.
        listOf<SingletonHolder<*, *>>(AdViewController, BidRequestApiClient, ServiceHttpClient, PellelinAdsNetwork,
            CappingManager, Device, ApplicationInfo).forEach { instance.set(it, null) }
        // Set to test-android-id, which BatchTest checks as anonymousId and device id.
        Settings.Secure.putString(context.contentResolver, Settings.Secure.ANDROID_ID, "test-android-id")
        server = AdServer().start()
    }

    @After
    fun stopServer() = server.close()

    /**
     * A getter, so each access reads the current server data rather than a copy.
     */
    protected val container: JsonObject
        get() = server.data.getAsJsonObject("containers").getAsJsonObject("demo-container")

    protected fun endpoint(name: String): JsonObject = server.data.getAsJsonObject("endpoints").getAsJsonObject(name)

    /**
     * first throws NoSuchElementException if no inventory has that id.
     */
    protected fun inventory(id: Int): JsonObject =
        container.getAsJsonArray("inventories").map { it.asJsonObject }.first { it["id"].asInt == id }

    /** Starts a call and runs the main looper until its callback has run. */
    protected fun <T : Any> awaitMain(call: ((T) -> Unit) -> Unit): T {
        // T : Any means null can only mean the callback has not run yet.
        var result: T? = null
        call { result = it }
        val deadline = System.nanoTime() + 15_000_000_000L
        while (result == null && System.nanoTime() < deadline) {
            // idle runs the tasks queued on the main thread, where callbacks are delivered; the
            // sleep gives background threads time to post them.
            shadowOf(Looper.getMainLooper()).idle()
            if (result == null) Thread.sleep(5)
        }
        return result ?: throw AssertionError("No callback on the main thread")
    }

    /**
     * Unit 1 is the default; banner size and type are fixed.
     */
    protected fun requestBanner(unitId: Int = 1): Result<Bid> = awaitMain { callback ->
        AdViewController.getInstance(context).request(unitId, AdSize.BANNER, AdType.BANNER, AdRequest.Builder().build(), callback)
    }

    /**
     * Throws AssertionError with the result's text when it is an Error.
     */
    protected fun Result<Bid>.bid(): Bid = (this as? Result.Success)?.data ?: throw AssertionError("Not a bid: $this")

    /**
     * Casts without a check, so calling it on a Success throws ClassCastException.
     */
    protected fun Result<Bid>.errorMessage(): String? = (this as Result.Error).error.message
}
