/*
 * A callback pair with no return values; the host alone decides how a tab tip or loaded texts
 * appear.
 */
package com.drabetro.cloud.listener;

/**
 * The live room hosting the chat: told to show or hide the new-message mark on a page's tab
 * (pages count from 1) and given the texts of each batch of loaded messages.
 */
public interface ChatLoadListener {

    void setNewMessageTip(int page, boolean show);

    void onMessagesLoaded(String[] texts);
}
