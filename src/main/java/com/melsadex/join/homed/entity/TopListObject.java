/*
 * Response model for a top list. Each item is a ProgramListObject.ProgramListItem with nothing
 * added, under a type of its own.
 */
package com.melsadex.join.homed.entity;

import java.util.List;

public class TopListObject extends BaseResponse {
    private List<TopListItem> list;

    public List<TopListItem> getList() {
        return list;
    }

    public static class TopListItem extends ProgramListObject.ProgramListItem {
    }
}
