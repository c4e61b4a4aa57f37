/*
 * getItem ignores position, mode and memberid and returns a new WalletTabAddFund each time, while
 * getCount reports the caller's tabCount, so every tab holds the same add-fund form.
 */
package com.TorriRo;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

/**
 * WalletLoadMoney's tabs: in "loadmoney" mode the one tab is WalletTabAddFund.
 */
public class Pager extends FragmentStatePagerAdapter {
    int tabCount;
    String mode, memberid;

    public Pager(FragmentManager fm, int tabCount, String mode, String memberid) {
        super(fm);
        this.tabCount = tabCount;
        this.mode = mode;
        this.memberid = memberid;
    }

    @Override
    public Fragment getItem(int position) {
        return new WalletTabAddFund();
    }

    @Override
    public int getCount() {
        return tabCount;
    }
}
