package com.melsadex.join.homed.mobile.beifangyun.vote;

import java.util.List;

/**
 * Reply of getAllVoteActivity.action: the activities of a region.
 */
public class GetActivityObject extends VoteBaseRepsonse {
    public List<GameInfo> data;
}
