package com.drabetro.client.data.model;

/** A task reward tip that comes with a like or collect answer; the page reads nothing from it. */
public class TaskTip {
}
