/*
 * Checks the wee_firebase_tool channel on a started MainActivity: Remote Config is fetched at
 * attach, Analytics events are logged with text values, getKey falls back to defaults and then to
 * an empty string, and unknown methods are only logged.
 */
package firebase.plugin

import android.os.Looper
import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.remoteConfig
import com.melsavio.rockid.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class FirebaseToolPluginTest {
    /**
     * Values published here must be set before start, because the fetch runs when the plugin
     * attaches.
     */
    private val remoteConfig = Firebase.remoteConfig

    private fun start() = Robolectric.buildActivity(MainActivity::class.java).setup().get().flutterEngine.dartExecutor

    private fun logged(tag: String) = ShadowLog.getLogsForTag(tag).map { it.msg }

    @Test
    fun remoteConfigIsFetchedAndActivatedAtAttach() {
        remoteConfig.published["welcome_text"] = "Find your rock"
        val messenger = start()
        // The fetch completes only once the main looper is idled; the FetchFBRM log then holds the
        // activation result.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("true"), logged("FetchFBRM"))
        assertEquals("Find your rock", messenger.send("wee_firebase_tool", "getKey", "welcome_text").result)
    }

    @Test
    fun logFirebaseEventLogsTheEventWithNoParameters() {
        val reply = start().send("wee_firebase_tool", "logFirebaseEvent", "open_camera")
        assertEquals(listOf("event open_camera {}"), logged("FirebaseAnalytics"))
        // Event logging never replies to Dart.
        assertFalse(reply.replied)
    }

    @Test
    fun logFirebaseEventDataLogsEachValueAsText() {
        start().send("wee_firebase_tool", "logFirebaseEventData", mapOf("event" to "scan", "data" to hashMapOf("rock" to "granite", "count" to 2)))
        // The integer 2 is logged as text, like every data value.
        assertEquals(listOf("event scan {count=2, rock=granite}"), logged("FirebaseAnalytics"))
    }

    @Test
    fun getKeyFallsBackToTheDefaultThenToEmpty() {
        val messenger = start()
        assertFalse(messenger.send("wee_firebase_tool", "setDefault", mapOf("scan_limit" to 3)).replied)
        assertEquals("3", messenger.send("wee_firebase_tool", "getKey", "scan_limit").result)
        // A key with neither a fetched value nor a default reads as an empty string.
        assertEquals("", messenger.send("wee_firebase_tool", "getKey", "unset_key").result)
    }

    @Test
    fun anUnknownMethodIsOnlyLogged() {
        val reply = start().send("wee_firebase_tool", "clearAll", null)
        // Unknown methods are logged under WeeFBPlugin and get no reply at all, not even
        // notImplemented.
        assertEquals(listOf("Not implement method clearAll"), logged("WeeFBPlugin"))
        assertFalse(reply.replied)
    }
}
