/*
 * Tests the photo_manager channel against TestMediaStore, a SQLite-backed provider registered
 * under the MediaStore authority. Queries need READ_MEDIA_IMAGES: with it they answer directly,
 * and without it the call waits for the permission prompt and is answered after the user's choice.
 * The image helper mirrors the rows the provider inserts.
 */
package photo.plugin

import android.Manifest
import android.content.ContentProvider
import android.content.ContentValues
import android.content.pm.PackageManager
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import android.provider.MediaStore
import com.melsavio.rockid.MainActivity
import com.melsavio.rockid.answerPermissionRequest
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import t0.b_2

/** The device's MediaStore images, in place: two albums, the newest image added last. */
class TestMediaStore : ContentProvider() {
    private lateinit var db: SQLiteDatabase

    override fun onCreate(): Boolean {
        // An in-memory database, built fresh each time the provider is created.
        db = SQLiteDatabase.create(null)
        db.execSQL("CREATE TABLE images (_id INTEGER PRIMARY KEY, _display_name TEXT, width INTEGER, height INTEGER, bucket_id TEXT, bucket_display_name TEXT, date_added INTEGER)")
        // Album 10 holds image 1 and album 20 holds images 2 to 4; date_added runs from 1001 to
        // 1004, which makes image 4 the newest.
        for ((id, album, albumName) in listOf(Triple(1, "10", "Beach"), Triple(2, "20", "Rocks"), Triple(3, "20", "Rocks"), Triple(4, "20", "Rocks"))) {
            db.insert("images", null, ContentValues().apply {
                // Sizes follow the id at 100 and 50 times it, matching the image helper.
                put("_id", id); put("_display_name", "img$id.jpg"); put("width", 100 * id); put("height", 50 * id)
                put("bucket_id", album); put("bucket_display_name", albumName); put("date_added", 1000 + id)
            })
        }
        return true
    }

    /**
     * Every uri reads the one images table, with the caller's projection, filter and sort.
     */
    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?, sortOrder: String?) =
        db.query("images", projection, selection, selectionArgs, null, null, sortOrder)

    override fun getType(uri: Uri): String? = null

    /**
     * Writes are not supported: nothing is inserted, deleted or updated.
     */
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?) = 0

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?) = 0
}

@RunWith(RobolectricTestRunner::class)
class PhotoManagerPluginTest {
    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    private val messenger = activity.flutterEngine.dartExecutor

    init {
        // Runs after the activity field is built but before any test sends a query.
        Robolectric.setupContentProvider(TestMediaStore::class.java, MediaStore.AUTHORITY)
    }

    private fun send(method: String, arguments: Any? = null) = messenger.send("com.fluttercandies/photo_manager", method, arguments)

    private fun grant() = shadowOf(activity.application).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)

    private fun image(id: Int) = mapOf("id" to "$id", "name" to "img$id.jpg", "width" to 100 * id, "height" to 50 * id)

    private fun userAnswers(granted: Boolean) = answerPermissionRequest(activity, Manifest.permission.READ_MEDIA_IMAGES, granted)

    @Test
    fun getAssetPathListGivesTheAlbumsNewestFirst() {
        grant()
        // Rocks comes first because it holds the newest image; the counts are 3 and 1.
        val albums = listOf(mapOf("id" to "20", "name" to "Rocks", "assetCount" to 3), mapOf("id" to "10", "name" to "Beach", "assetCount" to 1))
        assertEquals(albums, send("getAssetPathList").result)
    }

    @Test
    fun fetchPathPropertiesGivesTheAlbum() {
        grant()
        assertEquals(mapOf("id" to "10", "name" to "Beach", "assetCount" to 1), send("fetchPathProperties", mapOf("id" to "10")).result)
    }

    @Test
    fun getAssetListPagedGivesAPageOfTheAlbumNewestFirst() {
        grant()
        // Pages of two over the newest-first 4, 3, 2: page 0 is 4 and 3, and page 1 is 2.
        assertEquals(listOf(image(4), image(3)), send("getAssetListPaged", mapOf("id" to "20", "page" to 0, "size" to 2)).result)
        assertEquals(listOf(image(2)), send("getAssetListPaged", mapOf("id" to "20", "page" to 1, "size" to 2)).result)
    }

    @Test
    fun getAssetListRangeGivesTheImagesFromStartToEnd() {
        grant()
        // Start 1 skips image 4, and end 5 lies past the three images, so the range stops at 2.
        assertEquals(listOf(image(3), image(2)), send("getAssetListRange", mapOf("id" to "20", "start" to 1, "end" to 5)).result)
    }

    @Test
    fun withoutPermissionTheCallIsAnsweredAfterTheRequest() {
        // With no permission the call stays unanswered until the prompt is answered.
        val refused = send("getAssetPathList")
        assertFalse(refused.replied)
        userAnswers(granted = false)
        assertEquals("PERMISSION_DENIED", refused.errorCode)
        val granted = send("fetchPathProperties", mapOf("id" to "10"))
        // Once the permission is granted, the waiting call gets its normal result.
        userAnswers(granted = true)
        assertEquals(mapOf("id" to "10", "name" to "Beach", "assetCount" to 1), granted.result)
    }

    @Test
    fun anUnknownMethodIsNotImplemented() {
        // Unknown methods are answered as not implemented.
        assertTrue(send("deleteAll").notImplemented)
    }

    @Test
    fun afterARebindOnlyTheNewBindingHoldsTheListeners() {
        val plugin = activity.flutterEngine.plugins.filterIsInstance<PhotoManagerPlugin>().single()
        val newBinding = ActivityPluginBinding(activity)
        // Simulates a configuration change: detach, then attach to a new binding.
        plugin.onDetachedFromActivityForConfigChanges()
        plugin.onReattachedToActivityForConfigChanges(newBinding)
        val reply = send("getAssetPathList")
        val answer = arrayOf(Manifest.permission.READ_MEDIA_IMAGES) to intArrayOf(PackageManager.PERMISSION_GRANTED)
        // An answer routed through the activity with b_2's request code is expected to leave the
        // reply pending.
        activity.onRequestPermissionsResult(b_2.REQUEST_CODE, answer.first, answer.second)
        assertFalse(reply.replied)
        // Only the new binding's answer completes the call, with both albums.
        newBinding.onRequestPermissionsResult(b_2.REQUEST_CODE, answer.first, answer.second)
        assertEquals(2, (reply.result as List<*>).size)
    }
}
