/*
 * Gson TypeToken subclass whose generic superclass carries List<GameInfo>, letting
 * GameFilterResponseListener parse a JSON array into typed GameInfo objects.
 */
package com.melsadex.join.homed.mobile.beifangyun.vote;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class FilteredGameListTypeToken extends TypeToken<List<GameInfo>> {
  final GameFilterResponseListener listener;

  FilteredGameListTypeToken(GameFilterResponseListener listener) {
    this.listener = listener;
  }
}
