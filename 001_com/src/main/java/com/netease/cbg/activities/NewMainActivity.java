/*
 * Game chooser and router. onCreate either forwards at once to the current game or lists the names
 * of the games from ProductFactory.getAll. Both paths end in openGame, which saves the chosen
 * identifier, starts ProductMainActivity for it and closes this screen. selectGame is what other
 * screens call, and its two extras decide which path onCreate takes. products keeps the same order
 * as the shown names, so a row position maps straight to its game.
 */
package com.netease.cbg.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.netease.cbg.R;
import com.netease.cbg.common.ProductFactory;
import com.netease.cbg.common.SettingData;
import com.netease.cbgbase.common.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Where the user picks a game. With key_select_last_game, and unless "switch" asks to change the
 * game, the game chosen last opens at once.
 */
public class NewMainActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    public static final String KEY_SELECT_LAST_GAME = "key_select_last_game";
    public static final String KEY_SWITCH = "switch";

    private List<ProductFactory> products;

    /** Goes on to the game chosen last, or lets the user pick one. */
    public static void selectGame(Activity activity) {
        // Not a switch and last game allowed, so when a current game exists the user goes straight
        // to it.
        selectGame(activity, false, true);
    }

    public static void selectGame(Activity activity, boolean isSwitch, boolean selectLastGame) {
        activity.startActivity(new Intent(activity, NewMainActivity.class)
                .putExtra(KEY_SWITCH, isSwitch)
                .putExtra(KEY_SELECT_LAST_GAME, selectLastGame));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        ProductFactory last = ProductFactory.getCurrent();
        // A missing KEY_SWITCH counts as false and a missing KEY_SELECT_LAST_GAME as true, so a
        // bare intent also forwards to the current game.
        if (last != null && !intent.getBooleanExtra(KEY_SWITCH, false)
                && intent.getBooleanExtra(KEY_SELECT_LAST_GAME, true)) {
            openGame(last);
            // Returning before setContentView means the chooser is never built; openGame has
            // already finished this activity.
            return;
        }
        setContentView(R.layout.activity_new_main);
        setupToolbar();
        setTitle(R.string.select_game);
        products = ProductFactory.getAll();
        List<String> names = new ArrayList<>();
        for (ProductFactory product : products) {
            names.add(product.getGameName());
        }
        ListView list = findViewById(R.id.lv_games);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        openGame(products.get(position));
    }

    private void openGame(ProductFactory product) {
        // The identifier is saved before the game screen starts. FLAG_ACTIVITY_CLEAR_TOP brings
        // back an existing ProductMainActivity in the task and clears the screens above it,
        // instead of stacking another.
        SettingData.setCurrentIdentifier(product.getIdentifier()).save();
        startActivity(new Intent(this, ProductMainActivity.class)
                .putExtra("product", product.getIdentifier())
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        finish();
    }
}
