/*
 * Builds one of three fixed navigation menus (venue, event or profile) and shows each entry as a
 * row whose width is an equal share of the screen. The constructor picks a builder by type, and
 * that builder passes its list to setNewData. Binding then reads each entry's selected and
 * showBadge flags. A tap on a row's container reads the menu id from its tag, marks only matching
 * entries as selected, and then reports the entry to the optional ClickListener. putBadge,
 * removeBadge and setSelected change the entries in place and then call notifyDataSetChanged so
 * every row redraws.
 */
package live.gem.coreapp.android.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.List;

import live.gem.coreapp.R;
import live.gem.coreapp.vendor.android.base.AndroidModel;
import live.gem.coreapp.vendor.android.base.BaseListViewAdapter;

public class MainMenuViewAdapter extends BaseListViewAdapter<MainMenuViewAdapter.ViewHolder, MainMenuViewAdapter.Menu> {

    /**
     * Menu variant constants for the constructor. They are separate from the Menu id constants, so
     * VENUE here is 1 while Menu.VENUE_ID is 0.
     */
    public static final int PROFILE = 3;
    public static final int VENUE = 1;
    public static final int EVENT = 2;
    /**
     * Screen width in pixels, read once at construction, which divideView splits among the
     * entries.
     */
    private int width;
    /**
     * Optional. When it is null, a tap still moves the selection but nothing is reported.
     */
    private ClickListener clickListener;

