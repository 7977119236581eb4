/*
 * Shows a full-width popup with a comment box at the bottom of the screen and posts the entered
 * comment as a JSON body to the server's score/comment endpoint. The constructor inflates the
 * layout, wires cancel, submit and Enter-key listeners that each hold this window, and schedules
 * ShowKeyboardTask to run 200 ms later. submitComment builds the request and hands the reply to
 * CommentPostCallback. That callback reads successListener and activity from this window and
 * dismisses it on success.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.melsadex.join.homed.AppSettings;
import com.melsadex.join.homed.mobile.beifangyun.widget.MessageDialog;

import cn.ipanel.android.net.http.HttpPostHelper;

import java.io.UnsupportedEncodingException;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 评论弹出窗口
 */
public class CommentPopupWindow
        extends PopupWindow {

    /**
     * Used only to post the delayed keyboard task; a Handler built with no arguments uses the
     * looper of the thread that runs the constructor.
     */
    private Handler handler;

    private String quoteId;
    /**
     * These fields are package-private so the helper listeners in this package can read them;
     * CommentPostCallback reads activity and successListener.
     */
    String contentId;
    FragmentActivity activity;
    EditText commentInput;
    String inputText;
    CommentSuccessListener successListener;

    public CommentPopupWindow(FragmentActivity activity,
            String quoteId, String contentId,
            CommentSuccessListener successListener) {
        super(activity);

        this.activity = activity;
        this.quoteId = quoteId;
        this.contentId = contentId;
        this.successListener = successListener;

        LayoutInflater inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = inflater
                .inflate(R.layout.view_comment_post, null);

        commentInput = (EditText) contentView
                .findViewById(R.id.comment_post_input);
        TextView cancelView = (TextView) contentView
                .findViewById(R.id.comment_post_cancel);
        cancelView.setOnClickListener(
                new DialogConfirmClickListener(this));
        TextView submitView = (TextView) contentView
                .findViewById(R.id.comment_post_submit);
        submitView.setOnClickListener(
                new CommentSubmitClickListener(this, quoteId));

        // The view tree is fully wired before it becomes the popup content, so every listener is
        // in place when the popup first shows.
        setContentView(contentView);

        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A focusable popup lets the EditText inside take focus and receive soft keyboard input.
        setFocusable(true);
        setAnimationStyle(R.style.FromBottomPopupWindowAnimation);
        // A transparent drawable keeps only the inflated layout visible.
        setBackgroundDrawable(
                new ColorDrawable(Color.TRANSPARENT));

        // ADJUST_RESIZE resizes the popup window above the soft keyboard so the input stays
        // visible while typing.
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        commentInput.setOnKeyListener(new CommentEnterKeyListener(
                this, quoteId, activity));
        handler = new Handler();
        // The task runs on the handler after 200 ms, after the constructor has returned and the
        // caller has had time to show the popup.
        handler.postDelayed(new ShowKeyboardTask(this, activity),
                200);
    }

    /**
     * 提交评论。
     * @param id
     *            评论对象的id
     * @param comment
     *            评论内容
     * @param commentid
     *            被回复评论的id，为空时不提交
     */
    void submitComment(String id, String comment,
            String commentid) {
        // A null or empty comment only shows a tip dialog; no request is sent.
        if (TextUtils.isEmpty(comment)) {
            MessageDialog.newInstance(105,
                            "评论内容不能为空!")
                    .show(activity.getSupportFragmentManager(),
                            "tipDialog");
            return;
        }
        // The path is appended directly, so slaveUrl has to end with a separator, e.g. a base
        // ending in "/" gives ".../score/comment".
        String commentUrl = AppSettings.slaveUrl
                + "score/comment";
        JSONObject tmp = new JSONObject();
        HttpPostHelper helper = new HttpPostHelper();
        // If building or encoding throws, the exception is only printed and postParams is still
        // null when postAsync is reached.
        StringEntity postParams = null;
        try {
            tmp.put("accesstoken", AppSettings.accessToken);
            tmp.put("id", id);
            tmp.put("comment", comment);
            tmp.put("commentsource", "3");
            // The reply target is added only when given, so a comment without one omits the
            // commentid key entirely.
            if (!TextUtils.isEmpty(commentid)) {
                tmp.put("commentid", commentid);
            }
            // Encoding the body as UTF-8 keeps non-ASCII comment text intact.
            postParams = new StringEntity(tmp.toString(), "UTF-8");
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // The reply arrives asynchronously in CommentPostCallback, which acts on this window.
        helper.postAsync(activity, commentUrl, postParams,
                "text/html",
                new CommentPostCallback(CommentPopupWindow.this));
    }

    /**
     * 提交评论成功回调监听事件
     */
    public interface CommentSuccessListener {
        /**
         * 评论成功。
         */
        void onSuccess();
    }

}
