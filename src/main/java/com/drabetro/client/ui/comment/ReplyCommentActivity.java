package com.drabetro.client.ui.comment;
public class ReplyCommentActivity extends android.app.Activity {}
