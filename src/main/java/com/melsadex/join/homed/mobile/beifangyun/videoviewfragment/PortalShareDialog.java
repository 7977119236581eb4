/*
 * Presents share targets for a video in a translucent dialog. newInstance packs the description,
 * link, video id, name and poster path into the arguments. initViews copies them into fields,
 * applies the icon font and attaches one shared click listener to every target and to the cancel
 * button, then hides targets whose apps are not installed. share either acts at once on a cached
 * poster bitmap, or shows a wait toast and hands the chosen action id to a BitmapLoadTask on a
 * background thread.
 */
package com.melsadex.join.homed.mobile.beifangyun.videoviewfragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.melsadex.join.homed.font.IconFont;
import com.melsadex.join.homed.mobile.beifangyun.R;
import com.melsadex.join.homed.mobile.beifangyun.utils.AppUtils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Description : 门户分享功能
 */
public class PortalShareDialog extends DialogFragment {
    public final String TAG = PortalShareDialog.class.getSimpleName();

    private String des = "";
    String url = "";
    private String videoId = "";
    private String videoName = "";
    private String posterDir = "";
    Bitmap posterBitmap;

    /**
     * A cached pool owned by this dialog, in which each share request that needs the poster runs
     * as its own task.
     */
    private ExecutorService executor = Executors.newCachedThreadPool();

    public static PortalShareDialog newInstance(String des, String url, String videoId, String videoName, String posterDir) {
        PortalShareDialog f = new PortalShareDialog();

        Bundle args = new Bundle();
        args.putString("des", des);
        args.putString("url", url);
        args.putString("videoid", videoId);
        args.putString("videoname", videoName);
        args.putString("posterdir", posterDir);
        f.setArguments(args);

        return f;
    }

    View.OnClickListener clickListener = new ShareDialogClickListener(this);

    /**
     * Only the cancel id has a branch, and it closes the dialog; any other id leaves the dialog
     * open.
     */
    void handleAction(int id) {
        switch (id) {
        case R.id.btnCancel:
            dismiss();
            break;
        default:
            break;
        }
    }

    /**
     * 分享的点击事件
     */
    final void share(int actionId, boolean forceReload) {

        // A poster already held in posterBitmap is reused unless forceReload is set. With a null
        // bitmap or a forced reload, the action id is handed to a new BitmapLoadTask instead.
        if (posterBitmap != null && !forceReload) {
            handleAction(actionId);
            return;
        }
        Toast.makeText(getActivity(), "请稍候", Toast.LENGTH_SHORT).show();
        executor.submit(new BitmapLoadTask(this, actionId));
    }

    private void initViews(View view) {
        // des is stored as given and may be null. The other four fields fall back to an empty
        // string when their argument is null or empty, so this method never sets them to null.
        des = getArguments().getString("des");
        this.url = TextUtils.isEmpty(getArguments().getString("url")) ? "" : getArguments().getString("url");
        this.videoId = TextUtils.isEmpty(getArguments().getString("videoid")) ? "" : getArguments().getString("videoid");
        this.videoName = TextUtils.isEmpty(getArguments().getString("videoname")) ? "" : getArguments().getString("videoname");
        this.posterDir = TextUtils.isEmpty(getArguments().getString("posterdir")) ? "" : getArguments().getString("posterdir");

        IconFont.applyToTextView((TextView) view.findViewById(R.id.icon_circle));
        IconFont.applyToTextView((TextView) view.findViewById(R.id.btn_wechat));
        IconFont.applyToTextView((TextView) view.findViewById(R.id.icon_qq));
        IconFont.applyToTextView((TextView) view.findViewById(R.id.icon_zone));
        IconFont.applyToTextView((TextView) view.findViewById(R.id.icon_weibo));
        IconFont.applyToTextView((TextView) view.findViewById(R.id.icon_copy));

        view.findViewById(R.id.btn_weibo).setOnClickListener(clickListener);
        view.findViewById(R.id.btn_wechat).setOnClickListener(clickListener);
        view.findViewById(R.id.tv_qq).setOnClickListener(clickListener);
        view.findViewById(R.id.tv_zone).setOnClickListener(clickListener);
        view.findViewById(R.id.btn_circle).setOnClickListener(clickListener);
        view.findViewById(R.id.btn_copy).setOnClickListener(clickListener);
        ((TextView) view.findViewById(R.id.btnCancel)).setOnClickListener(clickListener);
        hideUnavailableShareIcons(view);
    }

    /**
     * Each check looks up an app package name. A missing com.sina.weibo hides btn_weibo, a missing
     * com.tencent.mobileqq hides both tv_qq and tv_zone, and a missing com.tencent.mm hides both
     * btn_circle and btn_wechat.
     */
    private void hideUnavailableShareIcons(View view) {
        if (!AppUtils.isPackageInstalled(getActivity(), "com.sina.weibo")) {
            view.findViewById(R.id.btn_weibo).setVisibility(View.GONE);
        }

        if (!AppUtils.isPackageInstalled(getActivity(), "com.tencent.mobileqq")) {
            view.findViewById(R.id.tv_qq).setVisibility(View.GONE);
            view.findViewById(R.id.tv_zone).setVisibility(View.GONE);
        }

        if (!AppUtils.isPackageInstalled(getActivity(), "com.tencent.mm")) {
            view.findViewById(R.id.btn_circle).setVisibility(View.GONE);
            view.findViewById(R.id.btn_wechat).setVisibility(View.GONE);
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme_Translucent_NoTitleBar);
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_share, container, false);
        initViews(rootView);
        return rootView;
    }
}
