/*
 * The callbacks a navigator sends to a tab title when it becomes selected or stops being selected.
 */
package com.drabetro.client.widget.gridmagicindicator.buildins.commonnavigator.abs;

/** A tab title of a CommonNavigator. */
public interface IPagerTitleView {

    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);
}
