/*
 * Gives typed access to the list and the letter index of the country and area code layout. Both
 * inflate overloads end in bind, which requires the list first and the letter index second. It
 * builds the holder only when both are found and otherwise throws, naming the first id that is
 * absent.
 */
package com.netease.cbg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.cbg.R;
import com.netease.cbgbase.widget.AlphabetView;

/**
 * Binding for R.layout.activity_find_country_and_are: the country and area code list with its
 * letter index.
 */
public final class ActivityFindCountryAndAreBinding implements ViewBinding {
    /**
     * The root is cast from the bound view, so the layout's top view must be a LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final ListView listView;
    @NonNull
    public final AlphabetView alphabetView;

    /**
     * The constructor is private, so instances exist only after bind has found both children.
     */
    private ActivityFindCountryAndAreBinding(@NonNull LinearLayout rootView,
            @NonNull ListView listView, @NonNull AlphabetView alphabetView) {
        this.rootView = rootView;
        this.listView = listView;
        this.alphabetView = alphabetView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityFindCountryAndAreBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityFindCountryAndAreBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Here parent only supplies layout params. Adding happens below when attachToParent is
        // set, and that case requires parent to be non-null.
        View root = inflater.inflate(R.layout.activity_find_country_and_are, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityFindCountryAndAreBinding bind(@NonNull View rootView) {
        int id;
        // The lookups run in this order, so if both views are missing the message names list_view.
        missingId: {
            id = R.id.list_view;
            ListView listView = ViewBindings.findChildViewById(rootView, id);
            if (listView == null) {
                break missingId;
            }
            id = R.id.alphabet_view;
            // The generic lookup is cast to AlphabetView, so a view of another type under this id
            // throws ClassCastException here.
            AlphabetView alphabetView = ViewBindings.findChildViewById(rootView, id);
            if (alphabetView == null) {
                break missingId;
            }
            return new ActivityFindCountryAndAreBinding((LinearLayout) rootView, listView,
                    alphabetView);
        }
        // getResourceName turns the failing id into its package:type/entry form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