    public MainMenuViewAdapter(Context context,int type) {
        super(context);

        // A type other than the three constants matches no case, so no menu list is built here.
        switch (type){
            case VENUE:
                createVenueMenu();
                break;

            case EVENT:
                createEventMenu();
                break;

            case PROFILE:
                createProfileMenu();
                break;

        }

        // Width is only read at bind time, so capturing it after the menu is built is fine.
        width = context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Five entries in display order, with Dashboard preselected. Dashboard sits at index 2, which
     * is also the entry getMenu falls back to.
     */
    private void createVenueMenu(){
        List<Menu> list = new ArrayList<>();

        Menu menu = new Menu();
        menu.id = Menu.VENUE_ID;
        menu.icon = ActivityCompat.getDrawable(getContext(), R.drawable.icon_navbar_venue);
        menu.name = "Venue";
        menu.selected = false;
        list.add(menu);

        menu = new Menu();
        menu.id = Menu.SCANNER_ID;
        menu.icon = ActivityCompat.getDrawable(getContext(), R.drawable.icon_navbar_scanner);
        menu.name = "Scanner";
        menu.selected = false;
        list.add(menu);

        menu = new Menu();
        menu.id = Menu.DASHBOARD_ID;
        menu.icon = ActivityCompat.getDrawable(getContext(), R.drawable.icon_navbar_dashboard);
        menu.name = "Dashboard";
        menu.selected = true;
        list.add(menu);

        menu = new Menu();
        menu.id = Menu.NOTIFICATION_ID;
        menu.icon = ActivityCompat.getDrawable(getContext(), R.drawable.icon_navbar_notification);
        menu.name = "Notifications";
        menu.selected = false;
        list.add(menu);


        menu = new Menu();
        menu.id = Menu.SETTINGS_ID;
        menu.icon = ActivityCompat.getDrawable(getContext(), R.drawable.icon_navbar_settings);
        menu.name = "Settings";
        menu.selected = false;
        list.add(menu);

        setNewData(list);
    }

    /**
     * Reuses the venue ids under different labels. A listener that gets VENUE_ID or DASHBOARD_ID
     * here is seeing Events or Organizer, and Organizer starts selected.
     */
    private void createEventMenu(){
        List<Menu> list = new ArrayList<>();

        Menu menu = new Menu();
        menu.id = Menu.VENUE_ID;
        menu.icon = ActivityCompat.getDrawable(getContext(), R.drawable.icon_navbar_profile);
        menu.name = "Events";
        menu.selected = false;
        list.add(menu);

        menu = new Menu();
        menu.id = Menu.SCANNER_ID;
        menu.icon = ActivityCompat.getDrawable(getContext(), R.drawable.icon_navbar_scanner);
        menu.name = "QR Scanner";
        menu.selected = false;
        list.add(menu);

        menu = new Menu();
        menu.id = Menu.DASHBOARD_ID;
        menu.icon = ActivityCompat.getDrawable(getContext(), R.drawable.icon_navbar_dashboard);
        menu.name = "Organizer";
        menu.selected = true;
        list.add(menu);

        menu = new Menu();
        menu.id = Menu.NOTIFICATION_ID;
        menu.icon = ActivityCompat.getDrawable(getContext(), R.drawable.icon_navbar_notification);
        menu.name = "Notifications";
        menu.selected = false;
        list.add(menu);


        menu = new Menu();
        menu.id = Menu.SETTINGS_ID;
        menu.icon = ActivityCompat.getDrawable(getContext(), R.drawable.icon_navbar_settings);
        menu.name = "Settings";
        menu.selected = false;
        list.add(menu);

        setNewData(list);
    }

    /**
     * Four entries with no scanner. Create New carries DASHBOARD_ID and starts selected. Index 2
     * is Notifications, so getMenu's fallback returns Notifications in this variant.
     */
    private void createProfileMenu(){
        List<Menu> list = new ArrayList<>();

        Menu menu = new Menu();
        menu.id = Menu.VENUE_ID;
        menu.icon = ActivityCompat.getDrawable(getContext(), R.drawable.icon_navbar_profile);
        menu.name = "Profile";
        menu.selected = false;
        list.add(menu);

        menu = new Menu();
        menu.id = Menu.DASHBOARD_ID;
        menu.icon = ActivityCompat.getDrawable(getContext(), R.drawable.icon_navbar_create_new_profile);
        menu.name = "Create New";
        menu.selected = true;
        list.add(menu);

        menu = new Menu();
        menu.id = Menu.NOTIFICATION_ID;
        menu.icon = ActivityCompat.getDrawable(getContext(), R.drawable.icon_navbar_notification);
        menu.name = "Notifications";
        menu.selected = false;
        list.add(menu);


        menu = new Menu();
        menu.id = Menu.SETTINGS_ID;
        menu.icon = ActivityCompat.getDrawable(getContext(), R.drawable.icon_navbar_settings);
        menu.name = "Settings";
        menu.selected = false;
        list.add(menu);

        setNewData(list);
    }

    @Override
    public MainMenuViewAdapter.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = getDefaultView(parent, R.layout.adapter_main_menu);

        view.measure(100,20);

        MainMenuViewAdapter.ViewHolder viewHolder = new MainMenuViewAdapter.ViewHolder(view);

        return viewHolder;
    }


    @Override
    public void onBindViewHolder(MainMenuViewAdapter.ViewHolder viewHolder, int position) {
        // The item must be set first because every line below reads it back through getItem.
        viewHolder.setItem(getItem(position));

        divideView(viewHolder.adapterCON);
        viewHolder.adapterCON.setOnClickListener(this);
        // The menu id is stored as the tag so that onClick can cast it back to an int and look the
        // entry up.
        viewHolder.adapterCON.setTag(viewHolder.getItem().id);

        viewHolder.iconIV.setImageDrawable(viewHolder.getItem().icon);
        viewHolder.nameTXT.setText(viewHolder.getItem().name);

        // INVISIBLE keeps the selector's space reserved, so rows don't shift when selection moves.
        // The badge uses GONE, which removes its space when hidden.
        viewHolder.selectorCON.setVisibility(viewHolder.getItem().selected ? View.VISIBLE : View.INVISIBLE);

        viewHolder.badgeV.setVisibility(viewHolder.getItem().showBadge? View.VISIBLE: View.GONE);

        // A selected icon is drawn at 80% scale and the others at 60%, so selection also shows as
        // size.
        resizeIcon(viewHolder.iconIV, viewHolder.getItem().selected);
    }

