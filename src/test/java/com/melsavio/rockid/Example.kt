/*
 * Runs the app's native side under Robolectric and drives every registered channel through a
 * scripted session, printing each reply and each message the plugins send back to Dart. Permission
 * prompts are answered through answerPermissionRequest, and the main looper is idled so
 * asynchronous Firebase work reaches the log before it is printed.
 */
package com.melsavio.rockid

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

/** The system's answer to the activity's last permission request, as the permission screen gives it. */
fun answerPermissionRequest(activity: Activity, permission: String, granted: Boolean) {
    // Completes the activity last started for result with the names and results extras the system
    // permission screen returns; one name is paired with one result, and the permission should be
    // the one requested.
    shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent()
        .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", arrayOf(permission))
        .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", intArrayOf(if (granted) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED)))
}

/**
 * The README's example: starts MainActivity and, as the app's Dart side would, calls each channel
 * that it registers, printing every reply and every call that the plugins send back.
 */
@RunWith(RobolectricTestRunner::class)
class Example {
    @Test
    fun run() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val messenger = activity.flutterEngine.dartExecutor
        val replies = ArrayList<Any>()
        // Prints and then clears the channel's outgoing messages, so each call shows only what it
        // caused.
        fun sentBack(channel: String) {
            messenger.sentToDart(channel).forEach { println("  $channel sent back: $it") }
            messenger.sentToDart(channel).clear()
        }
        fun call(channel: String, method: String, arguments: Any? = null) {
            val reply = messenger.send(channel, method, arguments)
            println("$channel.$method($arguments) -> $reply")
            sentBack(channel)
            // Replies are kept because some are completed only after the user answers; userAnswers
            // prints the last one again.
            replies.add(reply)
        }
        fun userAnswers(channel: String, permission: String, granted: Boolean) {
            println("  (the user ${if (granted) "grants" else "denies"} $permission)")
            answerPermissionRequest(activity, permission, granted)
            sentBack(channel)
            println("  reply now: ${replies.last()}")
        }

        call("wee_permission", "getWorkingDir", "photos")
        call("wee_permission", "checkStoragePermission")
        call("wee_permission", "requestStoragePermission")
        userAnswers("wee_permission", "android.permission.READ_MEDIA_IMAGES", granted = true)
        call("wee_permission", "checkCameraPermission")
        call("wee_permission", "requestCameraPermission")
        userAnswers("wee_permission", "android.permission.CAMERA", granted = false)
        // A path with no file behind it, to show the reply for a missing image.
        call("wee_permission", "checkExifImage", mapOf("path" to activity.cacheDir.path + "/none.jpg"))
        call("wee_permission", "cleanFileInFolder", mapOf("folder" to activity.cacheDir.path, "excepts" to listOf<String>()))
        call("wee_permission", "openAppSetting")
        println("  started: ${shadowOf(activity).nextStartedActivity}")

        call("wee_firebase_tool", "logFirebaseEvent", "open_camera")
        call("wee_firebase_tool", "logFirebaseEventData", mapOf("event" to "scan", "data" to hashMapOf("rock" to "granite")))
        call("wee_firebase_tool", "setDefault", mapOf("scan_limit" to 3))
        call("wee_firebase_tool", "getKey", "scan_limit")
        call("wee_firebase_tool", "clearAll")
        // Lets queued main-thread work, such as the Remote Config fetch, finish before the logs
        // are read.
        shadowOf(Looper.getMainLooper()).idle()
        ShadowLog.getLogs().filter { it.tag in setOf("FetchFBRM", "FirebaseAnalytics", "WeeFBPlugin") }.forEach { println("  log ${it.tag}: ${it.msg}") }

        // Without the media permission this call waits for the prompt that the next line answers.
        call("com.fluttercandies/photo_manager", "getAssetPathList")
        userAnswers("com.fluttercandies/photo_manager", "android.permission.READ_MEDIA_IMAGES", granted = true)

        call("wee_subscription", "initSubProIds", mapOf("sub" to listOf("pro_month"), "prod" to listOf("pro_life")))
        // Billing cannot connect under Robolectric, so no product is cached and the purchase ends
        // in an error result.
        call("wee_subscription", "buyProduct", "pro_month")
    }
}
