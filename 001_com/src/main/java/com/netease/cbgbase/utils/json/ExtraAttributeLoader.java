/*
 * Keeps the ExtraAttribute subclasses registered with addAttributeClass. When appendParse runs, it
 * parses the same JSON element into one instance of each class, keyed by that class. Callers then
 * fetch a parsed instance by class, so classes must be registered before parsing. Only entries
 * whose values are Parcelable are written to a Parcel. The class list is not written, so a
 * restored loader returns the earlier results but parses nothing new.
 */
package com.netease.cbgbase.utils.json;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.JsonElement;
import com.netease.cbgbase.common.LogHelper;
import com.netease.loginapi.JsonHelper;
import com.netease.loginapi.JsonModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class ExtraAttributeLoader implements JsonModel, JsonHelper.AppendParser, Parcelable, Serializable {

    /**
     * Kept in registration order. Registering a class twice parses it twice and overwrites the
     * same map entry.
     */
    private final List<Class<? extends ExtraAttribute>> classList = new ArrayList<>();

    /**
     * Holds one parsed instance per class. A later appendParse replaces earlier entries for the
     * same class.
     */
    private final Map<Class<? extends ExtraAttribute>, ExtraAttribute> attributeMap = new HashMap<>();

    public ExtraAttributeLoader() {
    }

    public void addAttributeClass(Class<? extends ExtraAttribute> attributeClass) {
        classList.add(attributeClass);
    }

    @Override
    public void appendParse(JSONObject fromObj, JsonElement object) {
        for (Class<? extends ExtraAttribute> cls : classList) {
            try {

                ExtraAttribute obj = JsonHelper.parse(object, cls);
                // 预先实例化
                attributeMap.put(cls, obj);

            } catch (Exception e) {
                // A parse failure for one class is logged and skipped. Other classes still parse,
                // and the failed class stays absent from the map or keeps its earlier entry.
                e.printStackTrace();
                LogHelper.logException(e);
            }
        }
    }

    public <T extends ExtraAttribute> T getAttribute(Class<T> cls) {
        try {
            //noinspection unchecked
            return (T) attributeMap.get(cls);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // only attributes that are themselves Parcelable are written
        Map<Class<? extends ExtraAttribute>, ExtraAttribute> attrMap = new HashMap<>();
        for (Class<? extends ExtraAttribute> cls : attributeMap.keySet()) {
            ExtraAttribute attr = attributeMap.get(cls);
            if (attr instanceof Parcelable) {
                attrMap.put(cls, attr);
            }
        }
        // Entries whose values are not Parcelable are dropped, so getAttribute returns null for
        // them after restoring.
        dest.writeMap(attrMap);
    }

    public static final Creator<ExtraAttributeLoader> CREATOR = new Creator<ExtraAttributeLoader>() {
        @Override
        public ExtraAttributeLoader createFromParcel(Parcel in) {
            return new ExtraAttributeLoader(in);
        }

        @Override
        public ExtraAttributeLoader[] newArray(int size) {
            return new ExtraAttributeLoader[size];
        }
    };

    protected ExtraAttributeLoader(Parcel in) {
        // Fills attributeMap from the parcel using this class's class loader; classList stays
        // empty.
        in.readMap(attributeMap, getClass().getClassLoader());
    }
}
