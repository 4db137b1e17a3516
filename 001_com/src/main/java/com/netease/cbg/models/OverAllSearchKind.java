/*
 * Builds search kinds from a JSON array or a Parcel, each holding a name, an id, an action, an
 * order reference and a list of Condition objects. Both build paths fill the conditions list and
 * an identifier-keyed map, then link related conditions through that map, then give every
 * condition a back-reference to its kind. The map must be filled before linking, because linking
 * looks conditions up in it. Query building, validation and reset walk the raw list and skip
 * conditions whose isSupport is false.
 */
package com.netease.cbg.models;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OverAllSearchKind implements Parcelable {
    /**
     * When this is set, each method below first asks ThunderUtil.canDrop about the call, and if it
     * agrees, ThunderUtil handles the call with the same arguments and its result replaces the
     * method's own body.
     */
    public static Thunder thunder;
    public String name;
    public String kindId;
    public String act;
    public String orderRefer;
    private List<Condition> conditions;
    private Map<String, Condition> conditionMap = new HashMap<>();
    private boolean hideNotSupport; // 是否隐藏不支持的条件项

    /**
     * Fields must be read in exactly the order writeToParcel writes them: name, kindId,
     * conditions, act, the flag byte, then orderRefer.
     */
    protected OverAllSearchKind(Parcel in) {
        name = in.readString();
        kindId = in.readString();
        // The Condition class loader is passed so the list entries can be rebuilt as Condition
        // objects.
        conditions = in.readArrayList(Condition.class.getClassLoader());
        act = in.readString();
        // The flag travels as a byte, so 1 becomes true and 0 becomes false.
        hideNotSupport = in.readByte() > 0;
        orderRefer = in.readString();
        if (conditions != null) {
            for (Condition condition : conditions) {
                // Unlike parse, this path leaves conditions with an empty keyword out of the map,
                // so getConditionByIdentifier and relate linking cannot find them after
                // unparcelling.
                if (TextUtils.isEmpty(condition.getKeyword())) {
                    continue;
                }
                conditionMap.put(condition.getIdentifier(), condition);
            }
        }
        loadRelateConditions();
        setConditionOverAllSearchKind();
    }

    /**
     * Android uses this to rebuild instances from a Parcel; without interception it goes through
     * the protected Parcel constructor.
     */
    public static final Creator<OverAllSearchKind> CREATOR = new Creator<OverAllSearchKind>() {
        public Thunder thunder;
        @Override
        public OverAllSearchKind createFromParcel(Parcel in) {
            if (thunder != null) {
                Class[] argClass = new Class[]{Parcel.class};
                if (ThunderUtil.canDrop(new Object[]{in}, argClass, this, thunder, false, 2723)) {
                    return (OverAllSearchKind) ThunderUtil.drop(new Object[]{in}, argClass, this, thunder, false, 2723);
                }
            }
            return new OverAllSearchKind(in);
        }

        @Override
        public OverAllSearchKind[] newArray(int size) {
            if (thunder != null) {
                Class[] argClass = new Class[]{int.class};
                if (ThunderUtil.canDrop(new Object[]{size}, argClass, this, thunder, false, 2724)) {
                    return (OverAllSearchKind[]) ThunderUtil.drop(new Object[]{size}, argClass, this, thunder, false, 2724);
                }
            }
            return new OverAllSearchKind[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (thunder != null) {
            Class[] argClass = new Class[]{Parcel.class, int.class};
            if (ThunderUtil.canDrop(new Object[]{dest, flags}, argClass, this, thunder, false, 2725)) {
                ThunderUtil.dropVoid(new Object[]{dest, flags}, argClass, this, thunder, false, 2725);
                return;
            }
        }
        // The write order here is the read order the Parcel constructor relies on; changing one
        // without the other shifts every later field.
        dest.writeString(name);
        dest.writeString(kindId);
        dest.writeList(conditions);
        dest.writeString(act);
        dest.writeByte((byte) (hideNotSupport ? 1 : 0));
        dest.writeString(orderRefer);
    }

    public OverAllSearchKind() {
    }

    /**
     * Each array element goes through parse, so any element missing "name" or "kindid" throws and
     * no list is returned; for example, a two-object array gives a two-element list in array
     * order.
     */
    public static List<OverAllSearchKind> parseList(String jsonStr) throws JSONException {
        if (thunder != null) {
            Class[] argClass = new Class[]{String.class};
            if (ThunderUtil.canDrop(new Object[]{jsonStr}, argClass, null, thunder, true, 2726)) {
                return (List<OverAllSearchKind>) ThunderUtil.drop(new Object[]{jsonStr}, argClass, null, thunder, true, 2726);
            }
        }
        JSONArray array = new JSONArray(jsonStr);
        List<OverAllSearchKind> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            list.add(parse(array.getJSONObject(i)));
        }
        return list;
    }

    public static OverAllSearchKind parse(JSONObject obj) throws JSONException {
        if (thunder != null) {
            Class[] argClass = new Class[]{JSONObject.class};
            if (ThunderUtil.canDrop(new Object[]{obj}, argClass, null, thunder, true, 2727)) {
                return (OverAllSearchKind) ThunderUtil.drop(new Object[]{obj}, argClass, null, thunder, true, 2727);
            }
        }
        OverAllSearchKind searchKind = new OverAllSearchKind();
        // "name" and "kindid" are required and throw when absent, while act and order_refer fall
        // back to an empty string and hide_not_support to false.
        searchKind.name = obj.getString("name");
        searchKind.kindId = obj.getString("kindid");
        searchKind.act = obj.optString("act");
        searchKind.orderRefer = obj.optString("order_refer");
        searchKind.hideNotSupport = obj.optBoolean("hide_not_support", false);
        try {
            // A failing conditions parse is printed and swallowed, which leaves conditions null so
            // it is replaced by an empty list below.
            searchKind.conditions = Condition.parseList(obj.getString("conditions"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (searchKind.conditions == null) {
            searchKind.conditions = new ArrayList<>();
        } else {
            for (Condition condition : searchKind.conditions) {
                // Every parsed condition is mapped, and a later condition with the same identifier
                // replaces an earlier one in the map.
                searchKind.conditionMap.put(condition.getIdentifier(), condition);
            }
        }
        // Relate links are resolved before back-references are set, and both run only after the
        // map is complete.
        searchKind.loadRelateConditions();
        searchKind.setConditionOverAllSearchKind();
        return searchKind;
    }

    public void setConditionOverAllSearchKind() {
        if (thunder != null) {
            Class[] argClass = null;
            if (ThunderUtil.canDrop(new Object[]{}, argClass, this, thunder, false, 2728)) {
                ThunderUtil.dropVoid(new Object[]{}, argClass, this, thunder, false, 2728);
                return;
            }
        }
        for (Condition condition : conditions) {
            condition.setOverAllSearchKind(this);
        }
    }

    /**
     * Returns a new list holding only supported conditions in their original order; a null input
     * gives an empty list and the input is never changed.
     */
    public static List<Condition> filterNotSupport(List<Condition> list) {
        if (thunder != null) {
            Class[] argClass = new Class[]{List.class};
            if (ThunderUtil.canDrop(new Object[]{list}, argClass, null, thunder, true, 2729)) {
                return (List<Condition>) ThunderUtil.drop(new Object[]{list}, argClass, null, thunder, true, 2729);
            }
        }
        List<Condition> trueList = new ArrayList<>();
        if (list == null) {
            return trueList;
        }
        for (Condition condition : list) {
            if (condition.isSupport()) {
                trueList.add(condition);
            }
        }
        return trueList;
    }

    public List<Condition> getConditions() {
        if (thunder != null) {
            Class[] argClass = null;
            if (ThunderUtil.canDrop(new Object[]{}, argClass, this, thunder, false, 2730)) {
                return (List<Condition>) ThunderUtil.drop(new Object[]{}, argClass, this, thunder, false, 2730);
            }
        }
        // With hideNotSupport false, the internal list itself is returned, so changes a caller
        // makes to it change this kind; with it true, a filtered copy is returned.
        if (conditions == null) {
            return new ArrayList<>();
        } else if (hideNotSupport) {
            return filterNotSupport(this.conditions);
        }
        return conditions;
    }

    /**
     * Builds on getConditions, so when hideNotSupport is on, both unsupported and hidden
     * conditions are dropped.
     */
    public List<Condition> getVisibleConditions() {
        if (thunder != null) {
            Class[] argClass = null;
            if (ThunderUtil.canDrop(new Object[]{}, argClass, this, thunder, false, 2731)) {
                return (List<Condition>) ThunderUtil.drop(new Object[]{}, argClass, this, thunder, false, 2731);
            }
        }
        List<Condition> list = new ArrayList<>();
        for (Condition condition : getConditions()) {
            if (condition.isHide()) {
                continue;
            }
            list.add(condition);
        }
        return list;
    }

    public Map<String, String> getQueryParams() {
        if (thunder != null) {
            Class[] argClass = null;
            if (ThunderUtil.canDrop(new Object[]{}, argClass, this, thunder, false, 2732)) {
                return (Map<String, String>) ThunderUtil.drop(new Object[]{}, argClass, this, thunder, false, 2732);
            }
        }
        Map<String, String> args = new HashMap<>();
        // act is always sent, even as an empty string, while order_refer is sent only when
        // non-empty.
        args.put("act", act);
        if (!TextUtils.isEmpty(orderRefer)) {
            args.put("order_refer", orderRefer);
        }
        for (Condition condition : conditions) {
            if (!condition.isSupport()) {
                continue;
            }
            // Each supported condition's parser writes its own entries into the shared args map.
            condition.getParser().setQueryParam(args);
        }
        return args;
    }

    public boolean checkValid() {
        if (thunder != null) {
            Class[] argClass = null;
            if (ThunderUtil.canDrop(new Object[]{}, argClass, this, thunder, false, 2733)) {
                return (boolean) ThunderUtil.drop(new Object[]{}, argClass, this, thunder, false, 2733);
            }
        }
        // Returns false at the first supported condition whose parser rejects its value;
        // unsupported conditions never block, and an empty list is valid.
        for (Condition condition : conditions) {
            if (!condition.isSupport()) {
                continue;
            }
            if (!condition.getParser().checkValid()) {
                return false;
            }
        }
        return true;
    }

    public void reset() {
        if (thunder != null) {
            Class[] argClass = null;
            if (ThunderUtil.canDrop(new Object[]{}, argClass, this, thunder, false, 2734)) {
                ThunderUtil.dropVoid(new Object[]{}, argClass, this, thunder, false, 2734);
                return;
            }
        }
        for (Condition condition : conditions) {
            if (!condition.isSupport()) {
                continue;
            }
            condition.reset();
        }
    }

    public Condition getConditionByIdentifier(String identifier) {
        if (thunder != null) {
            Class[] argClass = new Class[]{String.class};
            if (ThunderUtil.canDrop(new Object[]{identifier}, argClass, this, thunder, false, 2735)) {
                return (Condition) ThunderUtil.drop(new Object[]{identifier}, argClass, this, thunder, false, 2735);
            }
        }
        // Returns null when no condition is mapped under the identifier.
        return conditionMap.get(identifier);
    }

    private void loadRelateConditions() {
        if (thunder != null) {
            Class[] argClass = null;
            if (ThunderUtil.canDrop(new Object[]{}, argClass, this, thunder, false, 2736)) {
                ThunderUtil.dropVoid(new Object[]{}, argClass, this, thunder, false, 2736);
                return;
            }
        }
        // A related condition is linked only when its target identifier is found in the map;
        // otherwise its relate condition stays unset.
        for (Condition condition : conditions) {
            if (condition.isRelate()) {
                Condition relateCondition = getConditionByIdentifier(condition.getRelateIdentifier());
                if (relateCondition != null) {
                    condition.setRelateCondition(relateCondition);
                }
            }
        }
    }

}
