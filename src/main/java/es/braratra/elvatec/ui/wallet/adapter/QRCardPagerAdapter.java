/*
 * Feeds a ViewPager with one QRCardFragment per wallet card, built from the card at the page's
 * position. With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the page on screen is resumed.
 */
package es.braratra.elvatec.ui.wallet.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

import es.braratra.elvatec.data.bo.WalletCardByDeviceBO;
import es.braratra.elvatec.ui.wallet.fragment.QRCardFragment;

/**
 * The wallet's cards, one page each, in the QR pay screen's pager.
 */
public class QRCardPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * The list is kept as given, without a copy, and pages index it by position.
     */
    private final List<WalletCardByDeviceBO> cards;

    public QRCardPagerAdapter(FragmentManager fragmentManager, List<WalletCardByDeviceBO> cards) {
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.cards = cards;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return QRCardFragment.newInstance(cards.get(position));
    }

    @Override
    public int getCount() {
        // A null list counts as no pages, so the pager asks getItem for no position.
        return cards != null ? cards.size() : 0;
    }
}
