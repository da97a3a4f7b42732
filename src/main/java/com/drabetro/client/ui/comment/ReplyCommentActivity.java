/*
 * Sends one reply per tap. The text box's current content, plus the entity's content id, track id
 * and comment type, go to the add path chosen by isMp. Success closes the screen with RESULT_OK.
 * Failure shows the server's message and leaves the text in the box for another try.
 */
package com.drabetro.client.ui.comment;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSONObject;
import com.drabetro.client.R;
import com.drabetro.client.data.CmsSubscriber;
import com.drabetro.client.data.model.CommentEntity;
import com.drabetro.ctmediacloud.CloudBlobRequest;

/** Writes a comment on the content of the "CommentEntity" extra and sends it to the server. */
public class ReplyCommentActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reply_comment);
        // The extra must be a CommentEntity, because every tap reads its fields.
        CommentEntity entity = (CommentEntity) getIntent().getSerializableExtra("CommentEntity");
        EditText etComment = findViewById(R.id.etComment);
        findViewById(R.id.tvSend).setOnClickListener(v -> {
            JSONObject json = new JSONObject();
            json.put("uid", entity.contentId);
            json.put("track_id", entity.trackId);
            json.put("comment_type", entity.commentType);
            // The text is read when the button is tapped, not when the screen opened.
            json.put("content", etComment.getText().toString());
            CloudBlobRequest.getInstance().postJsonData(entity.isMp ? "/guzzle/v3/comment/add" : "/peony/v3/comment/add", json.toJSONString(), String.class, new CmsSubscriber<String>(this) {
                @Override
                public void onSuccess(String data) {
                    Toast.makeText(context, R.string.reply_comment_success, Toast.LENGTH_SHORT).show();
                    // The result is set before finish so that it reaches the caller.
                    setResult(RESULT_OK);
                    finish();
                }

                @Override
                public void onFailure(String errorMsg) {
                    Toast.makeText(context, errorMsg, Toast.LENGTH_SHORT).show();
                }
            });
        });
    }
}
