package com.drabetro.client.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

import com.drabetro.client.ui.share.ShareParams;

// TEMP (#15) until #13 lands with its share dialog
public class ShareHelper {

    public static ShareHelper getInstance(Context context) {
        return new ShareHelper();
    }

    public void showShareDialog(Activity activity, ShareParams params) {
        new AlertDialog.Builder(activity).setTitle(params.title).setMessage(params.shareUrl).show();
    }
}
