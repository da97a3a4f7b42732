package com.drabetro.cloud.fragments;

/** A special's article list (templates below 5). */
public class NewsSpecialFragment extends BaseNewsSpecialFragment {
}
