package firebase.plugin

import android.content.Context
import android.os.Bundle
import android.util.Log
import androidx.annotation.NonNull
import com.google.firebase.analytics.FirebaseAnalytics
import g8.j_2
import g8.k_2

class FirebaseToolPlugin: y7.a_2, k_2.c_2 {
  // / The MethodChannel that will the communication between Flutter and native Android
  // / This local reference serves to register the plugin with the Flutter Engine and unregister it
  // / when the Flutter Engine is detached from the Activity
  private lateinit var channel : k_2
  private lateinit var context: Context
  override fun onAttachedToEngine(@NonNull flutterPluginBinding: y7.a_2.b_2) {
    context = flutterPluginBinding.a()
    channel = k_2(flutterPluginBinding.b(), "wee_firebase_tool")
    channel.e(this)
    val remoteConfig = b6.a_2.a(y5.a_2.a)
    // remote config settings: two values, both 20 seconds
    remoteConfig.t(b6.a_2.b {
      e(20L)
      d(20L)
    })

    // Only a successful fetch is logged; a failure leaves nothing in the log and the active values
    // unchanged.
    var fetchTask = remoteConfig.fetchAndActivate()
    fetchTask.addOnCompleteListener { task ->
      if (task.isSuccessful) Log.e("FetchFBRM", task.result.toString())
    }
  }

  override fun onMethodCall(@NonNull call: j_2, @NonNull result: k_2.d_2) {
    when (call.a) {
      "logFirebaseEvent" -> {
        // The argument is the bare event name, logged with no parameters.
        val stringData = call.b as String
        val firebaseAnalytics = FirebaseAnalytics.getInstance(context)
        val param: Bundle? = null
        firebaseAnalytics.logEvent(stringData, param)
        return
      }
      "logFirebaseEventData" -> {
        val eventName = call.a<String>("event")!!
        // Keys must be strings or the cast throws; every value is stored as its toString text, so
        // numbers reach analytics as strings.
        val stringData = call.a<HashMap<*, *>>("data")!!
        val bundle = Bundle()
        stringData.entries.forEach { item ->
          bundle.putString(item.key as String, item.value.toString())
        }
        val firebaseAnalytics = FirebaseAnalytics.getInstance(context)
        firebaseAnalytics.logEvent(eventName, bundle)
        return
      }
      "setDefault" -> {
        val remoteConfig = b6.a_2.a(y5.a_2.a)
        // Unlike getKey, this branch and the logging branches send nothing back through result.
        remoteConfig.v(call.b as Map<String, Any>)
        return
      }
      "getKey" -> {
        Log.e("GetKeyFBB", call.b.toString())
        val remoteConfig = b6.a_2.a(y5.a_2.a)
        val stringKey = remoteConfig.getString(call.b as String)
        result.success(stringKey)
        return
      }
    }
    // Unknown method names are only logged; result gets no reply.
    Log.e("WeeFBPlugin", "Not implement method ${call.a}")
  }
  override fun onDetachedFromEngine(@NonNull binding: y7.a_2.b_2) {
    channel.e(null)
  }
}
