package com.drabetro.cloud.fragments;

/** A special's article list for template 5 and up. */
public class FiveNewsSpecialFragment extends BaseNewsSpecialFragment {
}
