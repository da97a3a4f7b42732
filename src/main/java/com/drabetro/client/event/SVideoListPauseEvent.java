package com.drabetro.client.event;

/** Pauses the playing short video. */
public class SVideoListPauseEvent {
}
