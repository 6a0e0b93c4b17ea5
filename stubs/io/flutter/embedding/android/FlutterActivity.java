// Stand-in for the Flutter engine (no registry serves it): the activity does the engine's part.
// It makes the engine, lets the app configure it, attaches the plugins (binding ActivityAware ones
// to itself), hands them the activity's results, and detaches them when destroyed.
package io.flutter.embedding.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;

public class FlutterActivity extends Activity {
  private FlutterEngine flutterEngine;
  private FlutterPlugin.FlutterPluginBinding pluginBinding;
  private ActivityPluginBinding activityBinding;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    flutterEngine = new FlutterEngine();
    configureFlutterEngine(flutterEngine);
    pluginBinding = new FlutterPlugin.FlutterPluginBinding(getApplicationContext(), flutterEngine.getDartExecutor());
    activityBinding = new ActivityPluginBinding(this);
    // Only plugins added by configureFlutterEngine get attached, all after it returns; Flutter
    // attaches each plugin as it is added, even later.
    for (FlutterPlugin plugin : flutterEngine.getPlugins()) {
      plugin.onAttachedToEngine(pluginBinding);
      if (plugin instanceof ActivityAware) {
        ((ActivityAware) plugin).onAttachedToActivity(activityBinding);
      }
    }
  }

  public void configureFlutterEngine(FlutterEngine flutterEngine) {}

  public FlutterEngine getFlutterEngine() {
    return flutterEngine;
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    activityBinding.onRequestPermissionsResult(requestCode, permissions, grantResults);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    activityBinding.onActivityResult(requestCode, resultCode, data);
  }

  @Override
  protected void onDestroy() {
    // Config-change callbacks are never used: a recreated activity detaches everything here and
    // builds a new engine.
    for (FlutterPlugin plugin : flutterEngine.getPlugins()) {
      if (plugin instanceof ActivityAware) {
        ((ActivityAware) plugin).onDetachedFromActivity();
      }
      plugin.onDetachedFromEngine(pluginBinding);
    }
    super.onDestroy();
  }
}
