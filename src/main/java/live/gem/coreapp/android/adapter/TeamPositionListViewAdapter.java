/*
 * Edits a list of venue positions for a team member, one row per position, each with a venue, a
 * position type and free-text position name. A row is changed in place in the shared data list. A
 * venue is picked through DashboardVenueDialog, a type through a popup menu, and the name through
 * a TextWatcher in each holder; each callback then calls notifyDataSetChanged() to redraw. Row
 * clicks go to an optional ClickListener. getFinalData() filters the edited list for the caller to
 * read back.
 */
package live.gem.coreapp.android.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.List;

import live.gem.coreapp.R;
import live.gem.coreapp.android.dialog.DashboardVenueDialog;
import live.gem.coreapp.data.model.api.VenueModel;
import live.gem.coreapp.data.model.api.VenuePositionModel;
import live.gem.coreapp.vendor.android.base.BaseActivity;
import live.gem.coreapp.vendor.android.base.BaseListViewAdapter;
import live.gem.coreapp.vendor.android.java.PopupOtherOption;
import live.gem.coreapp.vendor.android.java.StringFormatter;

/**
 * Click handling runs through this adapter's own onClick, which is set on the row and on several
 * child views in onBindViewHolder.
 */
public class TeamPositionListViewAdapter extends BaseListViewAdapter<TeamPositionListViewAdapter.ViewHolder, VenuePositionModel> {
    private ClickListener clickListener;

    @Override
    public void setNewData(List<VenuePositionModel> venuePositionModelList) {
        for (VenuePositionModel venuePositionModel : venuePositionModelList) {
            venuePositionModel.id = venuePositionModel.venue_id;
        }
        super.setNewData(venuePositionModelList);
    }

    public void addBlankPosition() {
        VenuePositionModel venuePositionModel = new VenuePositionModel();
        // tempID only counts down from 0, so blank rows get ids 0, -1, -2 and so on. For example,
        // the first call gives id 0 and leaves tempID at -1. These ids never clash with positive
        // venue ids, and getFinalData skips them unless the type matches.
        venuePositionModel.id = tempID--;
        venuePositionModel.venue_id = 0;
        venuePositionModel.type = "Position";
        venuePositionModel.position = "";
        venuePositionModel.venue_name = "Venue";
        getData().add(venuePositionModel);
        notifyDataSetChanged();
    }

    public TeamPositionListViewAdapter(Context context) {
        super(context);
    }

