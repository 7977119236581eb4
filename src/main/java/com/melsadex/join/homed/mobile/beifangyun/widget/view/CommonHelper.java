/*
 * Static helpers for the home-list views: formatting an episode date for display, and comparing a
 * type with the one MobileApplication returns for a label.
 */
package com.melsadex.join.homed.mobile.beifangyun.widget.view;

import android.util.Log;

import com.melsadex.join.homed.entity.TypeListObject;
import com.melsadex.join.mobile.application.MobileApplication;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class CommonHelper {
    private static String TAG = CommonHelper.class.getSimpleName();

    /**
     * Parses the input as yyyy-MM-dd when it is longer than eight characters, otherwise as
     * yyyyMMdd. It prints MM-dd if the year is the current one and yyyy-MM-dd otherwise. A parse
     * failure is logged and today's MM-dd is returned instead.
     */
    public static String formatEvent_idx(String oldEvent_idx) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat sdf_old;
        if (oldEvent_idx.length() > 8) {
            sdf_old = new SimpleDateFormat("yyyy-MM-dd");
        } else {
            sdf_old = new SimpleDateFormat("yyyyMMdd");
        }
        DateFormat format = new SimpleDateFormat("MM-dd");
        String newEvent_idx = format.format(new Date());
        try {
            Date currentDate = new Date();
            Date oldDate = sdf_old.parse(oldEvent_idx);
            Calendar cal1 = Calendar.getInstance();
            cal1.setTime(currentDate);
            Calendar cal2 = Calendar.getInstance();
            cal2.setTime(oldDate);
            boolean isSameYear = cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR);
            if (isSameYear) {
                newEvent_idx = format.format(oldDate);
            } else {
                SimpleDateFormat sdf_new = new SimpleDateFormat("yyyy-MM-dd");
                newEvent_idx = sdf_new.format(oldDate);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "formatEvent_idx exception" + e.getMessage());
        }

        return newEvent_idx;
    }

    /**
     * Returns false when the app has no root, the label has no type, or either side has no program
     * property; otherwise it compares content types. type must not be null.
     */
    public static Boolean equalContentType(TypeListObject.TypeChildren type, int lable) {
        if (MobileApplication.sApp.root == null || MobileApplication.getTypeChildren(lable) == null ||
                type.getProgram_property() == null || MobileApplication.getTypeChildren(lable).getProgram_property() == null) {
            return false;
        }
        return type.getProgram_property().getContent_type() == MobileApplication.getTypeChildren(lable).getProgram_property().getContent_type();
    }

    /**
     * Uses the root and lookup guards of equalContentType, then compares ids. type must not be
     * null.
     */
    public static Boolean equalId(TypeListObject.TypeChildren type, int label) {
        if (MobileApplication.sApp.root == null || MobileApplication.getTypeChildren(label) == null) {
            return false;
        }
        return type.getId() == MobileApplication.getTypeChildren(label).getId();
    }

}
