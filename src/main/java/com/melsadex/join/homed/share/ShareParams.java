package com.melsadex.join.homed.share;

/** What is shared; QQConstants hands it to its strategy unread. */
public class ShareParams {
}
