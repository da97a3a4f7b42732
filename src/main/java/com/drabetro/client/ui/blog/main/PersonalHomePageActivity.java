package com.drabetro.client.ui.blog.main;
public class PersonalHomePageActivity extends android.app.Activity {}
