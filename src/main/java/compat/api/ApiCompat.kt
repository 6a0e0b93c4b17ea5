/*
 * Fails a Flutter method-channel result as EXCEPTION_NOT_SUPPORTED, reporting the current and
 * required Android API levels.
 */
package compat.api

import android.os.Build
import io.flutter.plugin.common.MethodChannel

fun MethodChannel.Result.reportUnsupportedApi(
    method: String,
    requiredApi: Int,
    debug: Map<String, String> = emptyMap()
) {
    val currentApi = Build.VERSION.SDK_INT
    // The details list puts "method" first, so a debug entry keyed "method" replaces it, because
    // later pairs win in mapOf.
    val debugInfo = listOf(
        "method" to method,
        *debug.toList().toTypedArray(),
    )

    error(
        "EXCEPTION_NOT_SUPPORTED",
        "Unsupported API. Current API: $currentApi | Required: $requiredApi",
        mapOf(*debugInfo.toTypedArray())
    )
}
