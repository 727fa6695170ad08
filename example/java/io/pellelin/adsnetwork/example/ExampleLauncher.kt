package io.pellelin.adsnetwork.example

import android.os.Looper
import android.provider.Settings
import io.pellelin.adsnetwork.adserver.AdServer
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Runs the example app on Robolectric, the Android host here, with the stand-in ad server.
 * Not a test of the suite: `mvn -q -Pexample test` runs it alone.
 */
@RunWith(RobolectricTestRunner::class)
class ExampleLauncher {
    @Test
    fun runExample() {
        AdServer().start().use { server ->
            // What a device has: an ANDROID_ID
            Settings.Secure.putString(RuntimeEnvironment.getApplication().contentResolver, Settings.Secure.ANDROID_ID, "example-device")
            val activity = Robolectric.buildActivity(ExampleActivity::class.java).setup().get()
            val deadline = System.nanoTime() + 30_000_000_000L
            while (!activity.done && System.nanoTime() < deadline) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(10)
            }
            // The tracking batches go out after the results: wait until they stop coming.
            var count = -1
            while (count != server.batches.size && System.nanoTime() < deadline) {
                count = server.batches.size
                Thread.sleep(1000)
            }
            assertTrue("The example did not finish", activity.done)
        }
    }
}
