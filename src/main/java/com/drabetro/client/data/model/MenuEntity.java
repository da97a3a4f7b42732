/*
 * Plain Serializable record; layout and type are plain strings, and nothing here checks their
 * values.
 */
package com.drabetro.client.data.model;

import java.io.Serializable;

/** A channel of a bottom navigation item: layout "immersive_video" or "fly_card", type "applet" or "flutter". */
public class MenuEntity implements Serializable {
    public String id;
    public String name;
    public String layout;
    public String type;
    public String appletAppId;
}
