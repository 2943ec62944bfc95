/*
 * Feeds a view pager five fixed tabs: tabTitles supplies both the page count and each tab's title,
 * and getItem builds a new fragment for each position in the same order.
 */
package app.dorleto;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

public class CollagePagerAdapter extends FragmentPagerAdapter {
    private final String tabTitles[] = new String[] {
            "Love",
            "Classic",
            "Fancy Card",
            "3d",
            "object"
    };
    public CollagePagerAdapter(FragmentManager fm) {
        super(fm);
    }


    @Override
    public int getCount() {
        return tabTitles.length;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;

        // Positions follow the tabTitles order. Anything outside 0 to 4 falls to default and
        // returns null, but the pager only asks for positions below getCount.
        switch (position) {
            case 0:
                fragment = new LovePageFragment();
                break;
            case 1:
                fragment = new ClassicFragment();
                break;
            case 2:
                fragment = new FancyFragment();
                break;
            case 3:
                fragment = new Page3dFragment();
                break;
            case 4:
                fragment = new ObjectPageFragment();
                break;
            default:
                break;
        }

        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Throws ArrayIndexOutOfBoundsException for a position outside 0 to 4.
        return tabTitles[position];
    }
}
