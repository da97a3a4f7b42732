package com.drabetro.cloud.fragments;

/** The live article list for template 5 and up. */
public class FiveLiveNewsItemFragment extends LiveNewsItemFragment {
}
