/*
 * Hosts a venue's customer screen: a two-page ViewPager with the non-GEM list at position 0 and
 * the GEM list at position 1, plus a shared search box, a liquor preference picker, an add button
 * and an Excel export. Search text and preference picks go to whichever page fragment is current.
 * On each page change, the new page's stored search and preference are copied back into the shared
 * controls. onViewReady must run first, since it sets up the activity reference, the search
 * manager, the download manager and the pager that later callbacks use.
 */
package live.gem.coreapp.android.fragment.venue_owner.venue.customer;

import android.app.Activity;
import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import live.gem.coreapp.R;
import live.gem.coreapp.android.activity.venue_owner.VenueCustomerActivity;
import live.gem.coreapp.android.dialog.ConfirmationDialog;
import live.gem.coreapp.config.Url;
import live.gem.coreapp.data.model.api.CustomerModel;
import live.gem.coreapp.data.preference.LiquorData;
import live.gem.coreapp.vendor.android.base.BaseFragment;
import live.gem.coreapp.vendor.android.java.DownloadFileManager;
import live.gem.coreapp.vendor.android.java.FragmentViewPagerAdapter;
import live.gem.coreapp.vendor.android.java.PopupOtherOption;
import live.gem.coreapp.vendor.android.java.SearchEditTextManager;
import live.gem.coreapp.vendor.android.java.StringFormatter;
import live.gem.coreapp.vendor.server.request.APIRequest;
import live.gem.coreapp.android.route.RouteActivity;

/**
 * Acts as its own listener for clicks, search callbacks, page changes and download completion, so
 * one instance wires all of them in onViewReady and setupViewPager.
 */
