/*
 * Wires a clear button to an EditText through a text watcher, a focus listener and a click
 * listener, and offers a whole-string regex match.
 */
package com.netease.loginapi;

import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import java.util.regex.Pattern;

/**
 * Input field helpers.
 */
public final class InputUtil {
    private InputUtil() {
    }

    /**
     * Shows clearButton only while editText has text and focus, and clears the text on click.
     */
    public static void bindClearButton(final EditText editText, final View clearButton) {
        if (editText == null || clearButton == null) {
            return;
        }
        // Sets the starting visibility, since the listeners only react to later changes.
        clearButton.setVisibility(!TextUtils.isEmpty(editText.getText()) && editText.hasFocus() ? View.VISIBLE : View.GONE);
        editText.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                clearButton.setVisibility(!TextUtils.isEmpty(s) && editText.hasFocus() ? View.VISIBLE : View.GONE);
            }
        });
        // The existing focus listener is kept and called after the button is updated, because
        // setOnFocusChangeListener replaces it.
        final View.OnFocusChangeListener old = editText.getOnFocusChangeListener();
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                clearButton.setVisibility(hasFocus && !TextUtils.isEmpty(editText.getText()) ? View.VISIBLE : View.GONE);
                if (old != null) {
                    old.onFocusChange(v, hasFocus);
                }
            }
        });
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing fires afterTextChanged, which hides the button; requestFocus keeps the
                // cursor in the field.
                editText.setText("");
                editText.requestFocus();
            }
        });
    }

    /** Whether the whole input matches regex; null input or regex never matches. */
    public static boolean matches(CharSequence input, String regex) {
        if (input == null || regex == null) {
            return false;
        }
        // The pattern is compiled on every call, and matches() needs the whole input to match, so
        // "ab" against "a" is false.
        return Pattern.compile(regex).matcher(input).matches();
    }
}
