// Stand-in for MultipleStatusView (com.classic.common, not served): a RelativeLayout whose layout
// children are the content; loading, empty, error and no-network views replace them until
// showContent(), and the error and no-network views call the retry listener when tapped.
package com.classic.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Builds its status views in code, a ProgressBar or a centred TextView with fixed messages,
 * instead of inflating the library's layouts or ones named in attributes, so their look cannot be
 * configured.
 */
public class MultipleStatusView extends RelativeLayout {
    private View statusView;
    private View.OnClickListener onRetryClickListener;

    public MultipleStatusView(Context context) {
        super(context);
    }

    public MultipleStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MultipleStatusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnRetryClickListener(View.OnClickListener listener) {
        onRetryClickListener = listener;
    }

    public void showContent() {
        show(null);
    }

    public void showLoading() {
        show(new ProgressBar(getContext()));
    }

    public void showEmpty() {
        show(text("暂无数据", false));
    }

    public void showError() {
        show(text("加载失败，点击重试", true));
    }

    public void showNoNetwork() {
        show(text("网络异常，点击重试", true));
    }

    private View text(String message, boolean retry) {
        TextView view = new TextView(getContext());
        view.setText(message);
        view.setGravity(Gravity.CENTER);
        if (retry) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onRetryClickListener != null) {
                        onRetryClickListener.onClick(v);
                    }
                }
            });
        }
        return view;
    }

    private void show(View status) {
        if (statusView != null) {
            removeView(statusView);
        }
        statusView = status;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(status == null ? View.VISIBLE : View.GONE);
        }
        if (status != null) {
            boolean loading = status instanceof ProgressBar;
            LayoutParams params = new LayoutParams(loading ? LayoutParams.WRAP_CONTENT : LayoutParams.MATCH_PARENT,
                    loading ? LayoutParams.WRAP_CONTENT : LayoutParams.MATCH_PARENT);
            params.addRule(CENTER_IN_PARENT);
            addView(status, params);
        }
    }
}
