// Stands in for the Flutter embedding's FlutterActivity (io.flutter:flutter_embedding, served only
// from Flutter's own Maven host, not to this build): a plain activity that gets its engine from
// provideFlutterEngine and hands it to configureFlutterEngine. It renders nothing.
package io.flutter.embedding.android;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import io.flutter.embedding.engine.FlutterEngine;

public class FlutterActivity extends Activity {
    private FlutterEngine flutterEngine;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        flutterEngine = provideFlutterEngine(this);
        if (flutterEngine == null) {
            flutterEngine = new FlutterEngine(this);
        }
        configureFlutterEngine(flutterEngine);
    }

    public FlutterEngine provideFlutterEngine(Context context) {
        return null;
    }

    public void configureFlutterEngine(FlutterEngine flutterEngine) {
    }

    /** Whether the engine goes with this activity; the stand-in's engine holds nothing to free. */
    public boolean shouldDestroyEngineWithHost() {
        return false;
    }

    /** Called by Flutter once its first frame is on screen; the stand-in draws no frame. */
    public void onFlutterUiDisplayed() {
    }

    public FlutterEngine getFlutterEngine() {
        return flutterEngine;
    }

    public Context getContext() {
        return this;
    }
}
