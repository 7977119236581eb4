/*
 * Parses the comments response for the news reader into a tree at most three levels deep, hands
 * the top-level comments to the comment adapter and updates the comment box label. Each comment's
 * quote_comment field decides its level: empty means top level, one pipe-separated part means a
 * reply to a top-level comment, two parts means a reply to a reply. Level-two replies are linked
 * under level-one replies first, and then level-one replies under top-level comments. The parsed
 * object is also stored on the activity as commentData.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import android.text.TextUtils;
import android.widget.TextView;

import cn.ipanel.android.net.cache.JSONApiHelper;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.melsadex.join.homed.entity.CommentChild;
import com.melsadex.join.homed.entity.CommentListObject;

import java.util.ArrayList;
import java.util.List;

class CommentsResponseListener implements JSONApiHelper.StringResponseListener {
    final ReadNewsActivity activity;

    CommentsResponseListener(ReadNewsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String content) {
        if (content != null) {
            System.out.println("getComments," + content);
            Gson gson = new GsonBuilder().create();
            // Three buckets, one per level, filled in a single pass before any linking, so a reply
            // can appear in the data before the comment it quotes.
            List<CommentChild> root = new ArrayList<>();
            List<CommentChild> children1 = new ArrayList<>();
            List<CommentChild> children2 = new ArrayList<>();
            try {
                activity.commentData = gson.fromJson(content, CommentListObject.class);
            } catch (JsonParseException e) {
                return;
            }
            // A null result or a missing comment list leaves the list and the label as they were.
            if (activity.commentData != null && activity.commentData.getComment_list() != null) {
                for (CommentListObject.CommentListItem item : activity.commentData.getComment_list()) {
                    CommentChild commentChild = new CommentChild();
                    commentChild.setCommentInfo(item);
                    // TextUtils.isEmpty treats both null and "" as a top-level comment.
                    if (TextUtils.isEmpty(item.getQuote_comment())) {
                        root.add(commentChild);
                        commentChild.setParent(null);
                    } else if (item.getQuote_comment().split("\\|").length == 1) {
                        children1.add(commentChild);
                    } else if (item.getQuote_comment().split("\\|").length == 2) {
                        children2.add(commentChild);
                    }
                }
                // Each second-level reply goes under the first level-one comment whose id is the
                // first part of its quote. Replies with no match are not shown.
                for (CommentChild child2 : children2) {
                    for (CommentChild child1 : children1) {
                        if (child2.getCommentInfo().getQuote_comment().split("\\|")[0].equals(child1.getCommentInfo().getComment_id() + "")) {
                            if (child1.getChildren() == null) {
                                child1.setChildren(new ArrayList<CommentChild>());
                            }
                            child1.getChildren().add(child2);
                            child2.setParent(child1);
                            break;
                        }
                    }
                }
                // Level-one replies are attached to the first top-level comment whose id is
                // their quote.
                for (CommentChild child1 : children1) {
                    for (CommentChild parent : root) {
                        if (child1.getCommentInfo().getQuote_comment().split("\\|")[0].equals(parent.getCommentInfo().getComment_id() + "")) {
                            if (parent.getChildren() == null) {
                                parent.setChildren(new ArrayList<CommentChild>());
                            }
                            parent.getChildren().add(child1);
                            child1.setParent(parent);
                            break;
                        }
                    }
                }
                // Only the roots go to the adapter; deeper levels are reached through each node's
                // children list.
                activity.commentAdapter.updateItems(root);
                TextView textView = (TextView) activity.findViewById(R.id.comment_edit);
                // The label counts from the server total, not from the comments shown, so a total
                // of 4 shows the fifth-comment prompt even if some replies were dropped.
                textView.setText("发表第" + (activity.commentData.getTotal() + 1) + "条评论");
            }
        }
    }
}
