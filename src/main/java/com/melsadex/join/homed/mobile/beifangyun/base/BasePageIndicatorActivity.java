/*
 * Activity base for screens with a page indicator: it repeats the theme choice of BaseActivity but
 * maps AppSettings.currentTheme to the IndicatorTheme styles.
 */
package com.melsadex.join.homed.mobile.beifangyun.base;

import android.os.Bundle;

import com.melsadex.join.homed.AppSettings;
import com.melsadex.join.homed.mobile.beifangyun.R;

public class BasePageIndicatorActivity extends BaseActivity{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The parent onCreate has already applied an AppTheme style; the setTheme call below runs
        // later and replaces it with the indicator variant.
        super.onCreate(savedInstanceState);
        int theme_id;
        // Values 1 to 13 select IndicatorTheme1 to IndicatorTheme13 and anything else uses
        // IndicatorTheme, matching the numbering of the switch in BaseActivity.
        switch (AppSettings.currentTheme) {
            case 1:
                theme_id = R.style.IndicatorTheme1;
                break;
            case 2:
                theme_id = R.style.IndicatorTheme2;
                break;
            case 3:
                theme_id = R.style.IndicatorTheme3;
                break;
            case 4:
                theme_id = R.style.IndicatorTheme4;
                break;
            case 5:
                theme_id = R.style.IndicatorTheme5;
                break;
            case 6:
                theme_id = R.style.IndicatorTheme6;
                break;
            case 7:
                theme_id = R.style.IndicatorTheme7;
                break;
            case 8:
                theme_id = R.style.IndicatorTheme8;
                break;
            case 9:
                theme_id = R.style.IndicatorTheme9;
                break;
            case 10:
                theme_id = R.style.IndicatorTheme10;
                break;
            case 11:
                theme_id = R.style.IndicatorTheme11;
                break;
            case 12:
                theme_id = R.style.IndicatorTheme12;
                break;
            case 13:
                theme_id = R.style.IndicatorTheme13;
                break;
            default:
                theme_id = R.style.IndicatorTheme;
                break;
        }
        setTheme(theme_id);
    }
}
