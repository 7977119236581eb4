/*
 * Response model listing ranks. Each item exposes only an int rank_id, read from the JSON key of
 * the same name.
 */
package com.melsadex.join.homed.entity;

import java.io.Serializable;
import java.util.List;

public class RankListObject extends BaseResponse {
    private List<RankListItem> rank_list;

    public List<RankListItem> getRank_list() {
        return rank_list;
    }

    public static class RankListItem implements Serializable {
        private int rank_id;

        public int getRank_id() {
            return rank_id;
        }
    }
}
