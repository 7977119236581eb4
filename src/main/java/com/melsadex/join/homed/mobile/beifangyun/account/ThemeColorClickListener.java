/*
 * Applies the theme chosen in a ThemeSetFragment. On a click it updates the current theme and its
 * color in AppSettings, reports the choice through adjustInfo, saves both values to preferences,
 * and then navigates back. A click that picks the theme already in use does nothing, and the
 * screen stays open.
 */
package com.melsadex.join.homed.mobile.beifangyun.account;

import android.content.SharedPreferences;
import android.view.View;

import com.melsadex.join.homed.AppSettings;
import com.melsadex.join.homed.mobile.beifangyun.R;

class ThemeColorClickListener implements View.OnClickListener {
    final ThemeSetFragment fragment;

    ThemeColorClickListener(final ThemeSetFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View v) {
        if (this.fragment.selectedIndex != AppSettings.currentTheme) {
            AppSettings.currentTheme = this.fragment.selectedIndex;
            // Indexes from 0 to 13 select main_bg_1 to main_bg_14, and any other index keeps the
            // main_bg_1 default. For example, index 2 gives main_bg_3.
            int color = R.color.main_bg_1;
            switch (this.fragment.selectedIndex) {
            case 0: {
                color = R.color.main_bg_1;
                break;
            }
            case 1: {
                color = R.color.main_bg_2;
                break;
            }
            case 2: {
                color = R.color.main_bg_3;
                break;
            }
            case 3: {
                color = R.color.main_bg_4;
                break;
            }
            case 4: {
                color = R.color.main_bg_5;
                break;
            }
            case 5: {
                color = R.color.main_bg_6;
                break;
            }
            case 6: {
                color = R.color.main_bg_7;
                break;
            }
            case 7: {
                color = R.color.main_bg_8;
                break;
            }
            case 8: {
                color = R.color.main_bg_9;
                break;
            }
            case 9: {
                color = R.color.main_bg_10;
                break;
            }
            case 10: {
                color = R.color.main_bg_11;
                break;
            }
            case 11: {
                color = R.color.main_bg_12;
                break;
            }
            case 12: {
                color = R.color.main_bg_13;
                break;
            }
            case 13: {
                color = R.color.main_bg_14;
                break;
            }
            }
            AppSettings.themeColor = color;
            // The reported color id counts from one, so index 3 is sent as 4.
            this.fragment.adjustInfo("colorid", AppSettings.currentTheme + 1);
            // The index and the resolved color are both saved, so a restart can restore either one
            // without repeating the mapping.
            final SharedPreferences pref = this.fragment.getActivity().getSharedPreferences(AppSettings.prefsName, 0);
            final SharedPreferences.Editor edit = pref.edit();
            edit.putInt("current_theme", AppSettings.currentTheme);
            edit.putInt("current_theme_color", AppSettings.themeColor);
            edit.commit();
            // Navigation happens right after the commit, whatever the result of adjustInfo.
            this.fragment.getActivity().onBackPressed();
        }
    }
}
