/*
 * Hosts the Flutter UI and, after the default plugin registration, adds four native plugins to the
 * engine; the tests reach them as the wee_permission, wee_firebase_tool, wee_subscription and
 * photo_manager channels.
 */
package com.melsavio.rockid

import firebase.plugin.FirebaseToolPlugin
import io.flutter.embedding.android.FlutterActivity
import io.flutter.embedding.engine.FlutterEngine
import permission.plugin.PermissionPlugin
import photo.plugin.PhotoManagerPlugin
import subscription.SubscriptionPlugin

class MainActivity : FlutterActivity() {
    override fun configureFlutterEngine(flutterEngine: FlutterEngine) {
        super.configureFlutterEngine(flutterEngine)
        flutterEngine.plugins.add(PermissionPlugin())
        flutterEngine.plugins.add(FirebaseToolPlugin())
        flutterEngine.plugins.add(SubscriptionPlugin())
        flutterEngine.plugins.add(PhotoManagerPlugin())
    }
}
