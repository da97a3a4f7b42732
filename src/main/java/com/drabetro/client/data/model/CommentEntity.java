package com.drabetro.client.data.model;
public class CommentEntity implements java.io.Serializable { public String contentId, trackId; public boolean isMp; public int commentType; }
