/*
 * Checks the error a reply gets from reportUnsupportedApi: the not-supported code, a message with
 * the current and required API levels, and the call's arguments as details.
 */
package compat.api

import io.flutter.plugin.common.BinaryMessenger
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ApiCompatTest {
    @Test
    fun reportUnsupportedApiAnswersAnErrorWhoseDebugMethodWins() {
        val reply = BinaryMessenger.Reply()
        // The details keep the arguments' own method entry, debug, and not the method name passed
        // first.
        reply.reportUnsupportedApi("getAssetListPaged", 36, mapOf("method" to "debug", "page" to "2"))
        assertEquals("EXCEPTION_NOT_SUPPORTED", reply.errorCode)
        assertEquals("Unsupported API. Current API: 35 | Required: 36", reply.errorMessage)
        assertEquals(mapOf("method" to "debug", "page" to "2"), reply.errorDetails)
    }
}
