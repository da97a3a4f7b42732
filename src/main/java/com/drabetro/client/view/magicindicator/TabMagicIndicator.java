/*
 * A tab strip for a ViewPager, built on MagicIndicator, that turns each MenuEntity into a
 * SimplePagerTitleView and can show a line indicator. Each title switches between a selected style
 * (selectColor, medium typeface) and a normal style (normalColor, normal typeface). init must run
 * before any styling, update or count call, because it stores the context, list and pager and
 * builds the CommonNavigator and adapter that those methods use. Fields such as the text sizes,
 * mShow and indicatorColor are read only when the adapter builds views. Page changes reach
 * onPageSelected, which records position and notifies the listener, and the navigator's onSelected
 * and onDeselected overrides restyle titles using the current color fields.
 */
package com.drabetro.client.view.magicindicator;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.GridLayout;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.drabetro.client.R;
import com.drabetro.client.config.AppData;
import com.drabetro.client.data.model.MenuEntity;
import com.drabetro.client.utils.TypefaceUtils;
import com.drabetro.client.widget.gridmagicindicator.MagicIndicator;
import com.drabetro.client.widget.gridmagicindicator.ViewPagerHelper;
import com.drabetro.client.widget.gridmagicindicator.buildins.UIUtil;
import com.drabetro.client.widget.gridmagicindicator.buildins.commonnavigator.CommonNavigator;
import com.drabetro.client.widget.gridmagicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.drabetro.client.widget.gridmagicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.drabetro.client.widget.gridmagicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import com.drabetro.client.widget.gridmagicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import com.drabetro.client.widget.gridmagicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import java.util.List;

/**
 * Tab 标题
 */

public class TabMagicIndicator extends MagicIndicator {

    /**
     * Receives the new position when the page changes, and also when the tab already selected is
     * tapped again.
     */
    public interface OnPageSelectListener {
        void onPageSelect(int position);
    }

    private int CUSTOM_INDEX = 2;
    private TabCommonNavigatorAdapter commonNavigatorAdapter;
    private OnPageSelectListener listener;
    /**
     * Both color fields are read when titles are built and again on every selection change, so
     * reassigning them changes how later selections are painted.
     */
    private int selectColor;
    private int normalColor;
    private int normalTextSize;
    private int selectTextSize;
    private List<MenuEntity> indicators;
    private ViewPager viewPager;
    /**
     * Null until init; the styling methods resolve resources and typefaces through this field, not
     * through getContext().
     */
    private Context context;
    /**
     * Read in getIndicator; while false the line indicator is created with GONE visibility.
     */
    private boolean mShow = false;
    /**
     * Last page reported to onPageSelected, starting at 0; used to detect a repeat tap and to pick
     * the highlighted tab in setStyle.
     */
    private int position;
    private boolean mAdjustMode;
    private int indicatorColor;
    private Typeface mTypeface;
    private CommonNavigator commonNavigator;

    public TabMagicIndicator(Context context) {
        this(context, null);
    }

    public void setNormalTextSize(int normalTextSize) {
        this.normalTextSize = normalTextSize;
    }

    public void setSelectTextSize(int selectTextSize) {
        this.selectTextSize = selectTextSize;
    }

