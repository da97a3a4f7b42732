/*
 * Holds one bottom navigation item as Serializable data: its id, display name and the channels
 * listed under it.
 */
package com.drabetro.client.data.model;

import java.io.Serializable;
import java.util.List;

/** An item of the bottom navigation and its channels. */
public class BottomNavigationBarItem implements Serializable {
    public String id;
    public String name;
    public List<MenuEntity> groups;
}
