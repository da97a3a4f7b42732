package com.drabetro.client.event;
public class AttentionEvent { public String id; public boolean isFollow; }
