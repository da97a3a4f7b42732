package com.drabetro.client.data.model;

/** A pending edit of a post; the page reads nothing from it. */
public class BlogModifyEntity {
}
