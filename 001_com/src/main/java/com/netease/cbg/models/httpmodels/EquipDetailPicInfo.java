package com.netease.cbg.models.httpmodels;

import java.util.List;

/**
 * One tab of an item's detail pictures, as the server sends it: the tab's name and its pictures.
 */
public class EquipDetailPicInfo {
    public String tab_name;
    public List<ContentsBean> contents;

    /** One picture: the full image and its thumbnail (either may be missing). */
    public static class ContentsBean {
        private String image;
        private String thumbnail;

        public String getImage() {
            return image;
        }

        public String getThumbnail() {
            return thumbnail;
        }
    }
}
