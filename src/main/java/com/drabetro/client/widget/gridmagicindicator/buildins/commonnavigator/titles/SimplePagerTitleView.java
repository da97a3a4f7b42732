/*
 * Wraps one centred single-line TextView. Its setters pass text, size and typeface straight to
 * that view. The two stored colours are applied only by the navigator's select and deselect
 * callbacks.
 */
package com.drabetro.client.widget.gridmagicindicator.buildins.commonnavigator.titles;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.drabetro.client.widget.gridmagicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/** A tab title holding one TextView, in the selected colour while selected. */
public class SimplePagerTitleView extends FrameLayout implements IPagerTitleView {

    private final TextView textView;
    private int normalColor;
    /**
     * Set both colours before the navigator's first selection, since the callbacks apply whatever
     * is stored.
     */
    private int selectedColor;

    public SimplePagerTitleView(Context context) {
        super(context);
        textView = new TextView(context);
        textView.setSingleLine();
        addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public TextView getTextView() {
        return textView;
    }

    public void setNormalColor(int normalColor) {
        this.normalColor = normalColor;
    }

    public void setSelectedColor(int selectedColor) {
        this.selectedColor = selectedColor;
    }

    public void setText(CharSequence text) {
        textView.setText(text);
    }

    public void setTextColor(int color) {
        // A colour set here lasts only until the next select or deselect call overwrites it.
        textView.setTextColor(color);
    }

    public void setTextSize(int unit, float size) {
        textView.setTextSize(unit, size);
    }

    public void setTypeface(Typeface typeface) {
        textView.setTypeface(typeface);
    }

    @Override
    public void onSelected(int index, int totalCount) {
        // The index and count are not read; only the colour changes.
        textView.setTextColor(selectedColor);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        textView.setTextColor(normalColor);
    }
}
