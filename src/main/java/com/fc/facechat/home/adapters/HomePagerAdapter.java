/*
 * Supplies the two pages of a ViewPager: position 0 shows an AttentionFragment and position 1 a
 * LiveSquareFragment, both created once in the constructor and handed out by getItem whenever the
 * pager asks. instantiateItem and destroyItem keep fragmentCache in step with the fragments the
 * pager currently holds, and getFragment reads that cache. restoreState prints and swallows an
 * IllegalStateException, leaving that saved state unrestored.
 */
package com.fc.facechat.home.adapters;

import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

import com.fc.facechat.core.base.ui.BaseFragment;
import com.fc.facechat.home.ui.AttentionFragment;
import com.fc.facechat.home.ui.LiveSquareFragment;

public class HomePagerAdapter extends FragmentStatePagerAdapter {
    static final int PAGE_COUNT = 2;
    static final int PAGE_FIRST = 0;
    static final int PAGE_SECOND = 1;
    // 缓存
    private final SparseArray<Fragment> fragmentCache;
    private LiveSquareFragment liveFragment;
    private AttentionFragment attentionFragment;

    public HomePagerAdapter(FragmentManager fm) {
        super(fm);
        fragmentCache = new SparseArray<>(PAGE_COUNT);
        liveFragment = new LiveSquareFragment();
        attentionFragment = new AttentionFragment();
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
        try {
            super.restoreState(state, loader);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getCount() {
        return PAGE_COUNT;
    }

    public boolean isValidPosition(int position) {
        return position >= 0 && position < getCount();
    }


    @Override
    public Fragment getItem(int position) {
        BaseFragment fragment = null;
        switch (position) {
            case PAGE_FIRST:
                fragment = attentionFragment;
                break;
            case PAGE_SECOND:
                fragment = liveFragment;
                break;
            default:
                break;
        }
        return fragment;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Object obj = super.instantiateItem(container, position);
        if (obj instanceof Fragment) {
            Fragment fragment = (Fragment) obj;
            // Caches whatever the superclass returned, which after a state restore can be a
            // fragment the FragmentManager recreated rather than the instance made in the
            // constructor.
            fragmentCache.put(position, fragment);
        }
        return obj;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object obj) {
        fragmentCache.remove(position);
        super.destroyItem(container, position, obj);
    }

    /**
     * Returns null for a position outside 0 to 1 and for a page not currently instantiated, since
     * SparseArray.get yields null for a missing key.
     */
    public Fragment getFragment(int position) {
        return isValidPosition(position) ? fragmentCache.get(position) : null;
    }

}
