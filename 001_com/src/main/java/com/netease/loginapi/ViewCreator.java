/*
 * Maps six exact, case-sensitive tag names to their widget classes, each built with the
 * two-argument constructor so the XML attributes apply.
 */
package com.netease.loginapi;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Creates a plain framework view from its tag name, the way a layout inflater would.
 */
public final class ViewCreator {

    private ViewCreator() {
    }

    public static View createView(Context context, AttributeSet attrs, String tagName) {
        // Switching on a null tagName throws NullPointerException.
        switch (tagName) {
            case "TextView":
                return new TextView(context, attrs);
            case "ImageView":
                return new ImageView(context, attrs);
            case "EditText":
                return new EditText(context, attrs);
            case "Button":
                return new Button(context, attrs);
            case "LinearLayout":
                return new LinearLayout(context, attrs);
            case "FrameLayout":
                return new FrameLayout(context, attrs);
            default:
                // Any other name, including a qualified custom class name or a lower-case
                // "textview", becomes a plain View that carries attrs.
                return new View(context, attrs);
        }
    }
}
