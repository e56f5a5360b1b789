/*
 * Hosts three pages in a ViewPager under a TabLayout: a MessagesFragment built with type 2, one
 * built with type 1, and a NotificationsFragment. Each tab shows its page's icon, and the selected
 * tab gets its own color for the icon, the indicator and the text, while the other two icons are
 * tinted white. The shared flags S.toSend and S.toNotification are read once after setup and on
 * every resume. They move the pager to page 1 or 2 and are then cleared, so each jump happens
 * once. The new_message view opens NewMessageActivity.
 */
package com.draverio.clubcard.fragments.home.messages;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.draverio.clubcard.R;
import com.draverio.clubcard.activities.messages.NewMessageActivity;
import com.draverio.clubcard.adapters.viewpager.ViewPagerAdapter;
import com.draverio.clubcard.fragments.base.BaseFragment;
import com.draverio.clubcard.tools.helper.S;

import java.util.ArrayList;
import java.util.List;

public class MessageContainer extends BaseFragment {

    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.new_message)
    View new_message;

    @Override
    public View onCreateView(@androidx.annotation.NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.message_container, container, false);
        // Fills the three @BindView fields through MessageContainer_ViewBinding; onViewCreated and
        // every later method rely on them being set.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(@androidx.annotation.NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Runs on every view creation, so a recreated view gets a fresh adapter on the child
        // fragment manager and a fresh tab listener.
        initFragment();


        new_message.setOnClickListener(v -> {
            startActivity(new Intent(getContext(), NewMessageActivity.class));
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        // When both flags are set, toSend wins and only it is cleared, so toNotification still
        // moves the pager to page 2 on a later resume.
        if(S.toSend){
            viewPager.setCurrentItem(1);
            S.toSend = false;
        }else if (S.toNotification){
            viewPager.setCurrentItem(2);
            S.toNotification = false;
        }
    }

    private void initFragment() {
        List<BaseFragment> list = new ArrayList<>();
        // The insertion order fixes the tab positions: 0 is the type-2 list, 1 the type-1 list, 2
        // the notifications. The listener below and every setCurrentItem index depend on this
        // order.
        list.add(new MessagesFragment(2).setPageIcon(R.drawable.ic_inbox).setPageTitle("Gelen"));
        list.add(new MessagesFragment(1).setPageIcon(R.drawable.ic_out_box).setPageTitle("Giden"));
        list.add(new NotificationsFragment().setPageIcon(R.drawable.ic_notify).setPageTitle("Bildirimler"));
        ViewPagerAdapter adapter = new ViewPagerAdapter(getChildFragmentManager(), list);
        adapter.setContext(getContext());
        viewPager.setAdapter(adapter);
        // setupWithViewPager creates the tabs from the adapter, so icons can only be set after it;
        // the starting tints treat tab 0 as the selected one.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.getTabAt(0).setIcon(list.get(0).getPageIcon());
        tabLayout.getTabAt(0).getIcon().setColorFilter(getResources().getColor(R.color.message_tab_color), PorterDuff.Mode.SRC_IN);
        tabLayout.getTabAt(1).setIcon(list.get(1).getPageIcon());
        tabLayout.getTabAt(1).getIcon().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);
        tabLayout.getTabAt(2).setIcon(list.get(2).getPageIcon());
        tabLayout.getTabAt(2).getIcon().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);

        // Only onTabSelected does any work, and it repaints all three tabs, so unselect and
        // reselect need nothing. A position outside 0 to 2 changes no color.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab.getPosition() == 0) {
                    makeGreen(tab, list.get(0));
                    makeWhite(tabLayout.getTabAt(1), list.get(1));
                    makeWhite(tabLayout.getTabAt(2), list.get(2));
                } else if (tab.getPosition() == 1) {
                    makeRed(tab, list.get(1));
                    makeWhite(tabLayout.getTabAt(0), list.get(0));
                    makeWhite(tabLayout.getTabAt(2), list.get(2));
                }else if (tab.getPosition() == 2) {
                    makeOrange(tab, list.get(2));
                    makeWhite(tabLayout.getTabAt(0), list.get(0));
                    makeWhite(tabLayout.getTabAt(1), list.get(1));
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // This check covers the first creation, which runs before onResume; the flag is cleared
        // here, so onResume's else-if then finds it false.
        if(S.toNotification){
            viewPager.setCurrentItem(2);
            S.toNotification = false;
        }
    }

    /**
     * makeGreen, makeRed and makeOrange differ only in the color. Each sets the indicator and the
     * selected-text color for the whole TabLayout, then re-sets and tints the given tab's icon.
     */
    private void makeGreen(TabLayout.Tab tab, BaseFragment page) {
        tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.message_tab_color));
        // White is used for the text of unselected tabs.
        tabLayout.setTabTextColors(Color.WHITE, getResources().getColor(R.color.message_tab_color));
        tab.setIcon(page.getPageIcon());
        tabLayout.getTabAt(tab.getPosition()).getIcon().setColorFilter(getResources().getColor(R.color.message_tab_color), PorterDuff.Mode.SRC_IN);
    }

    private void makeRed(TabLayout.Tab tab, BaseFragment page) {
        tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.logout_bg_color));
        tabLayout.setTabTextColors(Color.WHITE, getResources().getColor(R.color.logout_bg_color));
        tab.setIcon(page.getPageIcon());
        tabLayout.getTabAt(tab.getPosition()).getIcon().setColorFilter(getResources().getColor(R.color.logout_bg_color), PorterDuff.Mode.SRC_IN);
    }

    private void makeOrange(TabLayout.Tab tab, BaseFragment page) {
        tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.notifications_tab_color));
        tabLayout.setTabTextColors(Color.WHITE, getResources().getColor(R.color.notifications_tab_color));
        tab.setIcon(page.getPageIcon());
        tabLayout.getTabAt(tab.getPosition()).getIcon().setColorFilter(getResources().getColor(R.color.notifications_tab_color), PorterDuff.Mode.SRC_IN);
    }

    private void makeWhite(TabLayout.Tab tab, BaseFragment page) {
        // getTabAt returns null for a position with no tab; such a tab is skipped.
        if(tab == null) {
            return;
        }
        tab.setIcon(page.getPageIcon());
        tabLayout.getTabAt(tab.getPosition()).getIcon().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);
    }
}
