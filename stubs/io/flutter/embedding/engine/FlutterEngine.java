// Stand-in for the Flutter engine (no registry serves it): the plugins an activity adds and the
// messenger that joins them to the Dart side.
package io.flutter.embedding.engine;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.BinaryMessenger;
import java.util.ArrayList;
import java.util.List;

public class FlutterEngine {
  private final List<FlutterPlugin> plugins = new ArrayList<>();
  private final BinaryMessenger dartExecutor = new BinaryMessenger();

  /**
   * A plain list; adding a plugin attaches nothing by itself.
   */
  public List<FlutterPlugin> getPlugins() {
    return plugins;
  }

  public BinaryMessenger getDartExecutor() {
    return dartExecutor;
  }
}
