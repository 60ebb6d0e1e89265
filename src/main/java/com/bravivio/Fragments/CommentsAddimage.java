package com.bravivio.Fragments;

import com.bravivio.URLs.ServerUrl;

import java.util.Map;

import org.json.JSONObject;

/**
 * Lets the user pick an image and posts it as a comment on the chat message "wallpost_id", with
 * the typed "commenttext" (add_wallpost_comments with the image, as Base64 text, in the "image"
 * field). On success the host is told "update" and reloads the comments.
 */
public class CommentsAddimage extends AttachImage {

    public interface OnCompleteListener extends AttachImage.OnCompleteListener {
    }

    @Override
    protected String url() {
        return ServerUrl.add_wallpost_comments;
    }

    @Override
    protected void addFields(Map<String, String> params) {
        params.put("wallpost_id", getArguments().getString("wallpost_id"));
        params.put("comment", getArguments().getString("commenttext"));
    }

    @Override
    protected boolean succeeded(JSONObject response) {
        return response.optString("status").equals("success");
    }
}
