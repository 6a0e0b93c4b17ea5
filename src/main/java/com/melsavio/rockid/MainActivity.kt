package com.melsavio.rockid

import firebase.plugin.FirebaseToolPlugin
import io.flutter.embedding.android.FlutterActivity
import io.flutter.embedding.engine.FlutterEngine
import permission.plugin.PermissionPlugin

class MainActivity : FlutterActivity() {
    override fun configureFlutterEngine(flutterEngine: FlutterEngine) {
        super.configureFlutterEngine(flutterEngine)
        flutterEngine.plugins.add(PermissionPlugin())
        flutterEngine.plugins.add(FirebaseToolPlugin())
    }
}
