// Stands in for the Flutter embedding's FlutterEngine (not served to this build): no Dart VM runs;
// it only carries the navigation channel the app pushes routes on.
package io.flutter.embedding.engine;

import android.content.Context;

import io.flutter.embedding.engine.systemchannels.NavigationChannel;

public class FlutterEngine {
    private final NavigationChannel navigationChannel = new NavigationChannel();

    public FlutterEngine(Context context) {
    }

    public NavigationChannel getNavigationChannel() {
        return navigationChannel;
    }
}
