/*
 * Favorites answer. The JSON key "list" maps onto favoriteList, and each FavoriteListItem is a
 * ProgramListItem plus label_list. getPosterList just returns the inherited poster_list.
 */
package com.melsadex.join.homed.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FavoriteListObject extends BaseResponse {
    @SerializedName("list")
    private List<FavoriteListItem> favoriteList;

    public List<FavoriteListItem> getFavoriteList() {
        return favoriteList;
    }

    public static class FavoriteListItem extends ProgramListObject.ProgramListItem {
        private List<LabelListItem> label_list;

        public PosterList getPosterList() {
            return getPoster_list();
        }

        public List<LabelListItem> getLabel_list() {
            return label_list;
        }
    }
}
