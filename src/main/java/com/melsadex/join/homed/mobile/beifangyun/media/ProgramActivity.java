/*
 * Hosts one fragment in R.id.fragment, chosen by the intent's type extra. Type 1 shows a
 * RemoteControlFragment, and type 3 with a nonzero label shows a VideoFragment2 for that label and
 * an optional column id. Every other case returns and leaves the container empty. start() builds
 * the type-3 intent and attaches the column id in a "data" bundle only when it is not empty. While
 * the remote-control fragment is showing, the volume keys are consumed and sent to the device
 * controller instead of reaching the default volume handling. The static selection fields are
 * shared state, and onBackPressed resets them to empty strings.
 */
package com.melsadex.join.homed.mobile.beifangyun.media;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.melsadex.join.homed.mobile.beifangyun.R;
import com.melsadex.join.homed.mobile.beifangyun.RemoteControlFragment;
import com.melsadex.join.homed.mobile.beifangyun.base.BaseActivity;
import com.melsadex.join.homed.mobile.beifangyun.base.BaseFragment;
import com.melsadex.join.homed.mobile.beifangyun.remote.DeviceController;

public class ProgramActivity extends BaseActivity {
    public static String selectedColumnId = "";
    public static String selectedChildLabel = "";
    private int type = 0;
    private int label = 0;

    public static void start(Context context, int label, String childLabel) {
        Intent intent = new Intent(context, ProgramActivity.class);
        intent.putExtra("type", 3);
        intent.putExtra("label", label);
        if (!TextUtils.isEmpty(childLabel)) {
            Bundle data = new Bundle();
            data.putString("columnid", childLabel);
            intent.putExtra("data", data);
        }
        context.startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        selectedColumnId = "";
        selectedChildLabel = "";
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_control);
        type = getIntent().getIntExtra("type", 0);
        label = getIntent().getIntExtra("label", 0);
        BaseFragment fragment;
        switch (type) {
            case 0:
                return;
            case 1:
                fragment =  new RemoteControlFragment(this);
                break;
            case 2:
                return;
            case 3:
                if(label == 0){
                    return;
                }

                // "data" is only attached when a child label was given
                Bundle data = getIntent().getBundleExtra("data");
                String partoken = data != null ? data.getString("columnid") : null;
                fragment = VideoFragment2.newInstance(label, partoken);
                break;
                default:
                    return;
        }
        // replace removes any fragment already in the container, so a recreated activity does not
        // stack a second copy.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment, fragment).commit();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Volume down maps to 596 and volume up to 595, and both are sent with 10103. Other key
        // codes never reach the send, so key stays 0 only as a guard.
        int key = 0;
        final Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment);
        if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            // Any other fragment gets the normal volume behavior from the superclass.
            if(!(fragment instanceof RemoteControlFragment)){
                return super.onKeyDown(keyCode, event);
            }
            if(keyCode == KeyEvent.KEYCODE_VOLUME_DOWN){
                key = 596;
            }else if(keyCode == KeyEvent.KEYCODE_VOLUME_UP){
                key = 595;
            }
            if(key != 0) {
                DeviceController.getInstance(this).sendActionWithKey(10103L, key);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

}
