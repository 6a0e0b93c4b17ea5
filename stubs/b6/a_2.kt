// Stand-in for Firebase Remote Config (no registry serves it), under the names the app uses. Its
// server side is an in-memory map of published values, which fetchAndActivate activates.
package b6

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class a_2 private constructor() {
    class Settings(val minimumFetchIntervalSeconds: Long, val fetchTimeoutSeconds: Long)

    class SettingsBuilder {
        private var minimumFetchIntervalSeconds = 43200L
        private var fetchTimeoutSeconds = 60L

        fun e(seconds: Long) { minimumFetchIntervalSeconds = seconds }

        fun d(seconds: Long) { fetchTimeoutSeconds = seconds }

        fun build() = Settings(minimumFetchIntervalSeconds, fetchTimeoutSeconds)
    }

    /** The server side: values published for this app, not yet fetched. */
    val published = HashMap<String, String>()
    private val active = HashMap<String, String>()
    private val defaults = HashMap<String, Any>()
    var settings = SettingsBuilder().build()
        private set

    fun t(settings: Settings) { this.settings = settings }

    fun v(defaults: Map<String, Any>) {
        this.defaults.clear()
        this.defaults.putAll(defaults)
    }

    /** Activates what is published; the task's result tells whether the active values changed. */
    fun fetchAndActivate(): Task<Boolean> {
        val changed = active != published
        active.clear()
        active.putAll(published)
        return Tasks.forResult(changed)
    }

    fun getString(key: String) = active[key] ?: defaults[key]?.toString() ?: ""

    companion object {
        private val configs = HashMap<y5.a_2, a_2>()

        fun a(app: y5.a_2) = configs.getOrPut(app) { a_2() }

        fun b(init: SettingsBuilder.() -> Unit) = SettingsBuilder().apply(init).build()
    }
}
