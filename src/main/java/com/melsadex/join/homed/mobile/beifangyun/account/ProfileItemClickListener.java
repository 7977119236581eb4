/*
 * Opens the editor for one row of MyCenterActivity's menu, chosen by the row's item code. Text and
 * binding rows start ChangeInfoActivity with a type number, and some of them also pass a data
 * bundle. Choice rows open the activity's wheel picker with the current value preselected. The
 * birthday row opens a date picker that stops at today, and an unknown code does nothing.
 */
package com.melsadex.join.homed.mobile.beifangyun.account;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.DatePicker;

import java.util.Calendar;

class ProfileItemClickListener implements View.OnClickListener {
    final MyCenterActivity.MenuAdapter adapter;
    final MyCenterActivity.MenuItem item;

    ProfileItemClickListener(MyCenterActivity.MenuAdapter menuadapter, MyCenterActivity.MenuItem menuitem) {
        adapter = menuadapter;
        item = menuitem;
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        // Cases that return handle their own UI; cases that break fall through to the one
        // startActivity call at the end.
        switch (item.code) {
            case -112:
                intent = new Intent(adapter.owner, ChangeInfoActivity.class);
                intent.putExtra("type", 3);
                break;
            case -109:
                intent = new Intent(adapter.owner, ChangeInfoActivity.class);
                intent.putExtra("type", 1);
                Bundle bundle = new Bundle();
                // bind records whether the stored telephone passes PhoneBindFragment.isValidPhone,
                // and number carries the telephone as stored.
                bundle.putBoolean("bind", PhoneBindFragment.isValidPhone(adapter.owner.userInfo.getTelephone()));
                bundle.putString("number", adapter.owner.userInfo.getTelephone());
                intent.putExtra("data", bundle);
                break;
            case -108:
                intent = new Intent(adapter.owner, ChangeInfoActivity.class);
                intent.putExtra("type", 2);
                break;
            case -107:
                // The stored id is read as 1-based: id 3 preselects index 2, and id 0 preselects
                // index 0, the same as id 1.
                int portal_id = adapter.owner.userInfo.getPortal_id() != 0 ? adapter.owner.userInfo.getPortal_id() - 1 : 0;
                adapter.owner.showWheelPicker("portalid", adapter.owner.portalNames, portal_id);
                return;
            case -106:
                intent = new Intent(adapter.owner, ChangeInfoActivity.class);
                intent.putExtra("type", 11);
                break;
            case -105:
                int style_id = adapter.owner.userInfo.getStyle_id() != 0 ? adapter.owner.userInfo.getStyle_id() - 1 : 0;
                adapter.owner.showWheelPicker("styleid", adapter.owner.styleColors, style_id);
                return;
            case -104:
                // show_name 1 preselects index 0, and any other value, including 0, preselects
                // index 1, so displayNameOptions must list its options in that order.
                int showName = adapter.owner.userInfo.getShow_name() != 1 ? 1 : 0;
                adapter.owner.showWheelPicker("showname", adapter.owner.displayNameOptions, showName);
                return;
            case -103:
                Calendar today = Calendar.getInstance();
                String birthday = adapter.owner.userInfo.getBirthday();
                int month = 1;
                int day = 1;
                int year = 1970;
                // Falls back to 1970-01-01 for the 0000-00-00 placeholder or for fewer than three
                // dash-separated parts. For example, 1999-09-12 gives year 1999, month 9 and day
                // 12.
                if (!birthday.equals("0000-00-00") && birthday.split("-").length >= 3) {
                    year = Integer.valueOf(birthday.split("-")[0]).intValue();
                    month = Integer.valueOf(birthday.split("-")[1]).intValue();
                    day = Integer.valueOf(birthday.split("-")[2]).intValue();
                }
                // DatePickerDialog takes a 0-based month, hence month - 1: September, stored as 9,
                // is passed as 8.
                DatePickerDialog datePickerDialog = new DatePickerDialog(new ContextThemeWrapper(adapter.owner, android.R.style.Theme_Holo_Light_Dialog_NoActionBar), adapter.owner.birthdayListener, year, month - 1, day);
                datePickerDialog.setCancelable(true);
                datePickerDialog.setCanceledOnTouchOutside(true);
                DatePicker datePicker = datePickerDialog.getDatePicker();
                Calendar earliest = Calendar.getInstance();
                // set(0, 0, 0) keeps the current time of day and asks a lenient Calendar for day 0
                // of January in year 0. That rolls to a date near the start of the era, so with
                // the max set to today the picker spans from then up to now.
                earliest.set(0, 0, 0);
                datePicker.setMinDate(earliest.getTimeInMillis());
                datePicker.setMaxDate(today.getTimeInMillis());
                // -1 and -2 are DialogInterface.BUTTON_POSITIVE and BUTTON_NEGATIVE; setting them
                // replaces the dialog's default confirm and cancel buttons.
                datePickerDialog.setButton(-1, "确定", new DatePickerClickListener(this, datePickerDialog));
                datePickerDialog.setButton(-2, "取消", new DatePickerCancelListener(this));
                datePickerDialog.show();
                return;
            case -102:
                // Gender 1 preselects index 0, and any other value preselects index 1, matching
                // the order of the genders array.
                int genderIndex = adapter.owner.userInfo.getGender() != 1 ? 1 : 0;
                adapter.owner.showWheelPicker("gender", adapter.owner.genders, genderIndex);
                return;
            case -101:
                intent = new Intent(adapter.owner, ChangeInfoActivity.class);
                intent.putExtra("type", 0);
                Bundle bundle2 = new Bundle();
                // The data bundle carries member as false and an empty userid.
                bundle2.putBoolean("member", false);
                bundle2.putString("userid", "");
                intent.putExtra("data", bundle2);
                break;
            case -100:
                intent = new Intent(adapter.owner, ChangeInfoActivity.class);
                intent.putExtra("type", 19);
                break;
            default:
                return;
        }
        adapter.owner.startActivity(intent);
    }
}
