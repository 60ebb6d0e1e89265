/*
 * A dialog that lets the user pick an image, previews it, and posts it as JSON with the user and
 * conference ids from SP. Picking a file stores its bytes as Base64 in image and enables the send
 * button. Sending disables the button until a reply arrives, and any failure re-enables it. url,
 * addFields and succeeded are the hooks subclasses replace to change the endpoint, the extra
 * fields and the success test. On success the host activity gets onComplete("update") and the
 * dialog closes.
 */
package com.bravivio.Fragments;

import com.bravivio.URLs.ServerUrl;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.bravivio.R;
import com.bravivio.SharedPrefrence.SP;
import com.bravivio.Utils.VolleyQueue;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Lets the user pick an image and posts it as a chat message (addChat with the image, as Base64
 * text, in the "image" field). On success the host is told "update" and reloads the chat.
 * CommentsAddimage and Replyattachimage post the image elsewhere through url, addFields and
 * succeeded.
 */
public class AttachImage extends DialogFragment {

    /**
     * Must be implemented by the host activity, because sendImage casts getActivity() to this
     * type.
     */
    public interface OnCompleteListener {
        void onComplete(String action);
    }

    /**
     * Request code that onActivityResult matches to tell this pick apart from other results.
     */
    private static final int PICK_IMAGE = 1;
    ImageView preview;
    Button pickimage, sendimage;
    /**
     * Empty until a pick succeeds; sendImage posts whatever it holds at that moment.
     */
    String image = "";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.attachimage, container, false);
        preview = (ImageView) view.findViewById(R.id.preview);
        pickimage = (Button) view.findViewById(R.id.pickimage);
        sendimage = (Button) view.findViewById(R.id.sendimage);

        pickimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                // Uses the fragment's own startActivityForResult, so the result comes back to this
                // fragment's onActivityResult.
                startActivityForResult(intent, PICK_IMAGE);
            }
        });

        sendimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled before sending so that repeated taps cannot queue duplicate posts.
                sendimage.setEnabled(false);
                sendImage();
            }
        });
        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or a result without a content Uri, leaves the previous image and the
        // button state unchanged.
        if (requestCode == PICK_IMAGE && resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            Uri uri = data.getData();
            try {
                // The bytes are read first, so the preview and send button update only if the read
                // succeeded.
                image = readBase64(uri);
                preview.setImageURI(uri);
                preview.setVisibility(View.VISIBLE);
                sendimage.setEnabled(true);
            } catch (IOException e) {
                e.printStackTrace();
                Toast.makeText(getActivity(), "" + e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /** The picked file's bytes as Base64 text. */
    private String readBase64(Uri uri) throws IOException {
        InputStream in = getActivity().getContentResolver().openInputStream(uri);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        // Copies in 8192-byte chunks until read returns -1. n is the number of bytes filled by
        // each read.
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        in.close();
        // NO_WRAP keeps the Base64 text free of line breaks, so it forms one JSON string. A 3-byte
        // file becomes 4 characters.
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    private void sendImage() {
        Map<String, String> params = new HashMap<>();
        params.put("user_id", SP.getInstance().getId(getActivity()));
        params.put("conference_id", SP.getInstance().getConference_id(getActivity()));
        // Subclass fields go in after the ids and before image. An addFields entry named image
        // would therefore be overwritten, while one named user_id would replace the id.
        addFields(params);
        params.put("image", image);

        RequestQueue queue = VolleyQueue.get(getActivity());
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url(), new JSONObject(params),
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        if (succeeded(response)) {
                            ((OnCompleteListener) getActivity()).onComplete("update");
                            dismiss();
                        } else {
                            // Re-enabled so the user can retry after the server refuses; the
                            // server's msg text is shown.
                            sendimage.setEnabled(true);
                            Toast.makeText(getActivity(), response.optString("msg"), Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                sendimage.setEnabled(true);
                Toast.makeText(getActivity(), "" + error, Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/json; charset=utf-8");
                headers.put("User-agent", System.getProperty("http.agent"));
                return headers;
            }
        };
        // One attempt only, so a slow server never gets the same image twice.
        request.setRetryPolicy(new DefaultRetryPolicy(90000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(request);
    }

    /** Where the image is posted. */
    protected String url() {
        return ServerUrl.AddChatUrl;
    }

    /** The fields posted beside user_id, conference_id and image. */
    protected void addFields(Map<String, String> params) {
        params.put("message", "");
    }

    /** Whether the server took the image. */
    protected boolean succeeded(JSONObject response) {
        // Needs both code "1" and status "success". optString gives "" for a missing key, so a
        // reply lacking either field counts as a failure.
        return response.optString("code").equals("1") && response.optString("status").equals("success");
    }
}
