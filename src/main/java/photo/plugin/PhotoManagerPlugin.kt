/*
 * Wires a photo_manager handler into the Flutter plugin lifecycle. On engine attach it builds the
 * handler from the application context, the messenger and a shared permissions helper, then
 * registers it on the "com.fluttercandies/photo_manager" channel. Each activity bind passes the
 * activity to the handler and registers two listeners on the binding: a permission-result listener
 * that forwards to the shared helper, and the handler's activity-result listener. A rebind first
 * removes both listeners from the previous binding. Full detach removes them and clears the
 * handler's activity.
 */
package photo.plugin

import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.activity.ActivityAware
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.PluginRegistry.RequestPermissionsResultListener
import p0.e
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding

class PhotoManagerPlugin : FlutterPlugin, ActivityAware {
    private var plugin: e? = null

    private var activityBinding: ActivityPluginBinding? = null
    private var permissionsListener: RequestPermissionsResultListener? = null

    /**
     * The same helper instance goes to the handler created in onAttachedToEngine and to every
     * permission listener created on bind.
     */
    private val permissionsUtils = t0.b_2()

    private fun bindActivity(binding: ActivityPluginBinding) {
        // Listeners are unregistered from the previous binding first, so a rebind does not leave
        // them registered twice.
        if (activityBinding != null)
            unbindActivity(activityBinding!!)
        activityBinding = binding
        plugin?.i(activityBinding!!.activity)
        registerPermissionsListener(binding)
    }

    private fun registerPermissionsListener(binding: ActivityPluginBinding) {
        // A fresh listener is created on each bind. The reference is kept so that unbindActivity
        // removes exactly this instance.
        permissionsListener = createPermissionsListener(permissionsUtils)
        binding.addRequestPermissionsResultListener(permissionsListener!!)
        // This is skipped while plugin is null, that is before engine attach or after engine
        // detach.
        plugin?.let {
            binding.addActivityResultListener(it.j())
        }
    }

    private fun unbindActivity(binding: ActivityPluginBinding) {
        if (permissionsListener != null) {
            binding.removeRequestPermissionsResultListener(permissionsListener!!)
        }
        plugin?.let {
            binding.removeActivityResultListener(it.j())
        }
    }

    override fun onAttachedToActivity(binding: ActivityPluginBinding) {
        this.bindActivity(binding)
    }

    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        plugin = e(
            binding.applicationContext,
            binding.binaryMessenger,
            null,
            permissionsUtils
        )
        registerChannel(plugin!!, binding.binaryMessenger)
    }

    override fun onDetachedFromActivity() {
        if (activityBinding != null)
            unbindActivity(activityBinding!!)
        // Only a full detach also drops listeners and the binding. A config-change detach just
        // calls plugin?.i(null).
        plugin?.i(null)
        activityBinding = null
    }

    /**
     * Listeners stay on the old binding here. bindActivity on reattach removes them from it before
     * registering on the new binding.
     */
    override fun onDetachedFromActivityForConfigChanges() {
        plugin?.i(null)
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        // Once plugin is null, the later activity callbacks skip every plugin?. call.
        plugin = null
    }

    override fun onReattachedToActivityForConfigChanges(binding: ActivityPluginBinding) {
        bindActivity(binding)
    }

    companion object {
        fun createPermissionsListener(
            permissionsUtils: t0.b_2,
        ): RequestPermissionsResultListener {
            return RequestPermissionsResultListener { requestCode: Int, permissions: Array<out String>, grantResult: IntArray ->
                permissionsUtils.d(
                    requestCode,
                    permissions,
                    grantResult
                )
                // Returning false marks the result as not consumed, so other registered permission
                // listeners still receive it.
                false
            }
        }

        fun registerChannel(plugin: e, messenger: BinaryMessenger) {
            // The channel object is not stored. The messenger keeps the handler registered under
            // this channel name.
            MethodChannel(messenger, "com.fluttercandies/photo_manager").setMethodCallHandler(plugin)
        }
    }
}
