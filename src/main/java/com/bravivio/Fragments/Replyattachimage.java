package com.bravivio.Fragments;

import com.bravivio.URLs.ServerUrl;

import java.util.Map;

/**
 * Lets the user pick an image and posts it as a reply to the comment "comment_id" of the chat
 * message "wallpost_id", with the typed "commenttext" (add_wallpost_comments_replies with the
 * image, as Base64 text, in the "image" field). On success the host is told "update" and reloads
 * the replies.
 */
public class Replyattachimage extends CommentsAddimage {

    public interface OnCompleteListener extends AttachImage.OnCompleteListener {
    }

    @Override
    protected String url() {
        return ServerUrl.add_wallpost_comments_replies;
    }

    @Override
    protected void addFields(Map<String, String> params) {
        super.addFields(params);
        params.put("comment_id", getArguments().getString("comment_id"));
    }
}
