package com.drabetro.client.ui.dialog;
public class BlogEditDialog { public interface OnOptionClick { void onOption(int index); } public BlogEditDialog(android.app.Activity a) {} public BlogEditDialog setOnOptionClick(OnOptionClick o) {return this;} public void show() {} }
