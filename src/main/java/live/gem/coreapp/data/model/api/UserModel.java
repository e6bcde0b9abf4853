package live.gem.coreapp.data.model.api;

import java.util.List;

import live.gem.coreapp.vendor.android.base.AndroidModel;
import live.gem.coreapp.vendor.android.java.StringFormatter;

/**
 * A user: the logged-in staff member, a team member or a GEM member. type is the login role.
 * venues lists a team member's positions; roles, the logged-in user's role at each venue (the
 * login asks for include=roles). Both arrive as {"data": [VenuePosition…]}.
 */
public class UserModel extends AndroidModel {
    public String type;
    public String name;
    public String fname;
    public String lname;
    public String email;
    public String username;
    public String notes;
    public String description;
    public String contact_iso;
    public String contact_country;
    public String contact_number;
    public String edit_contact_number;
    public String birthdate;
    public String gender;
    public String city;
    public String freshdesk_restore_id;
    public Avatar avatar;
    public Membership membership;
    public Positions venues;
    public Positions roles;

    public class Avatar {
        public String full_path;
    }

    public class Membership {
        public Data data;

        public class Data {
            public String membership;
        }
    }

    public class Positions {
        public List<VenuePositionModel> data;
    }

    /**
     * "/" when there is no avatar, as for the other models' images.
     */
    public String getAvatar() {
        if (avatar == null || StringFormatter.isEmpty(avatar.full_path)) {
            return "/";
        }
        return avatar.full_path;
    }

    /**
     * The user's role at the venue, "" when none.
     */
    public String getRoles(int venueId) {
        if (roles != null && roles.data != null) {
            for (VenuePositionModel position : roles.data) {
                if (position.venue_id == venueId) {
                    return StringFormatter.clean(position.type);
                }
            }
        }
        return "";
    }

    /**
     * Whether the user holds the role at any venue.
     */
    public boolean checkRole(String role) {
        if (roles != null && roles.data != null) {
            for (VenuePositionModel position : roles.data) {
                if (role.equals(position.type)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public String toString() {
        return convertToString(this);
    }

    @Override
    public UserModel convertFromJson(String json) {
        return convertFromJson(json, UserModel.class);
    }
}
