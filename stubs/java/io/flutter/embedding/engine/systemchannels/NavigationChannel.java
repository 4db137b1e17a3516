// Stands in for the Flutter embedding's NavigationChannel (not served to this build): with no Dart
// side, a pushed route goes nowhere.
package io.flutter.embedding.engine.systemchannels;

public class NavigationChannel {
    public void pushRoute(String route) {
    }
}
