/*
 * Backs a ViewPager with fragments held in a list, using the activity's manager or a fragment's
 * child manager depending on the constructor. It records the fragment the pager marks as primary,
 * so callers can reach the page being shown.
 */
package com.ivying.base;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager adapter over a fixed list of fragments, added in page order before the pager gets it.
 * Only the shown page is resumed, the others stay started.
 */
public class BaseFragmentAdapter<F extends Fragment> extends FragmentPagerAdapter {

    private final List<F> fragments = new ArrayList<>();
    private F currentFragment;

    /**
     * For pages of an activity.
     */
    public BaseFragmentAdapter(FragmentActivity activity) {
        this(activity.getSupportFragmentManager());
    }

    /**
     * For pages inside a fragment.
     */
    public BaseFragmentAdapter(Fragment fragment) {
        this(fragment.getChildFragmentManager());
    }

    private BaseFragmentAdapter(FragmentManager manager) {
        // With this behaviour, pages off screen are held at STARTED, so work done in onResume runs
        // only for the visible page.
        super(manager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    public void addFragment(F fragment) {
        // Pages must be added before the pager gets the adapter: getCount reads the list size and
        // no change is notified.
        fragments.add(fragment);
    }

    @NonNull
    @Override
    public F getItem(int position) {
        // Position indexes the list directly, so page n is the n-th fragment added.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @SuppressWarnings("unchecked")
    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        super.setPrimaryItem(container, position, object);
        // The pager calls this as the shown page settles; object is the fragment returned for that
        // position, hence the cast.
        currentFragment = (F) object;
    }

    /**
     * The fragment of the page shown; null before the pager showed one.
     */
    public F getCurrentFragment() {
        return currentFragment;
    }
}
