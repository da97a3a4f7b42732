/*
 * Plain holder with a setter for each field. ChatMessageAdapter shows nickname and text joined by
 * a full-width colon, for example "nick：hi".
 */
package com.drabetro.cloud.entities;

/** One chat message of a live room. */
public class LiveMetaDataEntity {

    private int id;
    private String nickname;
    private String text;

    /** The message's id, which the chat's requests anchor on; the flag does not change it. */
    public int getId(boolean fromCache) {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
