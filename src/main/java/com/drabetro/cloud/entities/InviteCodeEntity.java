/*
 * count is the overall total, so it can be larger than the size of this page's list.
 */
package com.drabetro.cloud.entities;

import java.util.List;

/** One page of the members I invited, with their total. */
public class InviteCodeEntity {
    public int count;
    public List<InputInviteEntity> list;

    public int getCount() {
        return count;
    }

    public List<InputInviteEntity> getList() {
        return list;
    }
}
