/*
 * Hosts one ViewPager of five ReservationContentFragment pages (pending, confirmed, checked in,
 * cancelled, all) for one customer user type, and reports page swipes to a
 * ReservationMainListener. The parent ReservationTableFragment creates it through newInstance and
 * passes itself both as the listener and as the table fragment handed to each content page. Only
 * customerUserType is kept in saved state through Icepick; onViewReady recovers the two references
 * from the parent fragment. Page changes flow both ways: a swipe calls onChildPageSelected on the
 * listener, and the listener moves pages back through setCurrentItem.
 */
package live.gem.coreapp.android.fragment.venue_owner.reservation;

import android.util.Log;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import icepick.State;

import live.gem.coreapp.R;
import live.gem.coreapp.server.request.Auth;
import live.gem.coreapp.vendor.android.base.BaseFragment;
import live.gem.coreapp.vendor.android.java.FragmentViewPagerAdapter;
import live.gem.coreapp.vendor.server.transformer.BaseTransformer;
import live.gem.coreapp.vendor.server.transformer.SingleTransformer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ReservationMainFragment extends BaseFragment {
    /**
     * Callback for the inner pager; position is the content page index from 0 to 4, in the order
     * pages are added in setupViewPager.
     */
    public interface ReservationMainListener{
        void onChildPageSelected(int position);
    }

    public static final String TAG = ReservationMainFragment.class.getName().toString();

    @BindView(R.id.contentVP) ViewPager contentVP;
    @State ReservationContentFragment.CustomerUserType customerUserType;


    private FragmentViewPagerAdapter fragmentViewPagerAdapter;
    private ReservationMainListener reservationMainListener;
    private ReservationTableFragment reservationTableFragment;

    /**
     * Both listener fields receive the same object. Neither is saved, so when a fragment is
     * recreated through its no-argument constructor they start out null.
     */
    public static ReservationMainFragment newInstance(ReservationContentFragment.CustomerUserType customerUserType, ReservationTableFragment reservationMainListener) {

        ReservationMainFragment mainFragment = new ReservationMainFragment();
        mainFragment.customerUserType = customerUserType;
        mainFragment.reservationMainListener = reservationMainListener;
        mainFragment.reservationTableFragment = reservationMainListener;

        return mainFragment;
    }

    @Override
    public int onLayoutSet() {
        return R.layout.fragment_table_reservation_main;
    }

    @Override
    public void onViewReady() {
        // Recovers the references when the fragment was not created through newInstance, provided
        // it is nested in a ReservationTableFragment. Otherwise both stay null, and page swipes
        // are not reported.
        if(reservationTableFragment == null && getParentFragment() instanceof ReservationTableFragment){
            reservationTableFragment = (ReservationTableFragment) getParentFragment();
            reservationMainListener = reservationTableFragment;
        }
        setupViewPager();
    }

    private void setupViewPager(){
        fragmentViewPagerAdapter = new FragmentViewPagerAdapter(getChildFragmentManager());
        fragmentViewPagerAdapter.addFragment(ReservationContentFragment.newInstance(customerUserType, ReservationContentFragment.ViewType.PENDING, reservationTableFragment));
        fragmentViewPagerAdapter.addFragment(ReservationContentFragment.newInstance(customerUserType, ReservationContentFragment.ViewType.CONFIRMED, reservationTableFragment));
        fragmentViewPagerAdapter.addFragment(ReservationContentFragment.newInstance(customerUserType, ReservationContentFragment.ViewType.CHECKED_IN, reservationTableFragment));
        fragmentViewPagerAdapter.addFragment(ReservationContentFragment.newInstance(customerUserType, ReservationContentFragment.ViewType.CANCELLED, reservationTableFragment));
        fragmentViewPagerAdapter.addFragment(ReservationContentFragment.newInstance(customerUserType, ReservationContentFragment.ViewType.ALL, reservationTableFragment));

        contentVP.setPageMargin(20);
        contentVP.setPageMarginDrawable(null);
        contentVP.setAdapter(fragmentViewPagerAdapter);
        contentVP.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
               // Null when the fragment got no listener from newInstance and is not nested in a
               // ReservationTableFragment.
               if(reservationMainListener != null)
                   reservationMainListener.onChildPageSelected(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // With five pages, a limit of 4 on each side keeps every page attached, whichever one is
        // shown.
        contentVP.setOffscreenPageLimit(4);
        // Goes through setCurrentItem so the switch is posted after the adapter has been attached.
        setCurrentItem(4);//show all
    }
    public ViewPager getContentVP(){
        return contentVP;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered only between onStart and onStop, so login responses posted while the fragment
        // is stopped are not delivered here.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }
    @Subscribe
    public void onResponse(Auth.LoginResponse response){
        SingleTransformer transformer = response.getData(BaseTransformer.class);
        Log.e("Message",transformer.msg);
    }
    /**
     * Posts the change instead of applying it at once, and checks contentVP again when the
     * runnable runs because the view may have been unbound in between. Before the view is bound,
     * the call does nothing.
     */
    public void setCurrentItem(final int position){
        if(this.contentVP!=null)
            this.contentVP.post(new Runnable() {
                @Override
                public void run() {
                    if(contentVP != null)
                        contentVP.setCurrentItem(position);
                }
            });
    }

}
