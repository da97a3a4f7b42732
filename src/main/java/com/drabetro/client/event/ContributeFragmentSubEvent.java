/*
 * Mutable event with no constructor: senders set the fields they need, and the rest stay null,
 * false or 0.
 */
package com.drabetro.client.event;

import com.drabetro.client.data.model.MenuEntity;

import java.util.List;

/** A sub-channel change for the contribute page's tab with this id (a rename when name is set). */
public class ContributeFragmentSubEvent {
    public String id;
    public String name;
    public boolean isSecond;
    public List<MenuEntity> menuEntities;
    public int position;
}
