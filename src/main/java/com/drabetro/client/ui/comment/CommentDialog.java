package com.drabetro.client.ui.comment;
public class CommentDialog extends androidx.fragment.app.DialogFragment { public CommentDialog(String a, String b, boolean c, boolean d) {} public void setBehaviorChanged(com.drabetro.client.behavior.IBehaviorChanged b) {} }
