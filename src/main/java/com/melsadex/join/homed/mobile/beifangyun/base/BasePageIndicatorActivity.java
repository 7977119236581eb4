package com.melsadex.join.homed.mobile.beifangyun.base;

import android.os.Bundle;

import com.melsadex.join.homed.AppSettings;

public class BasePageIndicatorActivity extends BaseActivity{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // BaseActivity.onCreate already set a theme; this overrides it with a page-indicator
        // variant using the same index mapping. Subclasses must inflate their layout after this
        // call.
        super.onCreate(savedInstanceState);
        int theme_id;
        switch (AppSettings.currentTheme) {
            case 1:
                theme_id = 2131755398;
                break;
            case 2:
                theme_id = 2131755403;
                break;
            case 3:
                theme_id = 2131755404;
                break;
            case 4:
                theme_id = 2131755405;
                break;
            case 5:
                theme_id = 2131755406;
                break;
            case 6:
                theme_id = 2131755407;
                break;
            case 7:
                theme_id = 2131755408;
                break;
            case 8:
                theme_id = 2131755409;
                break;
            case 9:
                theme_id = 2131755410;
                break;
            case 10:
                theme_id = 2131755399;
                break;
            case 11:
                theme_id = 2131755400;
                break;
            case 12:
                theme_id = 2131755401;
                break;
            case 13:
                theme_id = 2131755402;
                break;
            default:
                theme_id = 2131755397;
                break;
        }
        setTheme(theme_id);
    }
}
