/*
 * Captures List<GameInfo> as a runtime type so Gson can parse JSON arrays into it; also keeps its
 * creating listener.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import com.google.gson.reflect.TypeToken;
import com.melsadex.join.homed.mobile.beifangyun.vote.GameInfo;

import java.util.List;

class GameInfoListTypeToken extends TypeToken<List<GameInfo>> {
	final GameListResponseListener outer;
	
	GameInfoListTypeToken(GameListResponseListener listener) {
		outer = listener;
	}
}
