/*
 * Handles a click on one of VideoFragment2's filter tabs, using the TabItem stored as the view's
 * tag. Group 1 changes the sort order. Group 2 changes the child type, may swap the program list's
 * adapter, reloads programs, and builds or hides a third row of sub-tabs. Group 3 changes the
 * child type from that third row. A click on the value that is already selected returns early, so
 * repeated taps do not reload.
 */
package com.melsadex.join.homed.mobile.beifangyun.media;

import android.view.View;
import android.widget.LinearLayout;

import com.melsadex.join.homed.AppSettings;
import com.melsadex.join.homed.action.UserActionReporter;
import com.melsadex.join.homed.entity.TypeListObject;
import com.melsadex.join.homed.mobile.beifangyun.widget.SingleHorizonScrollView;

import java.util.ArrayList;
import java.util.List;

class TabClickListener implements View.OnClickListener {
        final VideoFragment2 fragment;

        TabClickListener(VideoFragment2 fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onClick(View view) {
            // Views without a TabItem tag are ignored.
            VideoFragment2.TabItem item = (VideoFragment2.TabItem) view.getTag();
            if (item == null) {
                return;
            }
            // labelGroup picks the row: 1 gives the type scroll, 2 gives the sort scroll, and any
            // other value gives the extra scroll.
            SingleHorizonScrollView scrollView = item.labelGroup == 1 ? fragment.typeScroll : (item.labelGroup == 2 ? fragment.sortScroll : fragment.extraScroll);
            LinearLayout linearLayout = scrollView.getLinear();
            if (scrollView == null || linearLayout == null) {
                return;
            }
            // Runs before the duplicate checks below, so even a tap on the current value scrolls.
            scrollView.scrollToPosition(view, item.labelIndex);
            if (item.labelGroup == 1) {
                // Group 1 only updates sortOrder; the shared loadPrograms call at the end then
                // reloads page 1.
                if (fragment.sortOrder == item.typeId) {
                    return;
                }
                fragment.sortOrder = item.typeId;
            } else if (item.labelGroup == 2) {
                if (fragment.childTypeId == item.typeId) {
                    return;
                }
                fragment.childTypeId = item.typeId;
                if (fragment.currentType != null) {
                    // The grid adapter is used only for the news label under theme eight or the
                    // sports label under theme eleven. Otherwise the horizontal adapter is reset
                    // and installed.
                    if (fragment.gridAdapter != null
                            && ((item.label.equals(fragment.newsLabel) && fragment.currentType.getLabelPosition() == AppSettings.themeIdEight)
                            || (item.label.equals(fragment.sportsLabel) && fragment.currentType.getLabelPosition() == AppSettings.themeIdEleven))) {
                        fragment.programList.setAdapter(fragment.gridAdapter);

                    } else if (fragment.horizontalAdapter != null) {
                        fragment.horizontalAdapter.resetData();
                        fragment.programList.setAdapter(fragment.horizontalAdapter);
                    }
                }
                fragment.updateTabSelection(fragment.tabItems, linearLayout, item);
                UserActionReporter.getInstance().reportDeviceEvent(2, fragment.childTypeId + "", "3", null, null);
                // Group 2 reloads here because both branches below return before the final
                // loadPrograms call.
                fragment.loadPrograms(1, null, null, false);
                TypeListObject.TypeChildren typeChildren = item.childType;
                if (typeChildren != null && typeChildren.getChildren() != null && typeChildren.getChildren().size() > 0) {
                    fragment.showFilterBar();
                    List<VideoFragment2.TabItem> tabList = new ArrayList<>();
                    // The third row starts with a preselected tab at index 0 that carries the
                    // parent type's id, followed by one tab per child at indexes 1 to n. For
                    // example, two children give tabs 0, 1 and 2, with only tab 0 selected.
                    tabList.add(fragment.new TabItem("全部", 3, 0, typeChildren.getId()));
                    tabList.get(0).setSelected(true);
                    int index = 1;
                    for (TypeListObject.TypeChildren childType : typeChildren.getChildren()) {
                        tabList.add(fragment.new TabItem(childType.getName(), 3, index, childType.getId()));
                        tabList.get(index).setChildren(childType);
                        index++;
                    }
                    // pendingTabs is emptied and refilled, so later group 3 clicks select within
                    // the current sub-row.
                    if (fragment.pendingTabs != null && fragment.pendingTabs.size() > 0) {
                        fragment.pendingTabs.clear();
                    }
                    fragment.pendingTabs.addAll(tabList);
                    fragment.renderTabs(tabList, fragment.extraScroll);
                    return;
                } else {
                    fragment.hideFilterBar();
                    return;
                }
            } else if (item.labelGroup == 3) {
                if (fragment.childTypeId == item.typeId) {
                    return;
                }
                fragment.childTypeId = item.typeId;
                if (fragment.currentType != null) {
                    if (fragment.gridAdapter != null
                            && ((item.label.equals(fragment.newsLabel) && fragment.currentType.getLabelPosition() == AppSettings.themeIdEight)
                            || (item.label.equals(fragment.sportsLabel) && fragment.currentType.getLabelPosition() == AppSettings.themeIdEleven))) {
                        fragment.programList.setAdapter(fragment.gridAdapter);

                    } else if (fragment.horizontalAdapter != null) {
                        fragment.horizontalAdapter.resetData();
                        fragment.programList.setAdapter(fragment.horizontalAdapter);
                    }
                }
                // Group 3 selects within pendingTabs, the list built by the last group 2 click,
                // and then falls through to the final reload.
                fragment.updateTabSelection(fragment.pendingTabs, linearLayout, item);
                UserActionReporter.getInstance().reportDeviceEvent(2, fragment.childTypeId + "", "3", null, null);
            } else {
                // Any other group does nothing beyond the scroll above.
                return;
            }
            fragment.loadPrograms(1, null, null, false);
        }
    }
