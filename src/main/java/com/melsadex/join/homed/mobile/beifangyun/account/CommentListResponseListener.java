/*
 * Turns a comment-list reply into a tree of at most three levels for the comment adapter. The JSON
 * is parsed into the fragment's commentData, and each item is wrapped in a CommentChild and sorted
 * by its quote_comment field. Third-level items are hung under second-level ones, second-level
 * ones under top-level ones, and only the top-level list is handed to the adapter. A null reply,
 * or a reply without a comment list, shows the empty state instead.
 */
package com.melsadex.join.homed.mobile.beifangyun.account;

import android.text.TextUtils;

import cn.ipanel.android.net.cache.JSONApiHelper;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.melsadex.join.homed.entity.CommentChild;
import com.melsadex.join.homed.entity.CommentListObject;

import java.util.ArrayList;
import java.util.List;

class CommentListResponseListener implements JSONApiHelper.StringResponseListener {
    final CommentListFragment commentFragment;

    CommentListResponseListener(CommentListFragment commentFragment) {
        this.commentFragment = commentFragment;
    }

    @Override
    public void onResponse(String content) {
        if (content != null) {
            System.out.println("getComments," + content);

            GsonBuilder builder = new GsonBuilder();
            Gson gson = builder.create();

            List<CommentChild> commentList = new ArrayList<CommentChild>();
            List<CommentChild> secondList = new ArrayList<CommentChild>();
            List<CommentChild> thirdList = new ArrayList<CommentChild>();

            commentFragment.commentData = gson.fromJson(content, CommentListObject.class);
            if (commentFragment.commentData != null && commentFragment.commentData.getComment_list() != null) {
                // 分类三组
                for (CommentListObject.CommentListItem commentItem : commentFragment.commentData.getComment_list()) {

                    CommentChild child = new CommentChild();
                    child.setCommentInfo(commentItem);
                    // TextUtils.isEmpty treats null and an empty string alike, so both mark a
                    // comment that quotes nothing.
                    if (TextUtils.isEmpty(commentItem.getQuote_comment())) {
                        // 一级评论
                        commentList.add(child);
                        child.setParent(null);
                        continue;
                    }
                    // The quote field is split on a literal pipe. One part, such as "12", makes
                    // the comment second-level, and two parts, such as "34|12", make it
                    // third-level. Three or more parts match neither branch, so that comment is
                    // dropped.
                    String[] quotes = commentItem.getQuote_comment().split("\\|");
                    if (quotes.length == 1) {
                        secondList.add(child);
                    } else if (quotes.length == 2) {
                        thirdList.add(child);
                    }
                }

                // 三级评论放入二级
                for (CommentChild secondent : thirdList) {
                    for (CommentChild parent : secondList) {
                        // A parent is matched when the first quoted part equals its comment id, and
                        // the first hit in list order wins. Example: "34|12" goes under the
                        // second-level comment with id 34.
                        if (secondent.getCommentInfo().getQuote_comment().split("\\|")[0].equals(parent.getCommentInfo().getComment_id() + "")) {
                            if (parent.getChildren() == null) {
                                parent.setChildren(new ArrayList<CommentChild>());
                            }
                            parent.getChildren().add(secondent);
                            secondent.setParent(parent);
                            break;
                        }
                    }
                }

                // 二级评论放入一级
                for (CommentChild parent : secondList) {
                    for (CommentChild commentChild : commentList) {
                        if (parent.getCommentInfo().getQuote_comment().split("\\|")[0].equals(commentChild.getCommentInfo().getComment_id() + "")) {
                            if (commentChild.getChildren() == null) {
                                commentChild.setChildren(new ArrayList<CommentChild>());
                            }
                            commentChild.getChildren().add(parent);
                            parent.setParent(commentChild);
                            break;
                        }
                    }
                }
                commentFragment.adapter.setComments(commentList);
                // The input hint shows the ordinal of the next comment based on the server total.
                // For example, a total of 7 gives the text for comment number 8.
                commentFragment.commentInput.setText("发表第" + (commentFragment.commentData.getTotal() + 1) + "条评论");
            } else {
                commentFragment.showEmptyState();
            }
        } else {
            commentFragment.showEmptyState();
        }
    }
}