public class CustomerMainFragment extends BaseFragment implements
        View.OnClickListener,
        SearchEditTextManager.SearchCallback,
        ViewPager.OnPageChangeListener,
        DownloadFileManager.DownloadCallback {
    public static final String TAG = CustomerMainFragment.class.getName().toString();

    public static CustomerMainFragment newInstance() {
        return new CustomerMainFragment();
    }

    /**
     * Host activity, taken by casting getContext() in onViewReady; it supplies the venue data, the
     * title, the shared icon button and the request-mode bundle.
     */
    private VenueCustomerActivity venueCustomerActivity;
    private SearchEditTextManager searchEditTextManager;

    @BindView(R.id.addBTN) View addBTN;
    @BindView(R.id.exportBTN) View exportBTN;

    @BindView(R.id.searchET) EditText searchET;

    @BindView(R.id.nonGemTXT) TextView nonGemTXT;
    @BindView(R.id.gemTXT) TextView gemTXT;

    @BindView(R.id.preferenceTXT) TextView preferenceTXT;

    @BindView(R.id.mainVP) ViewPager mainVP;

    /**
     * Holds the two page fragments in the order they are added in setupViewPager; page lookups by
     * mainVP.getCurrentItem() index into it.
     */
    private FragmentViewPagerAdapter fragmentViewPagerAdapter;

    @Override
    public int onLayoutSet() {
        return R.layout.fragment_customer_main;
    }

    /**
     * Created in onViewReady with a file name of "Customer" plus a random .xlsx name; exportExcel
     * uses it, and it is also fed permission results.
     */
    private DownloadFileManager downloadFileManager;

    @Override
    public void onViewReady() {
        // The cast requires the hosting activity to be a VenueCustomerActivity; any other host
        // throws ClassCastException here.
        venueCustomerActivity = (VenueCustomerActivity) getContext();
        // The activity's toolbar icon is shown as a spreadsheet icon and routed to this fragment's
        // onClick, where it starts the same export as exportBTN.
        venueCustomerActivity.getActivityIconBTN().setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.icon_xls));
        venueCustomerActivity.getActivityIconBTN().setVisibility(View.VISIBLE);
        venueCustomerActivity.getActivityIconBTN().setOnClickListener(this);

        addBTN.setOnClickListener(this);
        exportBTN.setOnClickListener(this);
        nonGemTXT.setOnClickListener(this);
        gemTXT.setOnClickListener(this);
        preferenceTXT.setOnClickListener(this);

        String venue_name = venueCustomerActivity.getVenueData().venue_name;
        // An empty venue name gives the plain title "CUSTOMER"; otherwise the name, passed through
        // StringFormatter.upperCase, is followed by " | CUSTOMER".
        if(StringFormatter.isEmpty(venue_name))
            venueCustomerActivity.setTitle("CUSTOMER");
        else
            venueCustomerActivity.setTitle(StringFormatter.upperCase(venue_name)+" | CUSTOMER");

        searchEditTextManager = SearchEditTextManager.newInstance(searchET, this);
        downloadFileManager = DownloadFileManager.newInstance(getActivity(), "Customer"+DownloadFileManager.generateRandomName(".xlsx"), this);
        setupViewPager();
    }

    /**
     * Page order matters: index 0 must be the non-GEM list and index 1 the GEM list, because
     * onPageSelected, walkInActive and gemActive use these fixed positions.
     */
    private void setupViewPager() {
        int id = venueCustomerActivity.getVenueData().id;

        fragmentViewPagerAdapter = new FragmentViewPagerAdapter(getChildFragmentManager());
        fragmentViewPagerAdapter.addFragment(CustomerNonGemFragment.newInstance(id));
        fragmentViewPagerAdapter.addFragment(CustomerGemFragment.newInstance(id));

        mainVP.setPageMargin(20);
        mainVP.setPageMarginDrawable(null);
        mainVP.setAdapter(fragmentViewPagerAdapter);
        mainVP.addOnPageChangeListener(this);
        // With only two pages, a limit of 2 keeps both page fragments alive, so switching tabs
        // does not drop the other list's fragment.
        mainVP.setOffscreenPageLimit(2);

        // The screen starts on the non-GEM tab.
        walkInActive();
    }

    @Override
    public void onPause() {
        searchEditTextManager.onPause();
        super.onPause();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Runs before the tab highlight changes and loads the newly selected page's own search and
        // preference into the shared search box and label, so each page keeps its own filters; for
        // example, selecting position 1 shows the GEM page's getSearch() and getLiquor() values.
        setDefaultParameter(position);
        switch (position) {
            case 0:
                walkInActive();
                break;

            case 1:
                gemActive();
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Highlights the GEM tab and moves the pager to page 1; when called from onPageSelected, the
     * repeated setCurrentItem targets the page already shown.
     */
    public void gemActive(){
        nonGemTXT.setSelected(false);
        gemTXT.setSelected(true);

        setCurrentItem(1);
    }

    public void walkInActive(){
        nonGemTXT.setSelected(true);
        gemTXT.setSelected(false);

        setCurrentItem(0);
    }

    /**
     * The page change is posted to the pager's message queue instead of applied at once; the null
     * check covers the case where unbind has already cleared mainVP before the posted task runs.
     */
    private void setCurrentItem(final int position){
        mainVP.post(new Runnable() {
            @Override
            public void run() {
                if(mainVP != null)
                    mainVP.setCurrentItem(position);
            }
        });

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.addBTN:
                // Opens the create screen with a fresh model tied to this venue's id, passing
                // along the activity bundle's is_request flag.
                venueCustomerActivity.openCustomerCreateFragment(new CustomerModel(venueCustomerActivity.getVenueData().id), venueCustomerActivity.getFragmentBundle().getBoolean("is_request"));
                break;

            // The activity's toolbar icon and the in-page export button share one action.
            case R.id.activityIconBTN:
            case R.id.exportBTN:
                exportExcel();
                break;

            case R.id.gemTXT:
                gemActive();
                break;

            case R.id.nonGemTXT:
                walkInActive();
                break;

            case R.id.preferenceTXT:
                preferenceMenu();
                break;
        }
    }

    /**
     * Builds the preference popup: item id 1 is the "---" placeholder and each liquor from
     * LiquorData takes the next id, so liquors Beer and Wine become ids 2 and 3.
     */
    private void preferenceMenu() {
        PopupOtherOption popupOtherOption = PopupOtherOption.newInstance(getContext(), preferenceTXT).setOnEditText(true);
        popupOtherOption.addItem(1, "---");

        int menuID = 1;
        for (String liquor : LiquorData.getLiquor())
            popupOtherOption.addItem(++menuID, liquor);

        popupOtherOption.setOnMenuItemClickListener(new PopupOtherOption.MenuItemClickListener() {
            @Override
            public void onMenuItemClick(MenuItem item) {
                // Removing "---" turns the placeholder pick into an empty string, which is shown
                // and sent as the preference; a real liquor name passes through unchanged.
                String liquor = item.getTitle().toString().replace("---", "");
                preferenceTXT.setText(liquor);
                searchPreference(liquor);
            }
        }).show();
    }

    @Override
    public void searchCallback(final String keyword) {
        try {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    searchCustomer(keyword);
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Forwards the keyword only to the page currently shown, and returns early if the adapter, the
     * pager or the page fragment is not there yet; the other page keeps its previous search.
     */
    private void searchCustomer(String keyword){
        if(fragmentViewPagerAdapter == null) return;
        if(mainVP == null) return;

        Fragment fragment = fragmentViewPagerAdapter.getItem(mainVP.getCurrentItem());
        if(fragment == null) return;

        if(fragment instanceof CustomerGemFragment)
            ((CustomerGemFragment)fragment).searchCustomer(keyword);

        if(fragment instanceof CustomerNonGemFragment)
            ((CustomerNonGemFragment)fragment).searchCustomer(keyword);
    }

    /**
     * Same routing as searchCustomer, but for the liquor preference.
     */
    private void searchPreference(String liquor){
        if(fragmentViewPagerAdapter == null) return;
        if(mainVP == null) return;

        Fragment fragment = fragmentViewPagerAdapter.getItem(mainVP.getCurrentItem());
        if(fragment == null) return;

        if(fragment instanceof CustomerGemFragment)
            ((CustomerGemFragment) fragment).searchPreference(liquor);

        if(fragment instanceof CustomerNonGemFragment)
            ((CustomerNonGemFragment) fragment).searchPreference(liquor);
    }

    /**
     * Reads the search and preference held by the page at defaultFragment and mirrors them into
     * searchET and preferenceTXT, placing the cursor at the end of the restored text.
     */
    private void setDefaultParameter(int defaultFragment){
        if(fragmentViewPagerAdapter == null) return;
        if(mainVP == null) return;

        Fragment fragment = fragmentViewPagerAdapter.getItem(defaultFragment);
        if(fragment == null) return;

        String search = "";
        String preference = "";

        if(fragment instanceof CustomerGemFragment) {
            search = ((CustomerGemFragment) fragment).getSearch();
            preference = ((CustomerGemFragment) fragment).getLiquor();
        }

        if(fragment instanceof CustomerNonGemFragment) {
            search = ((CustomerNonGemFragment) fragment).getSearch();
            preference = ((CustomerNonGemFragment) fragment).getLiquor();
        }

        searchET.setText(search);
        searchET.setSelection(searchET.length());

        preferenceTXT.setText(preference);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarded so the download manager receives the outcome of permission prompts; this
        // relies on onViewReady having created downloadFileManager.
        downloadFileManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Export runs only when checkAccessVenue accepts the "venue_owner" role; otherwise
     * accessLimit() runs. The URL is the customer export endpoint plus the venue id as a query,
     * e.g. id 12 gives "...?venue_id=12".
     */
    public void exportExcel(){
        if(checkAccessVenue(new String[]{"venue_owner"})) {
            String url = APIRequest.getServerUrl(Url.getCustomerExport())+"?venue_id="+venueCustomerActivity.getVenueData().id;
            downloadFileManager.downloadWithPermissionGranted(url);

        }else accessLimit();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful CUSTOMER_CODE result is handled. The "customer" extra is parsed from
        // JSON and passed to the non-GEM page's submitCallback, but only if that page is current.
        // Missing data or a parse failure is printed and ignored.
        if(resultCode == Activity.RESULT_OK){
            switch (requestCode){
                case RouteActivity.CUSTOMER_CODE:
                    try {
                        Fragment fragment = fragmentViewPagerAdapter.getItem(mainVP.getCurrentItem());
                        if(fragment instanceof CustomerNonGemFragment)
                            ((CustomerNonGemFragment)fragment).submitCallback(new CustomerModel().convertFromJson(data.getStringExtra("customer")));

                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    break;
            }
        }
    }

    @Override
    public void onFileDownloadCompleted() {
        // Confirms a finished export with a simple message dialog.
        ConfirmationDialog.showSimpleMessage(getChildFragmentManager(), "Download completed.");
    }
}
