/*
 * Links CommentListItems into a tree by hand. parent and children are set only through the
 * setters, so children stays null until setChildren is called, and a root keeps a null parent.
 */
package com.melsadex.join.homed.entity;

import java.util.List;

/**
 * A comment in the reply tree built from a comment list.
 */
public class CommentChild {
    private CommentListObject.CommentListItem commentInfo;
    private CommentChild parent;
    private List<CommentChild> children;

    public CommentListObject.CommentListItem getCommentInfo() {
        return commentInfo;
    }

    public void setCommentInfo(CommentListObject.CommentListItem commentInfo) {
        this.commentInfo = commentInfo;
    }

    public CommentChild getParent() {
        return parent;
    }

    public void setParent(CommentChild parent) {
        this.parent = parent;
    }

    public List<CommentChild> getChildren() {
        return children;
    }

    public void setChildren(List<CommentChild> children) {
        this.children = children;
    }
}
