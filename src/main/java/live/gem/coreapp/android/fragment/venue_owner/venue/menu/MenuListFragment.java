/*
 * Hosts a two-page pager for a venue's menu, with the item list at page 0 and the package list at
 * page 1; the owner switches pages by swiping or by tapping the two tab buttons. itemActive and
 * packageActive keep the buttons' selected state and the pager page in step, and both the buttons
 * and the page listener call them. defaultSelection is set through newInstance and kept across
 * recreation, and it picks the tab shown first.
 */
package live.gem.coreapp.android.fragment.venue_owner.venue.menu;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import icepick.State;

import live.gem.coreapp.R;
import live.gem.coreapp.android.activity.venue_owner.VenueMenuActivity;
import live.gem.coreapp.vendor.android.base.BaseFragment;
import live.gem.coreapp.vendor.android.java.FragmentViewPagerAdapter;
import live.gem.coreapp.vendor.android.java.StringFormatter;

public class MenuListFragment extends BaseFragment implements View.OnClickListener {

    public static final String TAG = MenuListFragment.class.getName().toString();

    private FragmentViewPagerAdapter fragmentViewPagerAdapter;
    private VenueMenuActivity venueMenuActivity;

    @BindView(R.id.alaCarteBTN)
    TextView alaCarteBTN;

    @BindView(R.id.gemBTN)
    TextView gemBTN;

    @BindView(R.id.menuVP)
    ViewPager menuVP;

    /**
     * Kept in saved instance state; 1 opens the item page and 2 opens the package page, as read at
     * the end of setupViewPager.
     */
    @State
    int defaultSelection;

    public static MenuListFragment newInstance(int defaultSelection) {
        MenuListFragment menuListFragment = new MenuListFragment();
        menuListFragment.defaultSelection = defaultSelection;

        return menuListFragment;
    }

    @Override
    public int onLayoutSet() {
        return R.layout.fragment_menu_list;
    }

    @Override
    public void onViewReady() {
        venueMenuActivity = (VenueMenuActivity) getContext();
        // Sets the host title to the venue name, upper-cased by StringFormatter, followed by " |
        // MENU".
        venueMenuActivity.setTitle(StringFormatter.upperCase(venueMenuActivity.getVenueData().venue_name) + " | MENU");

        alaCarteBTN.setOnClickListener(this);
        gemBTN.setOnClickListener(this);

        setupViewPager();
    }

    private void setupViewPager() {
        fragmentViewPagerAdapter = new FragmentViewPagerAdapter(getChildFragmentManager());
        // The order of these calls fixes the page positions: items at 0 and packages at 1, which
        // onPageSelected and setCurrentItem rely on.
        fragmentViewPagerAdapter.addFragment(MenuItemFragment.newInstance());
        fragmentViewPagerAdapter.addFragment(MenuPackageFragment.newInstance());

        menuVP.setPageMargin(20);
        menuVP.setPageMarginDrawable(null);
        menuVP.setAdapter(fragmentViewPagerAdapter);

        menuVP.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Keeps the tab highlight in step with swipes; the setCurrentItem that follows
                // targets the page already shown, so the pager stays where it is.
                switch (i) {
                    case 0:
                        itemActive();
                        break;
                    case 1:
                        packageActive();
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        // There are only two pages, so a limit of 2 keeps both page fragments alive, and switching
        // tabs does not tear down either list.
        menuVP.setOffscreenPageLimit(2);

        // Any value other than 1 or 2, including the default 0, selects no tab and leaves the
        // pager on its first page.
        switch (defaultSelection) {
            case 1:
                itemActive();
                break;
            case 2:
                packageActive();
                break;
        }
    }

    public void itemActive() {
        alaCarteBTN.setSelected(true);
        gemBTN.setSelected(false);
        setCurrentItem(0);
    }

    public void packageActive() {
        alaCarteBTN.setSelected(false);
        gemBTN.setSelected(true);
        setCurrentItem(1);
    }

    private void setCurrentItem(final int position) {
        // Posting runs the page change on a later pass of the UI thread's message queue; the null
        // check covers a run that happens after unbind has cleared menuVP.
        menuVP.post(new Runnable() {
            @Override
            public void run() {
                if (menuVP != null) {
                    menuVP.setCurrentItem(position);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.alaCarteBTN:
                itemActive();
                break;
            case R.id.gemBTN:
                packageActive();
                break;
        }
    }
}
