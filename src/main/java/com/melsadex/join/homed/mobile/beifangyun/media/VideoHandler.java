/*
 * Updates VideoFragment2's lists from the main-thread message queue. A message with what 0 clears
 * an adapter, and what 1 fills one with fragment.programItems. The adapter is chosen by the
 * current type's label position. Positions 2 and 3 use the vertical adapter; 1008 and 1888 use the
 * grid. Positions 8 and 11 use the grid only when the selected label text contains the news or
 * sports label and a grid adapter exists. Every other position uses the horizontal adapter, and
 * other what values are ignored.
 */
package com.melsadex.join.homed.mobile.beifangyun.media;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

class VideoHandler extends Handler {
    final VideoFragment2 fragment;

    VideoHandler(VideoFragment2 videofragment2)
    {
        fragment = videofragment2;
    }

    @Override
    public void handleMessage(Message message)
    {
        switch (message.what)
        {
            default:
                return;

            // Clearing happens only when currentPage is 1; on any other page the message does
            // nothing.
            case 0: // '\0'
                if (fragment.currentPage != 1)
                    return;
                int j = fragment.currentType.getLabelPosition();
                if (j == 2 || j == 3)
                {
                    fragment.verticalAdapter.clear();
                    fragment.verticalAdapter.notifyDataSetChanged();
                    return;
                }
                // Positions 4, 5 and 7 skip the grid checks and reach the horizontal adapter
                // below.
                if (j != 4 && j != 5 && j != 7)
                {
                    if (j != 8 && j != 11)
                    {
                        // Only 1008 and 1888 reach the grid here; every other position outside
                        // these groups falls through to the horizontal adapter.
                        if (j != 1001 && (j == 1008 || j == 1888))
                        {
                            fragment.gridAdapter.clear();
                            fragment.gridAdapter.notifyDataSetChanged();
                            return;
                        }
                    } else if (!TextUtils.isEmpty(fragment.selectedLabel.getText().toString()) && (fragment.selectedLabel.getText().toString().contains(fragment.newsLabel) || fragment.selectedLabel.getText().toString().contains(fragment.sportsLabel)))
                    {
                        if (fragment.gridAdapter != null)
                        {
                            fragment.gridAdapter.clear();
                            fragment.gridAdapter.notifyDataSetChanged();
                            return;
                        }
                    }
                }
                fragment.horizontalAdapter.clear();
                fragment.horizontalAdapter.notifyDataSetChanged();
                return;

            case 1: // '\001'
                // Drops any queued what-1 messages, so a burst of update requests refreshes the
                // list once. Unlike case 0, this case runs on any page.
                removeMessages(1);
                int i = fragment.currentType.getLabelPosition();
                if (i == 2 || i == 3)
                {
                    fragment.verticalAdapter.setItems(fragment.programItems);
                    fragment.verticalAdapter.notifyDataSetChanged();
                    return;
                }
                if (i != 4 && i != 5 && i != 7)
                {
                    if (i != 8 && i != 11)
                    {
                        if (i != 1001 && (i == 1008 || i == 1888))
                        {
                            // The grid uses updateItems, while the vertical and horizontal
                            // adapters use setItems.
                            fragment.gridAdapter.updateItems(fragment.programItems);
                            fragment.gridAdapter.notifyDataSetChanged();
                            return;
                        }
                    } else if (!TextUtils.isEmpty(fragment.selectedLabel.getText().toString()) && (fragment.selectedLabel.getText().toString().contains(fragment.newsLabel) || fragment.selectedLabel.getText().toString().contains(fragment.sportsLabel)))
                    {
                        if (fragment.gridAdapter != null)
                        {
                            fragment.gridAdapter.updateItems(fragment.programItems);
                            fragment.gridAdapter.notifyDataSetChanged();
                            return;
                        }
                    }
                }
                fragment.horizontalAdapter.setItems(fragment.programItems);
                fragment.horizontalAdapter.notifyDataSetChanged();
                return;
        }
    }
}
