package com.drabetro.client.data.model;

/** A news channel's list answer (getNewsListResult); the short video page reads nothing from it. */
public class MenuNewsEntity {
}
