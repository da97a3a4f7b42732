/*
 * Loads a post's comments when the view is made. It posts the post id to one of two list paths
 * chosen by isMp, then fills the title and list from the answer. The sheet is a plain dialog
 * placed at the bottom in onStart, at two thirds of the screen's height. onStart and onDismiss
 * report expanded and collapsed along with the sheet view, so the listener must be set before the
 * sheet is shown.
 */
package com.drabetro.client.ui.comment;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.drabetro.client.R;
import com.drabetro.client.behavior.IBehaviorChanged;
import com.drabetro.client.data.CmsSubscriber;
import com.drabetro.ctmediacloud.CloudBlobRequest;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

/**
 * The comments of a post, from the server, in a sheet over the lower part of the screen. The
 * sheet opens expanded and reports that, and collapsed once it is closed, to IBehaviorChanged.
 */
public class CommentDialog extends BottomSheetDialogFragment {

    private final String postId;
    private final boolean isMp;
    private IBehaviorChanged behaviorChanged;
    /**
     * Kept from onCreateView so the state reports can pass along the sheet view.
     */
    private View sheet;

    /**
     * Only postId and isMp are kept.
     */
    public CommentDialog(String postId, String trackId, boolean enableComment, boolean isMp) {
        this.postId = postId;
        this.isMp = isMp;
    }

    public void setBehaviorChanged(IBehaviorChanged behaviorChanged) {
        this.behaviorChanged = behaviorChanged;
    }

    /** A plain dialog: material's BottomSheetDialog needs material's resources and CoordinatorLayout, which the app does not have. */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(requireContext());
        // Without a title bar, the inflated layout fills the whole window.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        sheet = inflater.inflate(R.layout.dialog_comment, container, false);
        TextView tvTitle = sheet.findViewById(R.id.tvCommentTitle);
        LinearLayout llComments = sheet.findViewById(R.id.llComments);
        JSONObject json = new JSONObject();
        json.put("uid", postId);
        // The body carries uid set to postId; isMp true sends it to the guzzle path, otherwise to
        // the peony path.
        CloudBlobRequest.getInstance().postJsonData(isMp ? "/guzzle/v3/comment/list" : "/peony/v3/comment/list", json.toJSONString(), String.class, new CmsSubscriber<String>(getContext()) {
            @Override
            public void onSuccess(String data) {
                // The answer is read as data.list, and each entry needs a nickname and content.
                JSONArray list = JSON.parseObject(data).getJSONObject("data").getJSONArray("list");
                Context context = tvTitle.getContext(); // the sheet may be closed before the answer
                // With zero comments the title shows the empty text; otherwise it shows the count
                // text, so 12 comments give comment_count filled with 12.
                tvTitle.setText(list.isEmpty() ? context.getString(R.string.comment_empty) : context.getString(R.string.comment_count, list.size()));
                for (int i = 0; i < list.size(); i++) {
                    TextView tvComment = new TextView(context);
                    // Each line is the nickname, a full-width colon, then the content, added below
                    // the earlier ones.
                    tvComment.setText(list.getJSONObject(i).getString("nickname") + "：" + list.getJSONObject(i).getString("content"));
                    llComments.addView(tvComment);
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                // On failure the server's message takes the title's place and no list is shown.
                tvTitle.setText(errorMsg);
            }
        });
        return sheet;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        window.setGravity(Gravity.BOTTOM);
        // The height is computed in int: 2400 px gives 1600, and 1000 px gives 666.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, getResources().getDisplayMetrics().heightPixels * 2 / 3);
        if (behaviorChanged != null) {
            // This is reported on every start, so returning to a sheet already shown reports
            // expanded again.
            behaviorChanged.changedState(sheet, BottomSheetBehavior.STATE_EXPANDED);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (behaviorChanged != null) {
            // Runs after any close, whether by back press or outside tap, so collapsed follows
            // every expanded report.
            behaviorChanged.changedState(sheet, BottomSheetBehavior.STATE_COLLAPSED);
        }
    }
}
