/*
 * Registers the channel "wee_firebase_tool" on engine attach, sets Remote Config to a 20-second
 * fetch interval and timeout, and starts one fetch-and-activate in the background. Channel calls
 * then go to two places. One path logs Firebase Analytics events, either bare or with string
 * parameters. The other sets Remote Config defaults or reads string values by key. The application
 * context is stored before the handler is registered, and the Analytics calls depend on it.
 */
package firebase.plugin

import android.content.Context
import android.os.Bundle
import android.util.Log
import androidx.annotation.NonNull
import com.google.firebase.Firebase
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.remoteconfig.remoteConfig
import com.google.firebase.remoteconfig.remoteConfigSettings
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

class FirebaseToolPlugin: FlutterPlugin, MethodChannel.MethodCallHandler {
  // / The MethodChannel that will the communication between Flutter and native Android
  // / This local reference serves to register the plugin with the Flutter Engine and unregister it
  // / when the Flutter Engine is detached from the Activity
  private lateinit var channel : MethodChannel
  /**
   * Assigned before setMethodCallHandler, so every channel call finds it initialised.
   */
  private lateinit var context: Context
  override fun onAttachedToEngine(@NonNull flutterPluginBinding: FlutterPlugin.FlutterPluginBinding) {
    context = flutterPluginBinding.applicationContext
    channel = MethodChannel(flutterPluginBinding.binaryMessenger, "wee_firebase_tool")
    channel.setMethodCallHandler(this)
    val remoteConfig = Firebase.remoteConfig
    // remote config settings: two values, both 20 seconds
    remoteConfig.setConfigSettingsAsync(remoteConfigSettings {
      // Fetched values within this 20-second window are served from the cache rather than fetched
      // again.
      setMinimumFetchIntervalInSeconds(20L)
      setFetchTimeoutInSeconds(20L)
    })

    // The fetch is asynchronous, so a getKey call that arrives before it completes reads defaults
    // or previously activated values.
    var fetchTask = remoteConfig.fetchAndActivate()
    // The task's Boolean result is true when newly fetched values were activated. Failed fetches
    // are not logged.
    fetchTask.addOnCompleteListener { task ->
      if (task.isSuccessful) Log.e("FetchFBRM", task.result.toString())
    }
  }

  override fun onMethodCall(@NonNull call: MethodCall, @NonNull result: MethodChannel.Result) {
    when (call.method) {
      "logFirebaseEvent" -> {
        // The argument is the event name itself, and the event is logged without parameters.
        val stringData = call.arguments as String
        val firebaseAnalytics = FirebaseAnalytics.getInstance(context)
        val param: Bundle? = null
        firebaseAnalytics.logEvent(stringData, param)
        return
      }
      "logFirebaseEventData" -> {
        // Both "event" and "data" are required, and the !! operator throws when either one is
        // missing.
        val eventName = call.argument<String>("event")!!
        // Each value is converted with toString(), so numbers and booleans reach Analytics as
        // text. A key that is not a String throws ClassCastException.
        val stringData = call.argument<HashMap<*, *>>("data")!!
        val bundle = Bundle()
        stringData.entries.forEach { item ->
          bundle.putString(item.key as String, item.value.toString())
        }
        val firebaseAnalytics = FirebaseAnalytics.getInstance(context)
        firebaseAnalytics.logEvent(eventName, bundle)
        return
      }
      "setDefault" -> {
        val remoteConfig = Firebase.remoteConfig
        // This is an unchecked cast, so the argument must be a map from key to default value. The
        // defaults are applied asynchronously.
        remoteConfig.setDefaultsAsync(call.arguments as Map<String, Any>)
        return
      }
      "getKey" -> {
        Log.e("GetKeyFBB", call.arguments.toString())
        val remoteConfig = Firebase.remoteConfig
        // Returns the active value for the key, or the configured default when no fetched value
        // exists.
        val stringKey = remoteConfig.getString(call.arguments as String)
        result.success(stringKey)
        return
      }
    }
    Log.e("WeeFBPlugin", "Not implement method ${call.method}")
  }
  override fun onDetachedFromEngine(@NonNull binding: FlutterPlugin.FlutterPluginBinding) {
    // With the handler cleared, the channel no longer routes calls to this instance.
    channel.setMethodCallHandler(null)
  }
}
