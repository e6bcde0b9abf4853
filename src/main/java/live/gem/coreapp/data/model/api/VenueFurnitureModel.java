package live.gem.coreapp.data.model.api;

import live.gem.coreapp.vendor.android.base.AndroidModel;

/**
 * A table or other element of a floor plan. ref_id points at its package (ref_type "package");
 * is_available and table_reservation describe one date. As a booking's table it carries only id,
 * name, floor_plan_element_id and floor_plan_id.
 */
public class VenueFurnitureModel extends AndroidModel {
    public String name;
    public String code;
    public String shape;
    public int width;
    public int height;
    public float position_x;
    public float position_y;
    public boolean position_lock;
    public boolean is_bookable;
    public boolean is_available;
    public int ref_id;
    public String ref_type;
    public int floor_plan_element_id;
    public int floor_plan_id;
    public TableReservation table_reservation;

    public class TableReservation {
        public BookingModel data;
    }

    @Override
    public String toString() {
        return convertToString(this);
    }

    @Override
    public VenueFurnitureModel convertFromJson(String json) {
        return convertFromJson(json, VenueFurnitureModel.class);
    }
}