    /**
     * Defaults: the white_30 resource for normal titles, white for the selected one, and 16 for
     * both sizes (applied as dip), with the normal typeface.
     */
    public TabMagicIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        normalColor = ContextCompat.getColor(context, R.color.white_30);
        selectColor = Color.WHITE;
        normalTextSize = 16;
        selectTextSize = 16;
        mTypeface = TypefaceUtils.getNormalTypeface(getContext());
    }

    /**
     * homeStyle chooses the white_30/white palette; otherwise tertiaryText/primaryText. Every
     * existing title is then repainted: the one at position gets the selected style and the rest
     * the normal style.
     */
    public void setStyle(boolean homeStyle) {
        if (homeStyle) {
            normalColor = ContextCompat.getColor(context, R.color.white_30);
            selectColor = Color.WHITE;
        } else {
            normalColor = ContextCompat.getColor(context, R.color.tertiaryText);
            selectColor = ContextCompat.getColor(context, R.color.primaryText);
        }
        int count = commonNavigatorAdapter.getCount();
        for (int i = 0; i < count; i++) {
            IPagerTitleView titleView = commonNavigator.getPagerTitleView(i);
            if (titleView instanceof SimplePagerTitleView) {
                SimplePagerTitleView simplePagerTitleView = (SimplePagerTitleView) titleView;
                if (position == i) {
                    simplePagerTitleView.setTextColor(selectColor);
                    simplePagerTitleView.setTypeface(TypefaceUtils.getMediumTypeface(context));
                } else {
                    simplePagerTitleView.setTextColor(normalColor);
                    simplePagerTitleView.setTypeface(TypefaceUtils.getNormalTypeface(context));
                }
            }
        }
    }

    /**
     * Uses the same palette as setStyle(true), but highlights index i instead of position. Colors
     * are read from resources directly, while the fields are still updated so later selection
     * callbacks match.
     */
    public void setShortVideoStyle(int i) {
        normalColor = ContextCompat.getColor(context, R.color.white_30);
        selectColor = Color.WHITE;
        int count = commonNavigatorAdapter.getCount();
        for (int j = 0; j < count; j++) {
            IPagerTitleView titleView = commonNavigator.getPagerTitleView(j);
            if (titleView instanceof SimplePagerTitleView) {
                SimplePagerTitleView simplePagerTitleView = (SimplePagerTitleView) titleView;
                if (i == j) {
                    simplePagerTitleView.setTextColor(ContextCompat.getColor(context, R.color.white));
                    simplePagerTitleView.setTypeface(TypefaceUtils.getMediumTypeface(context));
                } else {
                    simplePagerTitleView.setTextColor(ContextCompat.getColor(context, R.color.white_30));
                    simplePagerTitleView.setTypeface(TypefaceUtils.getNormalTypeface(context));
                }
            }
        }
    }

    /**
     * Same as setStyle(false), except the tab highlighted is the given i rather than the recorded
     * position.
     */
    public void setNormalStyle(int i) {
        normalColor = ContextCompat.getColor(context, R.color.tertiaryText);
        selectColor = ContextCompat.getColor(context, R.color.primaryText);

        int count = commonNavigatorAdapter.getCount();
        for (int j = 0; j < count; j++) {
            IPagerTitleView titleView = commonNavigator.getPagerTitleView(j);
            if (titleView instanceof SimplePagerTitleView) {
                SimplePagerTitleView simplePagerTitleView = (SimplePagerTitleView) titleView;
                if (i == j) {
                    simplePagerTitleView.setTextColor(selectColor);
                    simplePagerTitleView.setTypeface(TypefaceUtils.getMediumTypeface(context));
                } else {
                    simplePagerTitleView.setTextColor(normalColor);
                    simplePagerTitleView.setTypeface(TypefaceUtils.getNormalTypeface(context));
                }
            }
        }
    }

    /**
     * Renames tab i and paints it red with the medium typeface; the others get the tertiaryText
     * color. The red stays only until the next onSelected or onDeselected call for i repaints it
     * from the fields.
     */
    public void setTabName(int i, String name) {
        normalColor = ContextCompat.getColor(context, R.color.tertiaryText);
        selectColor = ContextCompat.getColor(context, R.color.primaryText);

        int count = commonNavigatorAdapter.getCount();
        for (int j = 0; j < count; j++) {
            IPagerTitleView titleView = commonNavigator.getPagerTitleView(j);
            if (titleView instanceof SimplePagerTitleView) {
                SimplePagerTitleView simplePagerTitleView = (SimplePagerTitleView) titleView;
                if (i == j) {
                    simplePagerTitleView.setText(name);
                    simplePagerTitleView.setTextColor(Color.RED);
                    simplePagerTitleView.setTypeface(TypefaceUtils.getMediumTypeface(context));
                } else {
                    simplePagerTitleView.setTextColor(normalColor);
                    simplePagerTitleView.setTypeface(TypefaceUtils.getNormalTypeface(context));
                }
            }
        }
    }

    /**
     * 更新标题
     *
     * @param i
     */
    public void updateTab(int i, MenuEntity entity) {
        // A null entity leaves every tab unchanged.
        if (entity == null) {
            return;
        }
        int count = commonNavigatorAdapter.getCount();
        for (int j = 0; j < count; j++) {
            IPagerTitleView titleView = commonNavigator.getPagerTitleView(j);
            if (titleView instanceof SimplePagerTitleView) {
                SimplePagerTitleView simplePagerTitleView = (SimplePagerTitleView) titleView;
                if (i == j) {
                    simplePagerTitleView.setText(entity.name);
                    // This cast relies on titles being laid out with GridLayout.LayoutParams; any
                    // other params type throws ClassCastException.
                    GridLayout.LayoutParams params = (GridLayout.LayoutParams) simplePagerTitleView.getLayoutParams();
                    // The width is the measured text plus 25dp. For example, text measuring 60px
                    // at density 3 gets about 60 + 75 = 135px, so a renamed tab resizes to fit its
                    // new text.
                    float width = simplePagerTitleView.getTextView().getPaint().measureText(entity.name);
                    float padding = UIUtil.dip2px(getContext(), 25);
                    params.width = (int) (width + padding);
                    params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    simplePagerTitleView.setLayoutParams(params);
                }
            }
        }
    }

    /**
     * The list and pager must be non-null: getCount reads the list, and the pager is bound and
     * receives setCurrentItem calls.
     */
    public void init(Context context, List<MenuEntity> indicators, ViewPager viewPager) {
        this.context = context;
        this.indicators = indicators;
        this.viewPager = viewPager;
        initMagicIndicator();
    }

    /**
     * These setters only store the value, so existing titles keep their old colors until a
     * selection change or a restyle reads the field.
     */
    public TabMagicIndicator setSelectColor(int selectColor) {
        this.selectColor = selectColor;
        return this;
    }

    public TabMagicIndicator setNormalColor(int normalColor) {
        this.normalColor = normalColor;
        return this;
    }

    public void showIndicator(boolean show) {
        mShow = show;
    }

    public void setIndicatorColor(int indicatorColor) {
        this.indicatorColor = indicatorColor;
    }

    /**
     * Before init, only the list is replaced; after it, the adapter is told to rebuild from the
     * new list.
     */
    public void notifyDataSetChanged(List<MenuEntity> indicators) {
        this.indicators = indicators;
        if (commonNavigatorAdapter != null) {
            commonNavigatorAdapter.notifyDataSetChanged();
        }
    }

    public void setListener(OnPageSelectListener listener) {
        this.listener = listener;
    }

    class TabCommonNavigatorAdapter extends CommonNavigatorAdapter {

        @Override
        public int getCount() {
            return indicators.size();
        }

        @Override
        public IPagerTitleView getTitleView(Context context, final int i) {
            // Each title takes its colors, text size and typeface from the outer fields at build
            // time, with 11.80dp padding on each side.
            SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
            simplePagerTitleView.setNormalColor(normalColor);
            simplePagerTitleView.setSelectedColor(selectColor);
            simplePagerTitleView.setText(indicators.get(i).name);
            simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, normalTextSize);
            simplePagerTitleView.setTypeface(mTypeface);
            int padding = UIUtil.dip2px(context, 11.80);
            simplePagerTitleView.setPadding(padding, 0, padding, 0);
            // Re-tapping the current tab notifies the listener instead of switching pages
            simplePagerTitleView.setOnClickListener(view -> {
                // i is fixed per view, while position is read when the click happens.
                if (listener != null && position == i) {
                    listener.onPageSelect(position);
                } else {
                    viewPager.setCurrentItem(i, true);
                }
            });
            return simplePagerTitleView;
        }

        @Override
        public IPagerIndicator getIndicator(Context context) {
            LinePagerIndicator indicator = new LinePagerIndicator(context);
            indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
            indicator.setYOffset(UIUtil.dip2px(context, 2.5));
            indicator.setLineWidth(UIUtil.dip2px(context, 18));
            indicator.setLineHeight(UIUtil.dip2px(context, 2.5));
            indicator.setRoundRadius(UIUtil.dip2px(context, 3));
            indicator.setColors(Color.parseColor(AppData.getThemeColor(context)));
            // This setColors call comes after the theme-color call, so indicatorColor is the color
            // the indicator ends up with.
            indicator.setColors(indicatorColor);
            // mShow is sampled here, so calling showIndicator after the indicator is built has no
            // effect until it is built again.
            if (mShow) {
                indicator.setVisibility(VISIBLE);
            } else {
                indicator.setVisibility(GONE);
            }
            return indicator;
        }
    }

    @Override
    public void onPageSelected(int position) {
        super.onPageSelected(position);
        if (listener != null && this.position != position) {
            listener.onPageSelect(position);
        }
        this.position = position;
    }

    public void setCurrentItem(int index) {
        // Does nothing before init. Otherwise the navigator is updated first, then the pager jumps
        // without animation.
        if (commonNavigator != null && viewPager != null) {
            commonNavigator.onPageSelected(index);
            viewPager.setCurrentItem(index, false);
        }
    }

    public void setAdjustMode(boolean adjustMode) {
        mAdjustMode = adjustMode;
    }

    private void initMagicIndicator() {
        commonNavigatorAdapter = new TabCommonNavigatorAdapter();
        // The anonymous subclass restyles titles on selection changes using the outer fields, so
        // the latest colors apply at the next change.
        commonNavigator = new CommonNavigator(context) {
            @Override
            public void onSelected(int index, int totalCount) {
                super.onSelected(index, totalCount);
                IPagerTitleView titleView = getPagerTitleView(index);
                // The view for this index may not exist yet, in which case there is nothing to
                // repaint.
                if (titleView == null) {
                    return;
                }
                if (titleView instanceof SimplePagerTitleView) {
                    final SimplePagerTitleView simplePagerTitleView = (SimplePagerTitleView) titleView;
                    simplePagerTitleView.setTextColor(TabMagicIndicator.this.selectColor);
                    simplePagerTitleView.setTypeface(TypefaceUtils.getMediumTypeface(TabMagicIndicator.this.context));
                }
            }

            @Override
            public void onDeselected(int index, int totalCount) {
                super.onDeselected(index, totalCount);
                IPagerTitleView titleView = getPagerTitleView(index);
                if (titleView == null) {
                    return;
                }
                if (titleView instanceof SimplePagerTitleView) {
                    final SimplePagerTitleView simplePagerTitleView = (SimplePagerTitleView) titleView;
                    simplePagerTitleView.setTextColor(TabMagicIndicator.this.normalColor);
                    simplePagerTitleView.setTypeface(TypefaceUtils.getNormalTypeface(TabMagicIndicator.this.context));
                }
            }
        };
        commonNavigator.setSkimOver(true);
        commonNavigator.setIndicatorOnTop(true);
        // The adapter is attached before the navigator is installed on this view.
        commonNavigator.setAdapter(commonNavigatorAdapter);
        this.setNavigator(commonNavigator);

        // Binding to the pager comes last, after the navigator is in place, and connects
        // viewPager's page changes to this indicator.
        ViewPagerHelper.bind(this, viewPager);
    }

}
