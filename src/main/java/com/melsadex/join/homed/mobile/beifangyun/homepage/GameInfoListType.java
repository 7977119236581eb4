/*
 * Gson type token that keeps the generic List<GameInfo> type past erasure. VoteGameFilterResponse
 * uses it to parse a JSON array.
 */
package com.melsadex.join.homed.mobile.beifangyun.homepage;

import com.google.gson.reflect.TypeToken;
import com.melsadex.join.homed.mobile.beifangyun.vote.GameInfo;

import java.util.List;

class GameInfoListType extends TypeToken<List<GameInfo>> {
    GameInfoListType(VoteGameFilterResponse outer) {
        super();

        this.outer = outer;
    }

    final VoteGameFilterResponse outer;
}
