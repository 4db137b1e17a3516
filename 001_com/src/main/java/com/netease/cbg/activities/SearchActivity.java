/*
 * Collects a keyword and hands the search to EquipListActivity. The keyboard search action and the
 * button both call search, which checks the keyword. It then packs the scan action, a query bundle
 * and the product into the extras of an EquipListActivity that points at search.py and is titled
 * with the keyword.
 */
package com.netease.cbg.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.netease.cbg.R;
import com.netease.cbg.statis.ScanAction;

/**
 * Keyword search of the screen's game: the keyword opens the list of matching items.
 */
public class SearchActivity extends CbgBaseActivity {
    private static final ScanAction SCAN_SEARCH = new ScanAction("search");

    private EditText mEtKeyword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        setTitle(getString(R.string.items_search_title));
        setupToolbar();

        mEtKeyword = findViewById(R.id.et_search_keyword);
        mEtKeyword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME search action is consumed; returning false for others leaves their
                // default handling in place.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search();
                    return true;
                }
                return false;
            }
        });
        findViewById(R.id.btn_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search();
            }
        });
    }

    private void search() {
        // The keyword is trimmed, so input that is only spaces counts as empty and shows the hint
        // instead of searching.
        String keyword = mEtKeyword.getText().toString().trim();
        if (TextUtils.isEmpty(keyword)) {
            showToast(getString(R.string.items_search_hint));
            return;
        }
        hideKeyBoard();
        // The keyword goes into the nested query bundle, which EquipListActivity.toParams turns
        // into the "keyword" request param.
        Bundle queryParams = new Bundle();
        queryParams.putString("keyword", keyword);
        Bundle params = new Bundle();
        params.putParcelable(EquipListActivity.KEY_SCAN_ACTION, SCAN_SEARCH);
        params.putBundle(EquipListActivity.KEY_QUERY_PARAMS, queryParams);
        // product travels as a top-level extra, outside the query bundle, so toParams does not
        // send it as a request param.
        params.putString("product", mProductFactory.getIdentifier());
        EquipListActivity.startActivity(this, "search.py", keyword, params);
    }
}
