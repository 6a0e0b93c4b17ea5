// Stand-in for Firebase Analytics (no registry serves it): each event, with its parameters, is
// written to the Android log, as what it would upload.
package com.google.firebase.analytics

import android.content.Context
import android.os.Bundle
import android.util.Log

class FirebaseAnalytics private constructor() {
    fun logEvent(name: String, params: Bundle?) {
        // Non-string parameters come out as null here, since getString gives null for them;
        // Firebase Analytics also takes long and double values.
        val text = params?.keySet()?.sorted()?.joinToString { "$it=${params.getString(it)}" }
        Log.i("FirebaseAnalytics", "event $name {${text ?: ""}}")
    }

    companion object {
        private val instance = FirebaseAnalytics()

        fun getInstance(context: Context) = instance
    }
}
