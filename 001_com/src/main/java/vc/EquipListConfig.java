package vc;

import android.content.Context;

import com.netease.cbg.models.Equip;

import org.json.JSONObject;

import java.util.List;

import loader.JsonListLoader;

/** The pages of an item list; {@link #parseData} reads a page's items. */
public abstract class EquipListConfig extends JsonListLoader<Equip> {

    public EquipListConfig(Context context) {
        super(context, null);
    }

    public abstract List<Equip> parseData(JSONObject result);

    @Override
    public List<Equip> parseList(JSONObject result) {
        return parseData(result);
    }
}
