package com.netease.cbgbase.common;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.IdRes;
import androidx.fragment.app.Fragment;

/**
 * Base of the app's fragments.
 */
public class BaseFragment extends Fragment {
    /** This fragment's view, kept from onViewCreated. */
    protected View mView;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mView = view;
    }

    /** Looks the view up in this fragment's view; null before onCreateView has returned. */
    @SuppressWarnings("TypeParameterUnusedInFormals")
    public <T extends View> T findViewById(@IdRes int id) {
        View root = getView();
        return root == null ? null : root.<T>findViewById(id);
    }

    /** True once added, not detached, not being removed and its host is not finishing. */
    public boolean isActive() {
        return isAdded() && !isDetached() && !isRemoving()
                && getActivity() != null && !getActivity().isFinishing();
    }
}
