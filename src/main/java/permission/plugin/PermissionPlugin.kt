/*
 * Serves the "wee_permission" channel for an attached FlutterActivity. It checks and requests
 * storage and camera permissions, reads the EXIF rotation of a photo, deletes files in a folder
 * and opens this app's settings page. Check calls reply through result. Request calls only start
 * the system prompt, and onRequestPermissionsResult later pushes a 0, 1 or 2 code back over the
 * same channel. Per-permission asked and rationale flags carry state between results within one
 * instance. Most handlers use activity with !!, so they need an attached activity.
 */
package permission.plugin

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS
import android.util.Log
import androidx.annotation.NonNull
import androidx.annotation.RequiresApi
import androidx.core.content.ContextCompat
import androidx.exifinterface.media.ExifInterface
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.PluginRegistry
import io.flutter.embedding.android.FlutterActivity
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.activity.ActivityAware
import java.io.File
import java.io.IOException
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding

class PermissionPlugin: FlutterPlugin, MethodChannel.MethodCallHandler, ActivityAware, PluginRegistry.RequestPermissionsResultListener {
  private lateinit var channel : MethodChannel
  /**
   * Set while an activity is attached and cleared on detach. Handlers that use it with !! throw
   * when no activity is attached.
   */
  private var activity: FlutterActivity? = null
  private var activityBinding: ActivityPluginBinding? = null

  /**
   * The request codes separate storage results from camera results in onRequestPermissionsResult.
   */
  private val storageRequestCode: Int = 1996
  /**
   * The asked flag becomes true after the first non-empty result. The rationale flag marks that
   * the no-rationale case has already been consumed.
   */
  private var storageAsked: Boolean = false
  private var storageRationaleShown: Boolean = false
  private val cameraRequestCode: Int = 1997
  private var cameraAsked: Boolean = false
  private var cameraRationaleShown: Boolean = false

  override fun onAttachedToActivity(binding: ActivityPluginBinding) {
    // The host activity must be a FlutterActivity. Any other activity type makes this cast throw
    // ClassCastException.
    activity = binding.activity as FlutterActivity
    activityBinding = binding
    binding.addRequestPermissionsResultListener(this)
  }
  override fun onAttachedToEngine(@NonNull flutterPluginBinding: FlutterPlugin.FlutterPluginBinding) {
    channel = MethodChannel(flutterPluginBinding.binaryMessenger, "wee_permission")
    channel.setMethodCallHandler(this)
  }
  override fun onDetachedFromEngine(@NonNull binding: FlutterPlugin.FlutterPluginBinding) {
    channel.setMethodCallHandler(null)
  }

  /**
   * Activity.requestPermissions and shouldShowRequestPermissionRationale need API 23.
   */
  @RequiresApi(Build.VERSION_CODES.M)
  override fun onMethodCall(@NonNull call: MethodCall, @NonNull result: MethodChannel.Result) {
    when (call.method) {
      "getWorkingDir" -> {
        val option = call.arguments as String
        // getDir creates the private directory if it is missing. The trailing slash lets callers
        // append file names directly.
        val dirPath = activity!!.getDir(option, Context.MODE_PRIVATE).absolutePath
        result.success("$dirPath/")
        return
      }
      "checkStoragePermission" -> {
        val permissionCode =
                when {
                  // From API 33, storage is checked as READ_MEDIA_IMAGES, written as a string
                  // literal. Earlier versions check WRITE_EXTERNAL_STORAGE.
                  Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU -> Manifest.permission.WRITE_EXTERNAL_STORAGE
                  else -> "android.permission.READ_MEDIA_IMAGES"
                }
        val isGranted = ContextCompat.checkSelfPermission(activity!!, permissionCode) == PackageManager.PERMISSION_GRANTED
        result.success(isGranted)
        return
      }
      "requestStoragePermission" -> {
        val permissionCode = when {
          Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU -> Manifest.permission.WRITE_EXTERNAL_STORAGE
          else -> "android.permission.READ_MEDIA_IMAGES"
        }
        // The outcome reaches Dart later, as a "storagePermission" channel call from
        // onRequestPermissionsResult, not through result.
        activity!!
                .requestPermissions(arrayOf(permissionCode), storageRequestCode)
        return
      }
      "checkCameraPermission" -> {
        val permissionCode = Manifest.permission.CAMERA
        val isGranted = ContextCompat.checkSelfPermission(activity!!, permissionCode) == PackageManager.PERMISSION_GRANTED
        result.success(isGranted)
        return
      }
      "requestCameraPermission" -> {
        val permissionCode = Manifest.permission.CAMERA
        // As with storage, the outcome comes back later as a "cameraPermission" channel call.
        activity!!
                .requestPermissions(arrayOf(permissionCode), cameraRequestCode)
        return
      }
      "checkExifImage" -> {
        val path = call.argument<String>("path")!!
        // The angle is one of 0, 90, 180 or 270 degrees.
        val angle = getExifRotation(path)
        result.success(angle)
        return
      }
      "cleanFileInFolder" -> {
        try {
          val path = call.argument<String>("folder")!!
          val excepts = call.argument<List<String>>("excepts")!!
          val pathDirectory = File(path)
          // listFiles yields null for a missing path or a non-directory. The resulting exception
          // is caught below and only logged.
          val files = pathDirectory.listFiles()
          Log.e("CleanTrash", "Folder has ${files.size} files")
          for (file in files) {
            // Entries in excepts match bare file names, not paths. File.delete fails on non-empty
            // subdirectories, and its return value is ignored.
            if (!excepts.contains(file.name)) {
              file.delete()
            }
          }
        } catch (e: Exception) {
          Log.e("Clean Folder", "Error clean folder")
          e.printStackTrace()
        }
        return
      }
      "openAppSetting" -> {
        val intent = android.content.Intent(ACTION_APPLICATION_DETAILS_SETTINGS).apply {
          // NEW_TASK lets the settings screen start from this context. The package: URI selects
          // this app's details page.
          addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
          data = Uri.fromParts("package", activity!!.packageName, null)
        }
        activity!!.startActivity(intent)
        return
      }
    }
  }