    private void resizeIcon(View iconView, boolean selected) {
        iconView.setScaleX(selected ? .8f : .6f);
        iconView.setScaleY(selected ? .8f : .6f);
    }

    // Each menu item gets an equal share of the screen width
    private void divideView(View itemView) {
        ViewGroup.LayoutParams params = itemView.getLayoutParams();
        // Integer division, so 1080 px over 5 entries gives 216 px each, and over the profile
        // menu's 4 entries gives 270 px. A remainder is simply left unused, for example 1 px of
        // 1081 over 5. A row is bound only when the list holds at least one entry.
        params.width = width / getData().size();
        itemView.setLayoutParams(params);
    }

    @Override
    public void onClick(View v) {
        // Only the row container registers this adapter as its click listener, so only that id
        // needs handling.
        switch (v.getId()) {
            case R.id.adapterCON:
                itemClick((int) v.getTag());
                break;

        }
    }

    /**
     * Flags every entry with this id, not just the first, and then redraws all rows. An id that
     * matches nothing still triggers the redraw.
     */
    public void putBadge(int id){
        for(int i = 0; i<getCount(); i++){
            if(getItem(i).id == id){
                getItem(i).showBadge = true;
            }
        }

        notifyDataSetChanged();
    }

    /**
     * Mirror of putBadge: clears the flag on every matching entry and redraws.
     */
    public void removeBadge(int id){
        for(int i = 0; i<getCount(); i++){
            if(getItem(i).id == id){
                getItem(i).showBadge = false;
            }
        }

        notifyDataSetChanged();
    }

    /**
     * Selection is updated before the listener runs, so the entry it receives already has selected
     * set to true.
     */
    private void itemClick(int id){

        setSelected(id);

        if(clickListener!=null){
            clickListener.onItemClick(getMenu(id));
        }
    }

    /**
     * Each entry ends up selected exactly when its id matches. An unknown id therefore clears
     * every selection, and a duplicated id selects every copy.
     */
    public void setSelected(int id){
        for(Menu menu: getData()){
            menu.selected = menu.id == id;
        }

        notifyDataSetChanged();
    }

    /**
     * Returns the first entry with this id. If none matches, it returns whatever sits at index 2
     * (Dashboard for venue, Organizer for event, Notifications for profile).
     */
    public Menu getMenu(int id){
        for(Menu menu: getData()){
            if(menu.id == id){
                return menu;
            }
        }
        return getData().get(2);
    }

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Its package-private fields are assigned by the view binding class when the holder is built,
     * and cleared on unbind.
     */
    public class ViewHolder extends BaseListViewAdapter.ViewHolder {
        @BindView(R.id.iconIV)
        ImageView iconIV;
        @BindView(R.id.nameTXT)
        TextView nameTXT;
        @BindView(R.id.selectorCON)
        View selectorCON;
        @BindView(R.id.adapterCON)
        View adapterCON;
        @BindView(R.id.badgeV)
        View badgeV;

        public ViewHolder(View view) {
            super(view);
        }

        @Override
        public Menu getItem() {
            return (Menu) super.getItem();
        }
    }

    /**
     * The ids 0–4 are what row tags carry and what getMenu, setSelected and the badge methods
     * compare against. showBadge starts false, so new entries show no badge until putBadge.
     */
    public class Menu extends AndroidModel {
        public static final int VENUE_ID = 0;
        public static final int DASHBOARD_ID = 1;
        public static final int NOTIFICATION_ID = 2;
        public static final int SETTINGS_ID = 3;
        public static final int SCANNER_ID = 4;

        public Drawable icon;

        public String name;

        public boolean selected;

        public boolean showBadge = false;
    }

    /**
     * Receives the tapped entry after selection has already moved to it.
     */
    public interface ClickListener{
        void onItemClick(MainMenuViewAdapter.Menu menu);
    }
}
