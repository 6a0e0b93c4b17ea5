// Stand-in for the photo library's channel handler (no registry serves the library), under the
// name the app uses: answers the asset methods from the device's MediaStore images, behind the
// media read permission.
package p0

import android.app.Activity
import android.content.Context
import android.provider.MediaStore
import android.provider.MediaStore.MediaColumns
import asset.paths.AssetMethods
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.PluginRegistry
import t0.b_2

/**
 * Answers only the listed asset method names, and only once the media read permission is held,
 * asking through the current activity otherwise and failing when none is set. Albums group
 * MediaStore images by bucket, newest first, with per-album counts. Paged calls become an offset
 * and count (page 2, size 10 reads cursor positions 20 to 29), and other calls read end minus
 * start images from start.
 */
class e(
    private val context: Context,
    messenger: BinaryMessenger,
    private var activity: Activity?,
    private val permissionsUtils: b_2,
) : MethodChannel.MethodCallHandler {
    // It starts no activity, so it has no activity result to handle.
    private val activityResultListener = PluginRegistry.ActivityResultListener { _, _, _ -> false }

    fun i(activity: Activity?) {
        this.activity = activity
    }

    fun j(): PluginRegistry.ActivityResultListener = activityResultListener

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        if (call.method !in AssetMethods.getMethodNames()) return result.notImplemented()
        if (permissionsUtils.isGranted(context)) return result.success(answer(call))
        val activity = activity ?: return result.error("NO_ACTIVITY", "No activity to ask for the permission", null)
        permissionsUtils.request(activity) { granted ->
            if (granted) result.success(answer(call)) else result.error("PERMISSION_DENIED", "Media read permission refused", null)
        }
    }

    private fun answer(call: MethodCall): Any? {
        val albumId = call.argument<String>("id")
        return when (call.method) {
            "getAssetPathList" -> albums()
            "fetchPathProperties" -> albums().firstOrNull { it["id"] == albumId }
            "getAssetListPaged" -> {
                val size = call.argument<Int>("size")!!
                images(albumId!!, call.argument<Int>("page")!! * size, size)
            }
            else -> {
                val start = call.argument<Int>("start")!!
                images(albumId!!, start, call.argument<Int>("end")!! - start)
            }
        }
    }

    private fun query(projection: Array<String>, selection: String?, selectionArgs: Array<String>?) =
        context.contentResolver.query(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, selection, selectionArgs,
            "${MediaColumns.DATE_ADDED} DESC"
        )

    /** The albums by bucket, the one with the newest image first. */
    private fun albums(): List<Map<String, Any>> {
        val albums = LinkedHashMap<String, MutableMap<String, Any>>()
        query(arrayOf(MediaColumns.BUCKET_ID, MediaColumns.BUCKET_DISPLAY_NAME), null, null)?.use { cursor ->
            while (cursor.moveToNext()) {
                val id = cursor.getString(0)
                val album = albums.getOrPut(id) { mutableMapOf("id" to id, "name" to (cursor.getString(1) ?: ""), "assetCount" to 0) }
                album["assetCount"] = album["assetCount"] as Int + 1
            }
        }
        return albums.values.toList()
    }

    /** Up to count images of the album, newest first, from offset on. */
    private fun images(albumId: String, offset: Int, count: Int): List<Map<String, Any>> {
        val images = ArrayList<Map<String, Any>>()
        val projection = arrayOf(MediaColumns._ID, MediaColumns.DISPLAY_NAME, MediaColumns.WIDTH, MediaColumns.HEIGHT)
        query(projection, "${MediaColumns.BUCKET_ID} = ?", arrayOf(albumId))?.use { cursor ->
            while (images.size < count && cursor.moveToPosition(offset + images.size)) {
                images.add(mapOf("id" to cursor.getString(0), "name" to cursor.getString(1), "width" to cursor.getInt(2), "height" to cursor.getInt(3)))
            }
        }
        return images
    }
}
