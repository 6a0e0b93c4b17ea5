package photo.plugin

import g8.k_2
import g8.p_2
import p0.e
import z7.c_2

class PhotoManagerPlugin : y7.a_2, z7.a_2 {
    private var plugin: e? = null

    private var activityBinding: c_2? = null
    private var permissionsListener: p_2? = null

    private val permissionsUtils = t0.b_2()

    private fun bindActivity(binding: c_2) {
        // Unregister from the previous binding first, so a repeated bind never leaves the old
        // listeners attached.
        if (activityBinding != null)
            unbindActivity(activityBinding!!)
        activityBinding = binding
        plugin?.i(activityBinding!!.activity)
        registerPermissionsListener(binding)
    }

    private fun registerPermissionsListener(binding: c_2) {
        // A new listener is made for every bind; unbindActivity removes the previous one from its
        // own binding.
        permissionsListener = createPermissionsListener(permissionsUtils)
        binding.b(permissionsListener!!)
        plugin?.let {
            binding.a(it.j())
        }
    }

    private fun unbindActivity(binding: c_2) {
        if (permissionsListener != null) {
            binding.d(permissionsListener!!)
        }
        plugin?.let {
            binding.c(it.j())
        }
    }

    override fun onAttachedToActivity(binding: c_2) {
        this.bindActivity(binding)
    }

    override fun onAttachedToEngine(binding: y7.a_2.b_2) {
        plugin = e(
            binding.a(),
            binding.b(),
            null,
            permissionsUtils
        )
        registerChannel(plugin!!, binding.b())
    }

    override fun onDetachedFromActivity() {
        if (activityBinding != null)
            unbindActivity(activityBinding!!)
        plugin?.i(null)
        activityBinding = null
    }

    /**
     * Only the activity is cleared here; listeners stay until
     * onReattachedToActivityForConfigChanges rebinds and unbinds the old binding.
     */
    override fun onDetachedFromActivityForConfigChanges() {
        plugin?.i(null)
    }

    override fun onDetachedFromEngine(binding: y7.a_2.b_2) {
        plugin = null
    }

    override fun onReattachedToActivityForConfigChanges(binding: c_2) {
        bindActivity(binding)
    }

    companion object {
        fun createPermissionsListener(
            permissionsUtils: t0.b_2,
        ): p_2 {
            return p_2 { requestCode: Int, permissions: Array<out String>, grantResult: IntArray ->
                permissionsUtils.d(
                    requestCode,
                    permissions,
                    grantResult
                )
                // Returns false for every request code, after passing the result on.
                false
            }
        }

        fun registerChannel(plugin: e, messenger: g8.c_2) {
            k_2(messenger, "com.fluttercandies/photo_manager").e(plugin)
        }
    }
}
