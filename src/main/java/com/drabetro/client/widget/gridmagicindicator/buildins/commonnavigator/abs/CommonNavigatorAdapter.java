/*
 * Subclasses supply the title count, each title view and an optional indicator.
 * notifyDataSetChanged runs every registered observer's onChanged, which in CommonNavigator
 * rebuilds the navigator.
 */
package com.drabetro.client.widget.gridmagicindicator.buildins.commonnavigator.abs;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;

/** Makes the title views and the indicator of a CommonNavigator. */
public abstract class CommonNavigatorAdapter {

    private final DataSetObservable observable = new DataSetObservable();

    public abstract int getCount();

    /**
     * Each result must also be a View, since the navigator casts it to add it to its grid.
     */
    public abstract IPagerTitleView getTitleView(Context context, int index);

    public abstract IPagerIndicator getIndicator(Context context);

    public void registerDataSetObserver(DataSetObserver observer) {
        observable.registerObserver(observer);
    }

    /** The navigator builds its titles again. */
    public void notifyDataSetChanged() {
        observable.notifyChanged();
    }
}
