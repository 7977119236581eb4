/*
 * Shows one reminder panel whose message, hint and buttons depend on an integer type. newInstance
 * puts the type in the fragment arguments, and onCreateView reads it back, inflates the layout and
 * calls initViews. updateView fills in the texts for types 1 to 6, and setType switches the type
 * later and redraws. RemindActionListener declares primary and secondary click callbacks that take
 * the type, and setListener stores the receiver.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melsadex.join.homed.mobile.beifangyun.base.BaseFragment;

public class RemindFragment extends BaseFragment {

    /**
     * onCreateView overwrites this default from the arguments. Bundle.getInt returns 0 for a
     * missing key, and 0 falls into the default case, leaving the layout's text.
     */
    int remindType = 1;

    private TextView messageView;
    private TextView hintView;
    private TextView primaryButton;
    private TextView secondaryButton;

    RemindActionListener listener;

    /**
     * updateView must run after the four lookups, because it writes to those views.
     */
    public void initViews(View view) {
        messageView = (TextView)view.findViewById(R.id.message);
        hintView = (TextView)view.findViewById(R.id.hint);
        primaryButton = (TextView)view.findViewById(R.id.primary_button);
        secondaryButton = (TextView)view.findViewById(R.id.secondary_button);

        updateView();

        primaryButton.setOnClickListener(new RemindClickListener(this));
        secondaryButton.setOnClickListener(new RemindClickListener2(this));
    }

    public void setListener(RemindActionListener listener) {
        this.listener = listener;
    }

    /**
     * Each case sets only the properties it names, so earlier styling carries over across setType
     * calls. For example, going from 6 to 1 leaves the secondary button visible and the primary
     * button white on the highlight color.
     */
    void updateView() {
        switch(remindType) {
            case 1:
                messageView.setText("本片登录才能观看，立即登录即可观看本视频");
                primaryButton.setText("立即登录");
                hintView.setVisibility(View.INVISIBLE);
                break;
            case 2:
                messageView.setText("尊敬的用户你正在使用非WIFI网络，\n播放将产生流量费用");
                primaryButton.setText("继续播放");
                hintView.setVisibility(View.INVISIBLE);
                break;
            case 3:
                messageView.setText("本片为付费视频，订阅后可继续观看");
                primaryButton.setText("订阅");
                primaryButton.setTextColor(getResources().getColor(R.color.white));
                primaryButton.setBackgroundColor(getResources().getColor(R.color.txt_select_color));
                hintView.setVisibility(View.VISIBLE);
                hintView.setText("如你已是会员，请立即登录同步会员特权");
                break;
            case 4:
                messageView.setText("网络不太给力，请稍后重试");
                primaryButton.setText("刷新重试");
                hintView.setVisibility(View.INVISIBLE);
                break;
            case 5:
                messageView.setText("播放异常，请刷新重试");
                primaryButton.setText("刷新重试");
                hintView.setVisibility(View.INVISIBLE);
                break;
            case 6:
                messageView.setText("请问是否购买免除广告套餐");
                primaryButton.setText("订阅");
                primaryButton.setTextColor(getResources().getColor(R.color.white));
                primaryButton.setBackgroundColor(getResources().getColor(R.color.txt_select_color));
                hintView.setVisibility(View.VISIBLE);
                hintView.setText("如你已是会员，请立即登录同步会员特权");
                secondaryButton.setVisibility(View.VISIBLE);
                secondaryButton.setText("取消");
                secondaryButton.setTextColor(getResources().getColor(R.color.white));
                secondaryButton.setBackgroundColor(getResources().getColor(R.color.txt_select_color));
                break;
            default:
                break;

        }
    }

    /**
     * Storing the type in the arguments rather than a field lets it survive the framework
     * re-creating the fragment.
     */
    public static RemindFragment newInstance(int type) {
        RemindFragment remindFragment = new RemindFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        remindFragment.setArguments(args);
        return remindFragment;
    }

    /**
     * Must be called only after onCreateView; before that the views are null and updateView would
     * throw.
     */
    public void setType(int type) {
        remindType = type;
        updateView();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Assumes the fragment was made through newInstance; without arguments, getArguments()
        // returns null here.
        remindType = getArguments().getInt("type");
        View view = inflater.inflate(R.layout.fragment_remind, container, false);
        initViews(view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Both callbacks receive the current type, so one receiver can tell the reminder kinds apart.
     */
    public interface RemindActionListener {
        void onPrimaryClick(int type);
        void onSecondaryClick(int type);
    }
}
