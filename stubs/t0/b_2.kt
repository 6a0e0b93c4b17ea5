// Stand-in for the photo library's permission helper (no registry serves the library), under the
// name the app uses: asks for the media read permission and hands the answer to whoever asked.
package t0

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

class b_2 {
    private val waiting = ArrayList<(Boolean) -> Unit>()

    private val permission: String
        get() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) Manifest.permission.READ_MEDIA_IMAGES else Manifest.permission.READ_EXTERNAL_STORAGE

    fun isGranted(context: Context) =
        ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED

    /** Asks through activity, once for all callers waiting at the same time. */
    fun request(activity: Activity, onResult: (Boolean) -> Unit) {
        waiting.add(onResult)
        if (waiting.size == 1) ActivityCompat.requestPermissions(activity, arrayOf(permission), REQUEST_CODE)
    }

    /** The answer to a permission request; answers to other requests are ignored. */
    fun d(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        if (requestCode != REQUEST_CODE) return
        val granted = grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED
        val answered = ArrayList(waiting)
        waiting.clear()
        answered.forEach { it(granted) }
    }

    companion object {
        const val REQUEST_CODE = 3001
    }
}
