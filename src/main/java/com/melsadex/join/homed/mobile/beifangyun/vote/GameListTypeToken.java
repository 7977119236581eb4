/*
 * Gson TypeToken subclass capturing List<GameInfo> so GameListResponseListener can parse the game
 * list JSON array into typed objects.
 */
package com.melsadex.join.homed.mobile.beifangyun.vote;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class GameListTypeToken extends TypeToken<List<GameInfo>> {
  final GameListResponseListener listener;

  GameListTypeToken(GameListResponseListener listener) {
    this.listener = listener;
  }
}