    @Override
    public TeamPositionListViewAdapter.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new TeamPositionListViewAdapter.ViewHolder(getDefaultView(parent, R.layout.adapter_team_position));
    }

    /**
     * Package-private counter for the ids of unsaved blank rows; it lives for as long as the
     * adapter does.
     */
    int tempID = 0;

    @Override
    public void onBindViewHolder(final TeamPositionListViewAdapter.ViewHolder view, int position) {
        view.setItem(getItem(position));
        // The row view gets the item under the key R.id.nameTXT, and onClick reads it back with
        // the same key for the adapterCON case.
        view.getBaseView().setTag(R.id.nameTXT, view.getItem());
        view.getBaseView().setOnClickListener(this);
        view.venueTXT.setOnClickListener(this);
        view.venueTXT.setTag(view.getItem());
        view.typeTXT.setOnClickListener(this);
        view.typeTXT.setTag(view.getItem());
        view.removeBTN.setOnClickListener(this);
        // Only the remove button carries the list index rather than the item, because
        // removePosition deletes by index.
        view.removeBTN.setTag(position);
        // The remove button is hidden when one row is left, so this button can't empty the list.
        view.removeBTN.setVisibility(getCount() > 1 ? View.VISIBLE : View.GONE);

        view.venueTXT.setText(view.getItem().venue_name);
        view.positionTXT.setText(view.getItem().position);
        // positionTXT.setText above runs while the tag still holds the previous row's id, or null
        // on first bind. The watcher then returns, or skips the write unless the ids match, and
        // only gets the new id from here on.
        view.positionTXT.setTag(view.getItem().id);
        // Maps the four stored type keys to their labels; any other value, such as a blank row's
        // "Position", shows empty text.
        switch (StringFormatter.clean(view.getItem().type)) {
            case "venue_owner":
                view.typeTXT.setText("Venue Owner");
                break;
            case "front_of_house":
                view.typeTXT.setText("Front of House");
                break;
            case "manager":
                view.typeTXT.setText("Manager");
                break;
            case "floor_staff":
                view.typeTXT.setText("Floor Staff");
                break;
            default:
                view.typeTXT.setText("");
                break;
        }

    }

    public List<VenuePositionModel> getFinalData() {
        List<VenuePositionModel> list = new ArrayList<>();
        // Keeps rows that have a positive id (a venue was chosen) or whose cleaned type is found
        // inside the pipe-joined string of the four known type keys.
        for (VenuePositionModel venuePositionModel : getData())
            if (venuePositionModel.id > 0 || "venue_owner|front_of_house|manager|floor_staff".contains(StringFormatter.clean(venuePositionModel.type))) {
                list.add(venuePositionModel);
            }
        return list;
    }

    /**
     * Linear search by id that returns a new empty model instead of null when nothing matches.
     */
    private VenuePositionModel findItemByID(int id) {
        for (VenuePositionModel item : getData()) {
            if (item.id == id)
                return item;
        }
        return new VenuePositionModel();
    }

    @Override
    public void onClick(final View view) {
        // The tags read in each case are the ones set in onBindViewHolder.
        switch (view.getId()) {
            case R.id.adapterCON:
                if (clickListener != null) clickListener.onItemClick((VenuePositionModel) view.getTag(R.id.nameTXT));
                break;
            case R.id.typeTXT:
                positionMenu(view);
                break;
            case R.id.removeBTN:
                removePosition(view);
                break;
            case R.id.venueTXT:
                openDashboardVenueDialog(view);
                break;
        }
    }

    private void removePosition(View view) {
        // Casting the tag to int calls List.remove(int), which removes by index, not the
        // remove(Object) overload.
        int position = (int) view.getTag();
        getData().remove(position);
        notifyDataSetChanged();
    }

    private void openDashboardVenueDialog(View view) {
        // The row item travels through the dialog as its tag and comes back in forVenueDisplay, so
        // the callback updates the row that was tapped. getContext() must be a BaseActivity for
        // the cast that supplies the fragment manager.
        DashboardVenueDialog.newInstance(new DashboardVenueDialog.VenueExtraListener() {
            @Override
            public void forVenueDisplay(VenueModel venueModel, Object tag) {
                VenuePositionModel venuePositionModel = (VenuePositionModel) tag;
                // Setting id as well as venue_id gives the row a positive id, so getFinalData
                // keeps it.
                venuePositionModel.id = venueModel.id;
                venuePositionModel.venue_id = venueModel.id;
                venuePositionModel.venue_name = venueModel.venue_name;
                notifyDataSetChanged();
            }
        }, view.getTag()).show(((BaseActivity) getContext()).getSupportFragmentManager(), DashboardVenueDialog.TAG);
    }

    private void positionMenu(final View view) {
        // The menu item ids line up with the cases in the listener below.
        PopupOtherOption popupOtherOption = PopupOtherOption.newInstance(getContext(), view).setOnEditText(true);

        popupOtherOption.addItem(2, "Front of House");
        popupOtherOption.addItem(3, "Manager");
        popupOtherOption.addItem(4, "Floor Staff");
        popupOtherOption.setOnMenuItemClickListener(new PopupOtherOption.MenuItemClickListener() {
            @Override
            public void onMenuItemClick(MenuItem item) {
                VenuePositionModel venuePositionModel = (VenuePositionModel) view.getTag();
                // Ids 1 to 4 map to the four stored type keys; any other id leaves type as it is,
                // but the list is still redrawn.
                switch (item.getItemId()) {
                    case 1:
                        venuePositionModel.type = "venue_owner";
                        break;
                    case 2:
                        venuePositionModel.type = "front_of_house";
                        break;
                    case 3:
                        venuePositionModel.type = "manager";
                        break;
                    case 4:
                        venuePositionModel.type = "floor_staff";
                        break;

                }
                notifyDataSetChanged();
            }
        });
        popupOtherOption.show();
    }


    /**
     * Inner, not static, so getItem() and the watcher share one holder's current item and its
     * adapter.
     */
    public class ViewHolder extends BaseListViewAdapter.ViewHolder {
        @BindView(R.id.venueTXT)
        TextView venueTXT;
        @BindView(R.id.typeTXT)
        TextView typeTXT;
        @BindView(R.id.positionTXT)
        TextView positionTXT;
        @BindView(R.id.removeBTN)
        TextView removeBTN;

        public ViewHolder(View view) {
            super(view);
            // Relies on super(view) having filled the @BindView fields, because positionTXT is
            // used right away. One watcher is added per holder and stays for the holder's whole
            // life.
            positionTXT.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (positionTXT.getTag() == null) return;
                    int id = (int) positionTXT.getTag();
                    // A reused holder can hold a new item before its tag is updated; comparing ids
                    // keeps typed text from being written to the wrong row.
                    if (id == getItem().id) {
                        VenuePositionModel item = getItem();
                        String position = s.toString();
                        // Assigns only when the text differs from the stored value.
                        if (!StringFormatter.clean(item.position).equals(position)) {
                            item.position = position;
                        }
                    }
                }
            });
        }

        @Override
        public VenuePositionModel getItem() {
            return (VenuePositionModel) super.getItem();
        }
    }

    public interface ClickListener {
        public void onItemClick(VenuePositionModel object);
    }

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
