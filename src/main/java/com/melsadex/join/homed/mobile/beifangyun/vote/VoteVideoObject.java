/*
 * Response model whose data holds one participant's like counts and vote status within a vote
 * activity.
 */
package com.melsadex.join.homed.mobile.beifangyun.vote;

import java.io.Serializable;

public class VoteVideoObject extends VoteBaseRepsonse {
    public VoteInfo data;

    public class VoteInfo implements Serializable {
        public int voteActivityId;
        public String participantId;
        public long likeCount;
        public long num;
        public long phoneLikeCount;
        public int voteStatus;
    }
}
