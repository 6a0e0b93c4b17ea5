// Stand-in for Firebase Remote Config (no registry serves it). Its server side is an in-memory map
// of published values, which fetchAndActivate activates.
package com.google.firebase.remoteconfig

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.Firebase

class FirebaseRemoteConfigSettings(val minimumFetchIntervalInSeconds: Long, val fetchTimeoutInSeconds: Long) {
    class Builder {
        private var minimumFetchInterval = 43200L
        private var fetchTimeout = 60L

        fun setMinimumFetchIntervalInSeconds(seconds: Long) = apply { minimumFetchInterval = seconds }

        fun setFetchTimeoutInSeconds(seconds: Long) = apply { fetchTimeout = seconds }

        fun build() = FirebaseRemoteConfigSettings(minimumFetchInterval, fetchTimeout)
    }
}

class FirebaseRemoteConfig private constructor() {
    /** The server side: values published for this app, not yet fetched. */
    val published = HashMap<String, String>()
    private val active = HashMap<String, String>()
    private val defaults = HashMap<String, Any>()
    var settings = FirebaseRemoteConfigSettings.Builder().build()
        private set

    /**
     * Returns nothing here; Firebase returns a Task.
     */
    fun setConfigSettingsAsync(settings: FirebaseRemoteConfigSettings) { this.settings = settings }

    fun setDefaultsAsync(defaults: Map<String, Any>) {
        this.defaults.clear()
        this.defaults.putAll(defaults)
    }

    /** Activates what is published; the task's result tells whether the active values changed. */
    fun fetchAndActivate(): Task<Boolean> {
        // Settings are never consulted: each call activates at once, where Firebase serves cached
        // values until the minimum fetch interval has passed.
        val changed = active != published
        active.clear()
        active.putAll(published)
        return Tasks.forResult(changed)
    }

    fun getString(key: String) = active[key] ?: defaults[key]?.toString() ?: ""

    companion object {
        internal val instance = FirebaseRemoteConfig()
    }
}

val Firebase.remoteConfig: FirebaseRemoteConfig
    get() = FirebaseRemoteConfig.instance

fun remoteConfigSettings(init: FirebaseRemoteConfigSettings.Builder.() -> Unit) =
    FirebaseRemoteConfigSettings.Builder().apply(init).build()
