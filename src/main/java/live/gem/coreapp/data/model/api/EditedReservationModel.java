/*
 * Plain holder for an edited booking's id, headcount, date as a long, status and remarks, plus a
 * pending status constant.
 */
package live.gem.coreapp.data.model.api;

import live.gem.coreapp.vendor.android.base.AndroidModel;

public class EditedReservationModel extends AndroidModel {

     static final String STATUS_PENDING = "pending";

    public int booking_id;
    public int pax;
    public long booking_date;
    public String status;
    public String remarks;
}
