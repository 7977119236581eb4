/*
 * Turns a flat comment list reply into a tree of up to three levels for the movie page's comment
 * adapter. Each item is classed by its quote_comment: empty means top level, one "|"-separated
 * part means a reply to a top-level comment, and two parts mean a reply to a second-level comment.
 * Third-level items are attached to their parents first, then second-level items, and only the
 * top-level list goes to the adapter. The parsed object is also stored on movieView.commentList.
 * Example: quote "12" makes a second-level item under comment 12, and "12|5" makes a third-level
 * item under second-level comment 12.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import android.text.TextUtils;

import cn.ipanel.android.net.cache.JSONApiHelper;

import com.melsadex.join.homed.api.JsonUtils;
import com.melsadex.join.homed.entity.CommentChild;
import com.melsadex.join.homed.entity.CommentListObject;

import java.util.ArrayList;
import java.util.List;

class CommentTreeResponseListener
        implements JSONApiHelper.StringResponseListener {

    final VideoView_Movie movieView;

    CommentTreeResponseListener(
            VideoView_Movie movie) {
        movieView = movie;
    }

    @Override
    public void onResponse(String response) {
        // A null reply leaves commentList and the adapter as they were.
        if (response == null) {
            return;
        }

        List<CommentChild> commentList = new ArrayList<CommentChild>();
        List<CommentChild> secondCommentList = new ArrayList<CommentChild>();
        List<CommentChild> thirdCommenList = new ArrayList<CommentChild>();

        CommentListObject parsed = JsonUtils.fromJson(response, CommentListObject.class);
        // When parsing yields nothing, the previous commentList and adapter contents are likewise
        // kept.
        if (parsed == null) {
            return;
        }
        movieView.commentList = parsed;
        if (movieView.commentList.getComment_list() != null) {
            for (CommentListObject.CommentListItem commentBean : movieView.commentList
                    .getComment_list()) {
                CommentChild child = new CommentChild();
                child.setCommentInfo(commentBean);

                if (TextUtils.isEmpty(commentBean.getQuote_comment())) {
                    commentList.add(child);
                    // A null parent marks a root; lower levels get their parent only when a match
                    // is found below.
                    child.setParent(null);
                } else if (commentBean.getQuote_comment()
                        .split("\\|").length == 1) {
                    secondCommentList.add(child);
                } else if (commentBean.getQuote_comment()
                        .split("\\|").length == 2) {
                    thirdCommenList.add(child);
                }
            }

            // Each third-level comment joins only the first second-level comment whose id equals the
            // first part of its quote_comment. Unmatched ones never reach the adapter.
            for (CommentChild thirdComment : thirdCommenList) {
                for (CommentChild secdComment : secondCommentList) {
                    // Ids are compared as strings through "" + id, so the quote part "12" matches
                    // a comment_id of 12.
                    if (thirdComment.getCommentInfo().getQuote_comment()
                            .split("\\|")[0].equals("" + secdComment.getCommentInfo()
                                    .getComment_id())) {
                        if (secdComment.getChildren() == null) {
                            secdComment.setChildren(
                                    new ArrayList<CommentChild>());
                        }
                        secdComment.getChildren().add(thirdComment);
                        thirdComment.setParent(secdComment);
                        break;
                    }
                }
            }
            // A second-level quote_comment is compared whole against top-level ids; a second-level
            // item with no top-level match, along with any replies attached to it, never reaches
            // the adapter.
            for (CommentChild secdComment : secondCommentList) {
                for (CommentChild firstComment : commentList) {
                    if (secdComment.getCommentInfo().getQuote_comment()
                            .equals("" + firstComment.getCommentInfo()
                                    .getComment_id())) {
                        if (firstComment.getChildren() == null) {
                            firstComment.setChildren(
                                    new ArrayList<CommentChild>());
                        }
                        firstComment.getChildren().add(secdComment);
                        secdComment.setParent(firstComment);
                        break;
                    }
                }
            }
            // Reached only when comment_list is present; a reply without that list stores the
            // parsed object but leaves the adapter unchanged.
            movieView.commentAdapter.setComments(commentList);
        }

    }

}
