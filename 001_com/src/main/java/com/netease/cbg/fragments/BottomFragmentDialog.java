/*
 * Shows a caller-supplied fragment inside a dialog built from the bottom-in layout. onCreateDialog
 * returns a CommonDialog and onCreateView inflates the layout. onActivityCreated then adds the
 * stored content fragment as a child into the content container and posts a pass of
 * ViewTreeProcessor over the resulting view. setContentFragment has to be called before
 * onActivityCreated runs, or the dialog shows only the empty layout. Every method first offers the
 * call to ThunderUtil through the static thunder hook, and it runs its own body only when that
 * hook is absent or declines.
 */
package com.netease.cbg.fragments;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.netease.cbg.R;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.tree.ViewTreeProcessor;
import com.netease.cbgbase.common.CommonDialog;

public class BottomFragmentDialog extends DialogFragment {
    /**
     * Shared by all instances. When it is non-null, each method asks ThunderUtil.canDrop first,
     * and on true returns ThunderUtil's drop result (dropVoid for void methods) instead of doing
     * its own work.
     */
    public static Thunder thunder;
    /**
     * Read only once, in onActivityCreated, so changing it afterwards does not swap the fragment
     * already shown.
     */
    private Fragment contentFragment;

    /**
     * Runs as a posted task after onActivityCreated, so ViewTreeProcessor visits the view later
     * than that callback.
     */
    private void updateLayout() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 10701)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 10701);
            return;
        }
        ThunderUtil.canTrace(10701);
        ViewTreeProcessor.INSTANCE.process(getView());
    }

    public void setContentFragment(Fragment fragment) {
        this.contentFragment = fragment;
    }

    @Override // androidx.fragment.app.Fragment
    public void onActivityCreated(Bundle savedInstanceState) {
        if (thunder != null) {
            Class[] clsArr = {Bundle.class};
            if (ThunderUtil.canDrop(new Object[]{savedInstanceState}, clsArr, this, thunder, false, 10700)) {
                ThunderUtil.dropVoid(new Object[]{savedInstanceState}, clsArr, this, thunder, false, 10700);
                return;
            }
        }
        ThunderUtil.canTrace(10700);
        super.onActivityCreated(savedInstanceState);
        if (this.contentFragment != null) {
            FragmentTransaction beginTransaction = getChildFragmentManager().beginTransaction();
            Fragment fragment = this.contentFragment;
            // The child lands in a container that must exist inside the view returned by
            // onCreateView. Its tag is the class's simple name, so a fragment of class
            // ItemFragment is tagged "ItemFragment".
            beginTransaction.add(R.id.layout_content_container, fragment, fragment.getClass().getSimpleName());
            // commitAllowingStateLoss lets the commit go ahead even if the fragment state has
            // already been saved.
            beginTransaction.commitAllowingStateLoss();
            // Posting defers updateLayout until after the current main-thread message, rather than
            // processing the tree inside this callback.
            getView().post(() -> updateLayout());
        }
    }

    @Override // androidx.fragment.app.DialogFragment
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if (thunder != null) {
            Class[] clsArr = {Bundle.class};
            if (ThunderUtil.canDrop(new Object[]{savedInstanceState}, clsArr, this, thunder, false, 10698)) {
                return (Dialog) ThunderUtil.drop(new Object[]{savedInstanceState}, clsArr, this, thunder, false, 10698);
            }
        }
        ThunderUtil.canTrace(10698);
        // getContext is non-null here because the dialog is created while the fragment is
        // attached.
        return new CommonDialog(getContext());
    }

    @Override // androidx.fragment.app.Fragment
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (thunder != null) {
            Class[] clsArr = {LayoutInflater.class, ViewGroup.class, Bundle.class};
            if (ThunderUtil.canDrop(new Object[]{inflater, container, savedInstanceState}, clsArr, this, thunder, false, 10699)) {
                return (View) ThunderUtil.drop(new Object[]{inflater, container, savedInstanceState}, clsArr, this, thunder, false, 10699);
            }
        }
        ThunderUtil.canTrace(10699);
        return inflater.inflate(R.layout.dialog_bottom_in, container, false);
    }
}
