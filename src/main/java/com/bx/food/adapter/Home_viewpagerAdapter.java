/*
 * Feeds a list of fragments to a ViewPager and can drop them all. Every page created through
 * instantiateItem has its FragmentManager tag recorded and is shown; removeFragments removes the
 * recorded fragments in one committed transaction, and notifyData empties the list and reports the
 * change. Because getItemPosition always answers POSITION_NONE, each notifyDataSetChanged makes
 * the pager discard and recreate its pages.
 */
package com.bx.food.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.List;

public class Home_viewpagerAdapter extends FragmentPagerAdapter {
    List<Fragment> list;
    private List<String> tags;
    private FragmentManager fragmentManager;

    public Home_viewpagerAdapter(FragmentManager fm, List<Fragment> list) {
        super(fm);
        this.list = list;
        tags = new ArrayList<>();
        fragmentManager=fm;
    }

    public Home_viewpagerAdapter(FragmentManager fm) {
        this(fm, new ArrayList<>());
    }

    @Override
    public Fragment getItem(int position) {
        return list.get(position);
    }

    @Override
    public int getCount() {
        return list.size();
    }
    /** 获取fragment的tag **/
    private String makeFragmentName(int viewId, long id) {
        // Builds the "android:switcher:" tag format that FragmentPagerAdapter gives its fragments,
        // so container id 5 and item id 2 give "android:switcher:5:2".
        return "android:switcher:" + viewId + ":" + id;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment;
        // Records a tag every time a page is created, so removeFragments can remove them. The same
        // tag can be recorded more than once.
        tags.add(makeFragmentName(container.getId(), getItemId(position)));
        fragment = (Fragment) super.instantiateItem(container, position);
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // A second transaction shows the returned fragment and is committed right away.
        fragmentTransaction.show(fragment).commit();
        return fragment;
    }
    public void removeFragments(){
        if(tags!=null){
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            for(int i=0;i<tags.size();i++){

                fragmentTransaction.remove(fragmentManager.findFragmentByTag(tags.get(i)));

            }
            fragmentTransaction.commit();
            // Running the pending transaction at once means the fragments are gone before the tag
            // list is cleared and before any new pages are added.
            fragmentManager.executePendingTransactions();
            tags.clear();
        }
    }
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }
    public void notifyData(){
        list.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
