package com.netease.cbg.condition;

import org.json.JSONObject;

/**
 * Holds a set of conditions. A condition whose value others depend on hands the new values to its
 * container, which passes them on to the conditions depending on it.
 */
public interface IConditionContainer {

    void setDependOnValues(BaseCondition source, JSONObject values);
}
