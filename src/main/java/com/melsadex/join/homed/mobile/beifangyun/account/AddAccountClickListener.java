/*
 * Routes clicks on the add-account form by view id. Submit runs the fragment's validation, cancel
 * hides the soft keyboard, the birthday field opens a date picker seeded from its current text,
 * and the gender field opens the fragment's gender picker. The date picker's two buttons are
 * replaced by DatePickerConfirmListener and DatePickerCancelListener2, which set the fragment's
 * nameChecked flag to true or false.
 */
package com.melsadex.join.homed.mobile.beifangyun.account;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.DatePicker;

import com.melsadex.join.homed.mobile.beifangyun.R;

import java.util.Calendar;

class AddAccountClickListener implements View.OnClickListener {
    final AddAccountFragment fragment;

    AddAccountClickListener(AddAccountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_account_submit:
                fragment.validateInput();
                break;
            case R.id.cancel_view:
                InputMethodManager inputManager =
                        (InputMethodManager) fragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

                // Hides the keyboard only while an input method is active, using the cancel view's
                // window token to name the window.
                if (inputManager.isActive()) {
                    inputManager.hideSoftInputFromWindow(fragment.cancelView.getWindowToken(), 0);
                }
                break;
            case R.id.birthday_view:
                Calendar cl = Calendar.getInstance();
                String date_str = fragment.birthdayView.getText().toString();
                // Defaults to 1970-01-01 when the text is 0000-00-00 or has fewer than three
                // dash-separated parts; "1990-05-20" parses to 1990, 5, 20.
                int year = 1970, month = 1, day = 1;
                if (!date_str.equals("0000-00-00") && date_str.split("-").length >= 3) {
                    year = Integer.valueOf(date_str.split("-")[0]);
                    month = Integer.valueOf(date_str.split("-")[1]);
                    day = Integer.valueOf(date_str.split("-")[2]);
                }
                // DatePickerDialog months are zero-based, so a parsed month of 5 is passed as 4.
                DatePickerDialog dialog = new DatePickerDialog(
                        new ContextThemeWrapper(fragment.getActivity(), android.R.style.Theme_Holo_Light_Dialog_NoActionBar),
                        fragment.dateSetListener,
                        year, month - 1, day);
                dialog.setCancelable(true);
                dialog.setCanceledOnTouchOutside(true);
                DatePicker datePicker = dialog.getDatePicker();
                // The lower bound comes from a calendar set to year 0, month 0, day 0, and the
                // upper bound from the current moment, so no date later than now can be chosen.
                Calendar min_cl = Calendar.getInstance();
                min_cl.set(0, 0, 0);
                datePicker.setMinDate(min_cl.getTimeInMillis());
                datePicker.setMaxDate(cl.getTimeInMillis());
                // Replacing the positive button drops the dialog's own handler, so
                // DatePickerConfirmListener forwards the click back to the dialog to deliver the
                // date to dateSetListener.
                dialog.setButton(DialogInterface.BUTTON_POSITIVE, "确定", new DatePickerConfirmListener(this, dialog));
                dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", new DatePickerCancelListener2(this));
                dialog.show();
                break;
            case R.id.gender_view:
                // Index 0 when the field reads 男, and 1 for any other text, including an empty
                // field.
                int index = !fragment.genderView.getText().toString().equals("男") ? 1 : 0;
                fragment.showGenderPicker(fragment.genders, index);
                break;
            default:
                break;
        }
    }
}