  @RequiresApi(Build.VERSION_CODES.M)
  override fun onRequestPermissionsResult(
    requestCode: Int,
    permissions: Array<String>,
    grantResults: IntArray
  ): Boolean {
    // Sent values: 1 granted, 0 denied with the system prompt still available, 2 otherwise. When
    // no rationale is due, the first result of the instance gives 2; a later one gives 0 once,
    // then 2.
    // An interrupted request gives empty arrays, and is sent as 0: the system prompt is still
    // available.
    if (requestCode == cameraRequestCode) {
      // An interrupted request leaves the asked and rationale flags unchanged.
      if (grantResults.isEmpty()) {
        channel.invokeMethod("cameraPermission", 0)
        return true
      }
      val granted = grantResults[0] == PackageManager.PERMISSION_GRANTED
      var value: Int = 2
      if (granted) {
        value = 1
      } else {
        // Suppose the first denial has a rationale due: it sends 0 and leaves the flag unset. A
        // next denial with no rationale sends 0 and sets the flag, and any denial after that sends
        // 2. If instead the first denial has no rationale, it sets the flag at once and sends 2.
        val dontRequest = !activity!!.shouldShowRequestPermissionRationale(permissions[0]);
        if (dontRequest) {
          if (!cameraAsked) {
            cameraRationaleShown = true
          } else {
            if (!cameraRationaleShown) {
              cameraRationaleShown = true
              value = 0
            }
          }
        } else {
          value = 0
        }
      }
      channel.invokeMethod("cameraPermission", value)
      // The asked flag is set only after sending, so the value above is computed with this result
      // still counted as the first.
      cameraAsked = true
    } else if (requestCode == storageRequestCode) {
      if (grantResults.isEmpty()) {
        channel.invokeMethod("storagePermission", 0)
        return true
      }
      val granted = grantResults[0] == PackageManager.PERMISSION_GRANTED
      var value: Int = 2
      if (granted) {
        value = 1
      } else {
        val dontRequest = !activity!!.shouldShowRequestPermissionRationale(permissions[0]);
        if (dontRequest) {
          if (!storageAsked) {
            storageRationaleShown = true
          } else {
            if (!storageRationaleShown) {
              storageRationaleShown = true
              value = 0
            }
          }
        } else {
          value = 0
        }
      }
      channel.invokeMethod("storagePermission", value)
      storageAsked = true
    } else {
      // Returning false leaves other request codes to other listeners.
      return false
    }
    return true
  }

  // Exif: Check photo orientation
  fun getExifRotation(photoPath: String): Int {
    var rotate = 0
    try {
      val exifInterface = ExifInterface(photoPath)
      val orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED)
      when (orientation) {
        ExifInterface.ORIENTATION_ROTATE_270 -> {
          rotate = 270
        }

        ExifInterface.ORIENTATION_ROTATE_180 -> {
          rotate = 180
        }

        ExifInterface.ORIENTATION_ROTATE_90 -> {
          rotate = 90
        }

        ExifInterface.ORIENTATION_NORMAL -> {}
        ExifInterface.ORIENTATION_UNDEFINED -> {}
      }
    } catch (e: IOException) {
      e.printStackTrace()
    }
    return rotate
  }

  override fun onDetachedFromActivity() {
    // Unregistering here keeps a later attach from adding a second copy of this listener.
    activityBinding?.removeRequestPermissionsResultListener(this)
    activityBinding = null
    activity = null
  }

  /**
   * The activity reference is kept during a configuration change and replaced by
   * onReattachedToActivityForConfigChanges.
   */
  override fun onDetachedFromActivityForConfigChanges() {
  }

  override fun onReattachedToActivityForConfigChanges(binding: ActivityPluginBinding) {
    activity = binding.activity as FlutterActivity
    activityBinding = binding
    binding.addRequestPermissionsResultListener(this)
  }
}
