/*
 * Drives the wee_permission channel of a started MainActivity. Queries reply directly, while
 * permission requests reply nothing and report the answer later as a storagePermission or
 * cameraPermission event: 1 for granted, 0 for denied with the prompt still usable, and 2 for
 * denied for good. The answer helper sets the rationale flag and then calls
 * onRequestPermissionsResult, because that flag decides between 0 and 2.
 */
package permission.plugin

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.provider.Settings
import androidx.exifinterface.media.ExifInterface
import com.melsavio.rockid.MainActivity
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class PermissionPluginTest {
    /**
     * Each test instance builds its own activity, so grants and events never carry over between
     * tests.
     */
    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    private val messenger = activity.flutterEngine.dartExecutor
    private val storage = Manifest.permission.READ_MEDIA_IMAGES

    private fun send(method: String, arguments: Any? = null) = messenger.send("wee_permission", method, arguments)

    /**
     * Reads the events as method=arguments strings from the given activity's channel.
     */
    private fun events(on: MainActivity = activity) = on.flutterEngine.dartExecutor.sentToDart("wee_permission").map { "${it.method}=${it.arguments}" }

    /** The system's answer to a request, with or without the rationale still due. */
    private fun answer(requestCode: Int, permission: String, granted: Boolean, rationale: Boolean = false, on: MainActivity = activity) {
        // Set before the result is delivered, so the answer is judged with this rationale state.
        shadowOf(on.packageManager).setShouldShowRequestPermissionRationale(permission, rationale)
        val result = if (granted) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED
        on.onRequestPermissionsResult(requestCode, arrayOf(permission), intArrayOf(result))
    }

    @Test
    fun getWorkingDirGivesThePrivateDirWithATrailingSlash() {
        val reply = send("getWorkingDir", "photos")
        assertEquals(activity.getDir("photos", 0).absolutePath + "/", reply.result)
    }

    @Test
    fun checkStoragePermissionReadsTheMediaImagesPermission() {
        assertEquals(false, send("checkStoragePermission").result)
        shadowOf(activity.application).grantPermissions(storage)
        assertEquals(true, send("checkStoragePermission").result)
    }

    @Test
    fun requestStoragePermissionSendsTheAnswerAsAnEvent() {
        assertFalse(send("requestStoragePermission").replied)
        // The request's own code is reused below so that the answer reaches the plugin.
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(listOf(storage), request.requestedPermissions.toList())
        answer(request.requestCode, storage, granted = true)
        assertEquals(listOf("storagePermission=1"), events())
    }

    @Test
    fun checkCameraPermission() {
        assertEquals(false, send("checkCameraPermission").result)
        shadowOf(activity.application).grantPermissions(Manifest.permission.CAMERA)
        assertEquals(true, send("checkCameraPermission").result)
    }

    @Test
    fun requestCameraPermissionSendsTheAnswerAsAnEvent() {
        send("requestCameraPermission")
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.CAMERA), request.requestedPermissions.toList())
        answer(request.requestCode, Manifest.permission.CAMERA, granted = false, rationale = true)
        assertEquals(listOf("cameraPermission=0"), events())
    }

    @Test
    fun answersFollowTheGrantedDeniedAndDontAskAgainSequence() {
        // Storage requests use code 1996 and camera requests 1997; each pass checks one
        // permission, first on a fresh activity and then on the shared one.
        for ((code, permission, event) in listOf(Triple(1996, storage, "storagePermission"), Triple(1997, Manifest.permission.CAMERA, "cameraPermission"))) {
            val fresh = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            // With no earlier answer, a denial without the rationale counts as 2 every time.
            answer(code, permission, granted = false, on = fresh)
            answer(code, permission, granted = false, on = fresh)
            assertEquals(listOf("$event=2", "$event=2"), events(fresh))
            // Expected on the shared activity: a grant gives 1, a denial with the rationale 0, the
            // next denial without it still 0 because the previous answer had the rationale due,
            // and a further one 2.
            answer(code, permission, granted = true)
            answer(code, permission, granted = false, rationale = true)
            answer(code, permission, granted = false)
            answer(code, permission, granted = false)
            assertEquals(listOf("$event=1", "$event=0", "$event=0", "$event=2"), events())
            // Cleared so the camera pass sees only its own events.
            messenger.sentToDart("wee_permission").clear()
        }
    }

    @Test
    fun anInterruptedRequestIsSentAsDeniedWithThePromptStillAvailable() {
        // Empty arrays, as when a request is interrupted, read as denied with the prompt still
        // available.
        activity.onRequestPermissionsResult(1996, arrayOf(), intArrayOf())
        activity.onRequestPermissionsResult(1997, arrayOf(), intArrayOf())
        assertEquals(listOf("storagePermission=0", "cameraPermission=0"), events())
    }

    @Test
    fun otherRequestCodesAreNotHandled() {
        val plugin = activity.flutterEngine.plugins.filterIsInstance<PermissionPlugin>().single()
        // False tells the activity that the code is not the plugin's, and no event is sent.
        assertFalse(plugin.onRequestPermissionsResult(7, arrayOf(storage), intArrayOf(PackageManager.PERMISSION_GRANTED)))
        assertTrue(events().isEmpty())
    }

    @Test
    fun checkExifImageGivesTheRotationAngle() {
        val photo = File(activity.cacheDir, "photo.jpg")
        val angles = mapOf(
            ExifInterface.ORIENTATION_ROTATE_90 to 90, ExifInterface.ORIENTATION_ROTATE_180 to 180,
            ExifInterface.ORIENTATION_ROTATE_270 to 270, ExifInterface.ORIENTATION_NORMAL to 0,
        )
        for ((orientation, angle) in angles) {
            // A new 4 by 4 JPEG on each pass, so only this pass's orientation tag is read.
            ImageIO.write(BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "jpg", photo)
            ExifInterface(photo.path).apply { setAttribute(ExifInterface.TAG_ORIENTATION, "$orientation"); saveAttributes() }
            assertEquals(angle, send("checkExifImage", mapOf("path" to photo.path)).result)
        }
        // A missing file gives 0, the same as normal orientation.
        assertEquals(0, send("checkExifImage", mapOf("path" to File(activity.cacheDir, "none.jpg").path)).result)
    }

    @Test
    fun cleanFileInFolderDeletesAllButTheExceptedFiles() {
        val folder = File(activity.cacheDir, "trash").apply { mkdirs() }
        for (name in listOf("a.jpg", "keep.jpg")) File(folder, name).writeText(name)
        // The empty subfolder is removed along with a.jpg, while the non-empty full folder stays.
        File(folder, "empty").mkdir()
        File(folder, "full").mkdir()
        File(folder, "full/inner.jpg").writeText("inner")
        send("cleanFileInFolder", mapOf("folder" to folder.path, "excepts" to listOf("keep.jpg")))
        assertEquals(setOf("keep.jpg", "full"), folder.list()!!.toSet())
    }

    @Test
    fun cleanFileInFolderLogsAndSwallowsAMissingFolder() {
        val reply = send("cleanFileInFolder", mapOf("folder" to File(activity.cacheDir, "none").path, "excepts" to listOf<String>()))
        // A missing folder is only logged under Clean Folder, and no reply goes back.
        assertFalse(reply.replied)
        assertEquals(listOf("Error clean folder"), ShadowLog.getLogsForTag("Clean Folder").map { it.msg })
    }

    @Test
    fun openAppSettingOpensThisAppsDetails() {
        send("openAppSetting")
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, intent.action)
        // The settings screen opens for this app's package, in a new task.
        assertEquals("package:com.melsavio.rockid", intent.data.toString())
        assertTrue(intent.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0)
    }
}
