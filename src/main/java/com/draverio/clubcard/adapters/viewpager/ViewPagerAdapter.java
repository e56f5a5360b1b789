/*
 * Backs a ViewPager with a fixed list of ready-made fragments, returning each one by index and
 * taking each page's title from its fragment.
 */
package com.draverio.clubcard.adapters.viewpager;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.draverio.clubcard.fragments.base.BaseFragment;

import java.util.List;

public class ViewPagerAdapter extends FragmentPagerAdapter
{
    private List<BaseFragment> list;
    private Context context;


    public ViewPagerAdapter(FragmentManager fm, List<BaseFragment> list)
    {
        // With this behaviour, only the fragment of the page on screen is resumed; the others are
        // held at most in the started state.
        super(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.list = list;
    }

    @Override
    public Fragment getItem(int i)
    {
        return list.get(i);
    }

    @Override
    public int getCount()
    {
        // A null list counts as zero pages, so the pager asks for no item or title from it.
        return list != null ? list.size() : 0;
    }

    public ViewPagerAdapter setContext(Context context)
    {
        this.context = context;
        return this;
    }

    @Override
    public CharSequence getPageTitle(int position)
    {
        return list.get(position).getPageTitle();
    }
}
