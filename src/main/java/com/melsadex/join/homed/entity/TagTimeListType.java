/*
 * Captures the generic ArrayList<TagTime> type so Gson can build typed lists.
 */
package com.melsadex.join.homed.entity;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class TagTimeListType extends TypeToken<ArrayList<TagResponse.TagTime>> {
}
