package com.netease.cbg.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.netease.cbg.R;
import com.netease.cbg.common.ProductFactory;
import com.netease.cbgbase.common.BaseFragment;

/**
 * Base of the app's fragments inside a game: mProductFactory is the game of the "product"
 * argument, or the current game; mActivity and mView are the host and the created view.
 */
public class CbgBaseFragment extends BaseFragment {
    protected ProductFactory mProductFactory;
    protected Activity mActivity;
    protected View mView;
    protected Toolbar mToolbar;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = getActivity();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        mProductFactory = ProductFactory.getProduct(arguments == null ? null : arguments.getString("product"));
        if (mProductFactory == null) {
            mProductFactory = ProductFactory.getCurrent();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mView = view;
    }

    /** Takes the Toolbar with id "toolbar" of this fragment's view as the page's bar. */
    protected void setupToolbar() {
        View toolbar = mView == null ? null : mView.findViewById(R.id.toolbar);
        mToolbar = toolbar instanceof Toolbar ? (Toolbar) toolbar : null;
    }

    public void setTitle(CharSequence title) {
        if (mToolbar != null) {
            mToolbar.setTitle(title);
        }
    }

    /** True once this fragment has left its host, or before it has one. */
    public boolean isFragmentDetach() {
        return !isAdded() || isDetached() || getActivity() == null;
    }
}
