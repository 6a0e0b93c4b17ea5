// Stand-in for the Flutter engine (no registry serves it; no codec): it hands a call from the Dart
// side to the handler of its channel and gives back the reply, and keeps the calls that plugins
// send to the Dart side.
package io.flutter.plugin.common;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BinaryMessenger {
  private final Map<String, MethodChannel.MethodCallHandler> handlers = new HashMap<>();
  private final Map<String, List<MethodCall>> sentToDart = new HashMap<>();

  void setMethodCallHandler(String channel, MethodChannel.MethodCallHandler handler) {
    if (handler == null) {
      handlers.remove(channel);
    } else {
      handlers.put(channel, handler);
    }
  }

  void sendToDart(String channel, MethodCall call) {
    sentToDart.computeIfAbsent(channel, key -> new ArrayList<>()).add(call);
  }

  /** The calls that plugins have sent to the Dart side on channel, oldest first. */
  public List<MethodCall> sentToDart(String channel) {
    return sentToDart.getOrDefault(channel, new ArrayList<>());
  }

  /** A call from the Dart side; the reply is filled in when the handler answers, if it does. */
  public Reply send(String channel, String method, Object arguments) {
    Reply reply = new Reply();
    MethodChannel.MethodCallHandler handler = handlers.get(channel);
    // With no handler the reply stays unanswered here; Flutter sends an empty reply, which the
    // Dart side takes as a missing plugin.
    if (handler != null) {
      handler.onMethodCall(new MethodCall(method, arguments), reply);
    }
    return reply;
  }

  public static final class Reply implements MethodChannel.Result {
    public boolean replied;
    public Object result;
    public String errorCode;
    public String errorMessage;
    public Object errorDetails;
    public boolean notImplemented;

    @Override
    public void success(Object result) {
      // A second answer overwrites the first here; Flutter throws IllegalStateException when a
      // reply is submitted twice.
      replied = true;
      this.result = result;
    }

    @Override
    public void error(String errorCode, String errorMessage, Object errorDetails) {
      replied = true;
      this.errorCode = errorCode;
      this.errorMessage = errorMessage;
      this.errorDetails = errorDetails;
    }

    @Override
    public void notImplemented() {
      replied = true;
      notImplemented = true;
    }

    @Override
    public String toString() {
      if (!replied) return "no reply";
      if (notImplemented) return "not implemented";
      return errorCode == null ? "success " + result : "error " + errorCode + ": " + errorMessage + " " + errorDetails;
    }
  }
}
