/*
 * Holds one search condition read from JSON, with its current value and the default it was loaded
 * with. A ConditionParser is created for it on first use, and most behaviour goes through that
 * parser: support checks, reset and reacting to related conditions. A condition can point to
 * another condition through relateCondition, and to the OverAllSearchKind that owns it.
 * notifyValueChanged reaches the conditions that point to this one only after setOverAllSearchKind
 * and setRelateCondition have been called. The condition can be written to and read from a Parcel,
 * and relateCondition is written with it.
 */
package com.netease.cbg.models;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.netease.cbg.conditionparser.ConditionParser;
import com.netease.cbg.conditionparser.ConditionParserHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * One row of an overall search kind, read from overall_search.json. The value is kept as a string;
 * what it means is up to the parser chosen by type.
 */
public class Condition implements Parcelable {
    public String name;
    public String type;
    private String keyword;
    private String identifier;
    private String value;
    private String defaultValue;
    private JSONObject extraConfigs;
    private boolean hide;
    private String relateIdentifier;

    /**
     * Built lazily by getParser and never written to a Parcel, so a condition read from a Parcel
     * builds a fresh parser on first use.
     */
    private transient ConditionParser parser;
    /**
     * Despite transient, writeToParcel writes this explicitly, so it survives parcelling;
     * transient only affects Java serialization.
     */
    private transient Condition relateCondition;
    /**
     * Not parcelled, so it is null after reading from a Parcel until it is set again, and
     * notifyValueChanged then does nothing.
     */
    private transient OverAllSearchKind overAllSearchKind;

    public Condition() {
    }

    protected Condition(Parcel in) {
        name = in.readString();
        type = in.readString();
        keyword = in.readString();
        identifier = in.readString();
        value = in.readString();
        defaultValue = in.readString();
        // extraConfigs travels as JSON text. Null or empty text leaves it null, and text that
        // fails to parse is logged and also leaves it null.
        String extra = in.readString();
        if (!TextUtils.isEmpty(extra)) {
            try {
                extraConfigs = new JSONObject(extra);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // hide is stored as one byte, 1 for true and 0 for false.
        hide = in.readByte() > 0;
        relateIdentifier = in.readString();
        // The reads must follow exactly the order of the writes in writeToParcel, or the fields
        // shift into each other.
        relateCondition = in.readParcelable(Condition.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(type);
        dest.writeString(keyword);
        dest.writeString(identifier);
        dest.writeString(value);
        dest.writeString(defaultValue);
        // null is written when there are no extra configs, and the constructor reads that back as
        // null.
        dest.writeString(extraConfigs == null ? null : extraConfigs.toString());
        dest.writeByte((byte) (hide ? 1 : 0));
        dest.writeString(relateIdentifier);
        // Nested parcel; the related condition writes its own relateCondition in turn, so a chain
        // is parcelled whole.
        dest.writeParcelable(relateCondition, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Condition> CREATOR = new Creator<Condition>() {
        @Override
        public Condition createFromParcel(Parcel in) {
            return new Condition(in);
        }

        @Override
        public Condition[] newArray(int size) {
            return new Condition[size];
        }
    };

    public static Condition parse(JSONObject obj) throws JSONException {
        Condition condition = new Condition();
        // name is required, and getString throws JSONException when it is missing. The optString
        // fields below become "" when missing.
        condition.name = obj.getString("name");
        condition.type = obj.optString("type");
        condition.keyword = obj.optString("keyword");
        condition.identifier = obj.optString("identifier");
        // The JSON "value" becomes both the default and the starting current value.
        condition.defaultValue = obj.optString("value");
        condition.value = condition.defaultValue;
        condition.extraConfigs = obj.optJSONObject("extra_configs");
        condition.hide = obj.optBoolean("hide", false);
        condition.relateIdentifier = obj.optString("relate_identifier");
        return condition;
    }

    /**
     * A single bad entry throws and aborts the whole list.
     */
    public static List<Condition> parseList(String jsonStr) throws JSONException {
        JSONArray array = new JSONArray(jsonStr);
        List<Condition> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            list.add(parse(array.getJSONObject(i)));
        }
        return list;
    }

    public String getKeyword() {
        return keyword;
    }

    /**
     * Falls back to the keyword, so conditions without an explicit identifier can still be linked.
     */
    public String getIdentifier() {
        // For example, identifier "" and keyword "level" give "level".
        return TextUtils.isEmpty(identifier) ? keyword : identifier;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public JSONObject getExtraConfigs() {
        return extraConfigs;
    }

    /**
     * synchronized so concurrent callers cannot create two parsers. reloadCondition runs once,
     * right after creation and before the parser is returned.
     */
    public synchronized ConditionParser getParser() {
        if (parser == null) {
            parser = ConditionParserHelper.getInstance().parse(this);
            parser.reloadCondition();
        }
        return parser;
    }

    public boolean isSupport() {
        return getParser().isSupport();
    }

    public boolean isHide() {
        return hide;
    }

    public boolean isRelate() {
        // relateIdentifier is "" when the JSON lacks it, so isRelate is then false.
        return !TextUtils.isEmpty(relateIdentifier);
    }

    public String getRelateIdentifier() {
        return relateIdentifier;
    }

    public Condition getRelateCondition() {
        return relateCondition;
    }

    /**
     * parse leaves this null; it is filled only here or when reading from a Parcel.
     */
    public void setRelateCondition(Condition relateCondition) {
        this.relateCondition = relateCondition;
    }

    public OverAllSearchKind getOverAllSearchKind() {
        return overAllSearchKind;
    }

    public void setOverAllSearchKind(OverAllSearchKind overAllSearchKind) {
        this.overAllSearchKind = overAllSearchKind;
    }

    /**
     * Clears the value through the parser, then lets the parser read the cleared value back.
     */
    public void reset() {
        getParser().reset();
        getParser().reloadCondition();
    }

    /**
     * Tells the conditions that relate to this one that its value changed.
     */
    public void notifyValueChanged() {
        if (overAllSearchKind == null) {
            return;
        }
        for (Condition condition : overAllSearchKind.getConditions()) {
            // This is an identity check, and Condition does not override equals, so a copy read
            // from a Parcel is not matched.
            if (condition.getRelateCondition() == this) {
                condition.getParser().onRelateChange(this);
            }
        }
    }
}
