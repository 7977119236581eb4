/*
 * Response model for a program search. Each item adds nothing to ProgramListObject.ProgramListItem
 * and reuses all of its fields.
 */
package com.melsadex.join.homed.entity;

import java.util.List;

public class SearchListObject extends BaseResponse {
    private List<SearchProgItem> list;

    public List<SearchProgItem> getList() {
        return list;
    }

    public static class SearchProgItem extends ProgramListObject.ProgramListItem {
    }
}
