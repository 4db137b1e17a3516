package com.netease.cbg.models;

/**
 * One row of the country and area code list: a country or area (type "name") with its dialling
 * code, or a letter heading of the index (type "letter"). Hot areas come first under "☆".
 */
public class CountryItem {
    /** The name shown; for a heading, the letter. */
    public String area;
    /** The dialling code, e.g. "+852". */
    public String areaId;
    /** The name in pinyin, the list's sort key. */
    public String pinyin;
    public boolean isHot;
    /** The index letter the row belongs to. */
    public String letter;
    /** "name" for a country or area, "letter" for a heading. */
    public String type;

    public CountryItem(String area, String areaId, String pinyin, boolean isHot, String letter, String type) {
        this.area = area;
        this.areaId = areaId;
        this.pinyin = pinyin;
        this.isHot = isHot;
        this.letter = letter;
        this.type = type;
    }

    public String getArea() {
        return area;
    }

    public String getAreaId() {
        return areaId;
    }

    public String getLetter() {
        return letter;
    }
}
