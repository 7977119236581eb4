/*
 * onCreate reads the page index from the type extra and the argument bundle from the data extra,
 * then showFragment builds the matching fragment and replaces whatever the container holds. Pages
 * that need arguments build and commit their own transaction and return early; the rest fall
 * through to the single commit after the switch. An index with no case leaves the container empty.
 * Pressing back on the feedback page also resets its static text and stored images.
 */
package com.melsadex.join.homed.mobile.beifangyun.account;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;

import com.melsadex.join.homed.database.dbHelper;
import com.melsadex.join.homed.entity.ChannelListObject;
import com.melsadex.join.homed.mobile.beifangyun.AboutFragment;
import com.melsadex.join.homed.mobile.beifangyun.AddMemberFragment;
import com.melsadex.join.homed.mobile.beifangyun.DomainSetFragment;
import com.melsadex.join.homed.mobile.beifangyun.FeedBackFragment;
import com.melsadex.join.homed.mobile.beifangyun.HelpUseFragment;
import com.melsadex.join.homed.mobile.beifangyun.ServiceAgreeFragment;
import com.melsadex.join.homed.mobile.beifangyun.base.BaseFragment;
import com.melsadex.join.homed.mobile.beifangyun.base.BasePageIndicatorActivity;
import com.melsadex.join.homed.mobile.beifangyun.media.BFYBookFragment2;
import com.melsadex.join.homed.mobile.beifangyun.media.ChannelSetFragment;
import com.melsadex.join.homed.mobile.beifangyun.media.FullScreenUseFragment;
import com.melsadex.join.homed.mobile.beifangyun.pay.MyPackageFragemnt;
import com.melsadex.join.homed.mobile.beifangyun.R;

/**
 * Hosts one settings page, chosen by the intent's type extra, in container R.id.info_container_frame.
 */
public class ChangeInfoActivity extends BasePageIndicatorActivity {

    /**
     * Argument bundle from the intent; it is null when the intent has no data extra, and cases 0,
     * 1, 4, 12 and 14 read from it.
     */
    private Bundle data;
    private int type;

    /**
     * Maps a page index to a fragment. Each call replaces the current page rather than stacking
     * it, since no transaction is added to the back stack.
     */
    public void showFragment(int index) {
        FragmentTransaction transaction;
        BaseFragment f;
        switch (index) {
            // Needs the member flag and the user id from data.
            case 0: {
                // 修改昵称
                boolean isMember = data.getBoolean("member");
                String mUserId = data.getString("userid");
                transaction = getSupportFragmentManager().beginTransaction();
                f = ChangeNickFragment.newInstance(isMember, mUserId);
                transaction.replace(R.id.info_container_frame, f).commit();
                return;
            }
            case 1: {
                // 手机绑定
                boolean bound = data.getBoolean("bind");
                String phoneStr = data.getString("number");
                transaction = getSupportFragmentManager().beginTransaction();
                f = PhoneBindFragment.newInstance(bound, phoneStr);
                transaction.replace(R.id.info_container_frame, f).commit();
                return;
            }
            case 2: // 修改密码
                transaction = getSupportFragmentManager().beginTransaction();
                // Only this page is given the activity itself.
                f = ChangePwdFragment.newInstance(this);
                break;
            case 3: // 业务密码
                transaction = getSupportFragmentManager().beginTransaction();
                f = new BusinessPassFragment();
                break;
             // Channel settings page: data carries the channel item under the key data, cast to
             // ChannelListItem, plus the member flag and the user id.
             case 4:
                ChannelListObject.ChannelListItem data1=(ChannelListObject.ChannelListItem)data.getSerializable("data");
                Boolean toNext =data.getBoolean("member");
                String userId =data.getString("userid");
                transaction = getSupportFragmentManager().beginTransaction().replace(R.id.info_container_frame, ChannelSetFragment.newInstance(data1,toNext,userId));
                transaction.commit();
                return;
            case 5: // 关联用户
                transaction = getSupportFragmentManager().beginTransaction();
                f = new AddMemberFragment();
                break;
            case 6: // 服务协议
                transaction = getSupportFragmentManager().beginTransaction();
                f = new ServiceAgreeFragment();
                break;
            case 7: // 意见反馈
                transaction = getSupportFragmentManager().beginTransaction();
                f = new FeedBackFragment();
                break;
            case 8:// 帮助说明
                transaction = getSupportFragmentManager().beginTransaction();
                f = new HelpUseFragment();
                break;
            case 9:// 关于
                transaction = getSupportFragmentManager().beginTransaction();
                f = new AboutFragment();
                break;
            case 10:// 域名设置
                transaction = getSupportFragmentManager().beginTransaction();
                f = new DomainSetFragment();
                break;
            case 11:// 主题设置
                transaction = getSupportFragmentManager().beginTransaction();
                f = new ThemeSetFragment();
                break;
            case 12:// 评论列表
                // Comment list for the id in data, committed here before returning.
                String id =data.getString("id");
                transaction = getSupportFragmentManager().beginTransaction();
                f = CommentListFragment.newInstance(id);
                transaction.replace(R.id.info_container_frame, f).commit();
                return;
            case 13:// 开发者设置
                transaction = getSupportFragmentManager().beginTransaction();
                f = new DeveloperSetFragment();
                break;
            case 14: //多屏帮助说明
                // The help variant comes from the name key in data.
                String helpType =data.getString("name");
                transaction = getSupportFragmentManager().beginTransaction();
                f= MultiScreenHelpFragment.newInstance(helpType);
                transaction.replace(R.id.info_container_frame, f).commit();
                return;
            case 15://输入兑换码
                transaction = getSupportFragmentManager().beginTransaction();
                f = new EnterCodeFragment();
                break;
            case 19:
                transaction = getSupportFragmentManager().beginTransaction();
                f = new MyPackageFragemnt();//我的套餐
                break;
            case 20:
                transaction = getSupportFragmentManager().beginTransaction();
                f = new FullScreenUseFragment();//使用说明
                break;
            case 21:
                transaction = getSupportFragmentManager().beginTransaction();
                f = new BFYBookFragment2();
                break;
            // Indexes with no case, for example 16 to 18, return without changing the container.
            default:
                return;
        }

        // Shared commit for the cases that only set transaction and f and then break.
        transaction.replace(R.id.info_container_frame, f).commit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_info);
        // A missing type extra yields 0, which opens the nickname page.
        type = getIntent().getIntExtra("type", 0);
        data = getIntent().getBundleExtra("data");
        showFragment(type);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                Fragment fragment =getSupportFragmentManager().findFragmentById(R.id.info_container_frame) ;
                // Leaving feedback empties the static contentText and the table_image table, so
                // the next visit starts blank.
                if (fragment instanceof FeedBackFragment){
                FeedBackFragment.contentText="";
                dbHelper.getInstance(this).clearTable("table_image");
                super.onKeyDown(keyCode, event);
                   return super.onKeyDown(keyCode, event);
               }
                return super.onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
