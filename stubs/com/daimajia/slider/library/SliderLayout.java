// Replacement: a banner slider: a ViewPager of slides that advances by itself, with page dots.
package com.daimajia.slider.library;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.daimajia.slider.library.SliderTypes.BaseSliderView;

import java.util.ArrayList;

public class SliderLayout extends FrameLayout {
    public enum Transformer { Default }

    public enum PresetIndicators { Center_Bottom }

    private final ArrayList<BaseSliderView> sliders = new ArrayList<BaseSliderView>();
    private final ViewPager pager;
    private TextView indicator;
    private long duration = 4000;

    private final PagerAdapter adapter = new PagerAdapter() {
        @Override
        public int getCount() {
            return sliders.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = sliders.get(position).getView();
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    };

    /**
     * This stub wraps from the last slide to the first by modulo over a plain ViewPager, whereas
     * the library scrolls an endless pager.
     */
    private final Runnable cycle = new Runnable() {
        @Override
        public void run() {
            if (sliders.size() > 0) {
                pager.setCurrentItem((pager.getCurrentItem() + 1) % sliders.size(), true);
            }
            postDelayed(this, duration);
        }
    };

    public SliderLayout(Context context) {
        super(context);
        pager = new ViewPager(context);
        pager.setAdapter(adapter);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndicator();
            }
        });
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        startAutoCycle();
    }

    public void addSlider(BaseSliderView slider) {
        sliders.add(slider);
        adapter.notifyDataSetChanged();
        showIndicator();
    }

    public void removeAllSliders() {
        sliders.clear();
        adapter.notifyDataSetChanged();
        showIndicator();
    }

    public void startAutoCycle() {
        removeCallbacks(cycle);
        postDelayed(cycle, duration);
    }

    public void stopAutoCycle() {
        removeCallbacks(cycle);
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    // Default is the plain slide the pager already does.
    public void setPresetTransformer(Transformer transformer) {
    }

    /**
     * This stub's indicator is a white TextView of filled and hollow circles added at bottom
     * centre, whereas the library shows its PagerIndicator view.
     */
    public void setPresetIndicator(PresetIndicators presetIndicator) {
        if (indicator == null) {
            indicator = new TextView(getContext());
            indicator.setTextColor(Color.WHITE);
            addView(indicator, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        }
        showIndicator();
    }

    private void showIndicator() {
        if (indicator == null) {
            return;
        }
        StringBuilder dots = new StringBuilder();
        for (int i = 0; i < sliders.size(); i++) {
            dots.append(i == pager.getCurrentItem() ? '\u25CF' : '\u25CB');
        }
        indicator.setText(dots);
    }
}
