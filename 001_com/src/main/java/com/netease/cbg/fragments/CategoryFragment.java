package com.netease.cbg.fragments;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.netease.cbg.R;
import com.netease.cbg.common.EquipKindGenerator;

/**
 * The category page that takes the search tab's place for xy2: every item kind of the game,
 * grouped under its top-level kind. A tap opens the item list of the kind.
 */
public class CategoryFragment extends CbgBaseFragment {

    public static CategoryFragment newInstance() {
        return new CategoryFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_category, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (mProductFactory == null || getActivity() == null) {
            return;
        }
        ((TextView) view.findViewById(R.id.tv_category_title)).setText(
                getString(R.string.home_category_title, mProductFactory.getGameName()));
        new EquipKindGenerator(getActivity(), mProductFactory)
                .setConfig(0, "", "", true)
                .generateView((ViewGroup) view.findViewById(R.id.layout_category_kinds));
    }
}
