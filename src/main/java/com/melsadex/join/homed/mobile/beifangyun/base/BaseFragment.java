/*
 * Gives fragments two shortcuts for showing a MessageDialog through the fragment manager: a
 * default one built with code 104, and one built with code 105 that carries a given message. Both
 * use the same tag.
 */
package com.melsadex.join.homed.mobile.beifangyun.base;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.melsadex.join.homed.mobile.beifangyun.widget.MessageDialog;

public class BaseFragment extends Fragment {

    public void showDefaultDialog() {
        MessageDialog dialog = MessageDialog.newInstance(104);

        FragmentManager manager = getFragmentManager();

        dialog.show(manager, "MessageDialog");
    }

    public void showMessageDialog(String message) {
        MessageDialog dialog = MessageDialog.newInstance(105, message);

        FragmentManager manager = getFragmentManager();

        dialog.show(manager, "MessageDialog");
    }

}
