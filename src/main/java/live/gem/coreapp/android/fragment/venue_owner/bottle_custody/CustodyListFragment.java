/*
 * Shows the venue's bottle custody lists as a two-page pager, active and expired, with two tab
 * buttons kept in step with the pager. The venue id comes from the hosting BottleCustodyActivity.
 * onViewReady sets the host's title and add icon, reads the venue id, wires the click listeners
 * and then builds the pager. Both the buttons and page swipes go through activeSelected and
 * expiredSelected, which set the button states and move the pager. Tapping the add icon opens the
 * host's create screen with request code 3000, and a RESULT_OK return rebuilds the pager so both
 * lists are created again.
 */
package live.gem.coreapp.android.fragment.venue_owner.bottle_custody;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import live.gem.coreapp.R;
import live.gem.coreapp.android.activity.venue_owner.BottleCustodyActivity;
import live.gem.coreapp.vendor.android.base.BaseFragment;
import live.gem.coreapp.vendor.android.java.FragmentViewPagerAdapter;

public class CustodyListFragment extends BaseFragment implements View.OnClickListener {

    @BindView(R.id.activeBTN)
    View activeBtn;
    @BindView(R.id.expiredBTN)
    View expiredBTN;
    @BindView(R.id.bottleVP)
    ViewPager bottleVP;

    private FragmentViewPagerAdapter fragmentViewPagerAdapter;

    public static CustodyListFragment newInstance() {
        return new CustodyListFragment();
    }

    /**
     * Host cast from getActivity(). A host of another type throws ClassCastException here, while a
     * detached fragment leaves it null.
     */
    BottleCustodyActivity bottleCustodyActivity;

    /**
     * Copied once from the host in onViewReady and passed to both child lists and the create
     * screen; it stays 0 until then.
     */
    int venueId;

    @Override
    public int onLayoutSet() {
        return R.layout.fragment_custody_list;
    }

    @Override
    public void onViewReady() {
        bottleCustodyActivity = (BottleCustodyActivity)getActivity();
        // All setup, the pager included, happens only when a host is present; without one the
        // buttons get no listeners and the pager stays empty.
        if (bottleCustodyActivity != null) {
            bottleCustodyActivity.setTitle(getString(R.string.custody_list).toUpperCase());
            bottleCustodyActivity.getActivityIconBTN().setImageResource(R.drawable.icon_add);
            bottleCustodyActivity.showIconButton(true);

            venueId = bottleCustodyActivity.getVenueId();

            activeBtn.setOnClickListener(this);
            expiredBTN.setOnClickListener(this);
            bottleCustodyActivity.getActivityIconBTN().setOnClickListener(this);

            setupViewPager();
        }
    }

    private void setupViewPager() {
        // A new adapter with new child fragment instances is built on each call, so a rebuild
        // after a create replaces both lists.
        fragmentViewPagerAdapter=new FragmentViewPagerAdapter(getChildFragmentManager());

        // Page order fixes what positions mean: 0 is active and 1 is expired, matching the switch
        // in onPageSelected and the indexes used by activeSelected and expiredSelected.
        fragmentViewPagerAdapter.addFragment(CustodyActiveListFragment.newInstance(venueId));
        fragmentViewPagerAdapter.addFragment(CustodyExpiredListFragment.newInstance(venueId));

        bottleVP.setAdapter(fragmentViewPagerAdapter);
        bottleVP.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                // Swipes reuse the button handlers; their setCurrentItem targets the page already
                // shown, so the pager stays put and only the button states change.
                switch (position) {
                    case 0:
                        activeSelected();
                        break;
                    case 1:
                        expiredSelected();
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // With a limit of 2 and only two pages, both stay alive, so switching between them does
        // not recreate either list.
        bottleVP.setOffscreenPageLimit(2);
        // Starts on the active page with its button highlighted, both on first show and after a
        // rebuild.
        activeSelected();
    }

    public void activeSelected() {
        activeBtn.setSelected(true);
        expiredBTN.setSelected(false);
        setCurrentItem(0);
    }

    public void expiredSelected() {
        activeBtn.setSelected(false);
        expiredBTN.setSelected(true);
        setCurrentItem(1);
    }

    /**
     * The move is posted to the pager's queue. The lambda reads the field when it runs, so the
     * null check covers the view having been cleared by unbind in the meantime.
     */
    private void setCurrentItem(int position) {

        bottleVP.post(()->{
            if (bottleVP != null) {
                bottleVP.setCurrentItem(position);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activeBTN:
                activeSelected();
                break;

            case R.id.expiredBTN:
                expiredSelected();
                break;

            case R.id.activityIconBTN:
                // Request code 3000 must match the check in onActivityResult; "create" and the
                // venue id go to the host's intent builder.
                startActivityForResult(bottleCustodyActivity.getBottleCustodyActivity("create", venueId), 3000);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful create with this request code rebuilds the lists; a cancel or any
        // other code leaves them as they are.
        if (resultCode == Activity.RESULT_OK && requestCode == 3000) {
            setupViewPager();
        }
    }
}
