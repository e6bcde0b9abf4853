package live.gem.coreapp.data.model.api;

import java.util.List;

import live.gem.coreapp.vendor.android.base.AndroidModel;

/**
 * A menu order of a receipt. The list gives one row per order; the detail adds its lines, split
 * into pending and fulfilled ("fufilled" is the JSON key).
 */
public class OrderModel extends AndroidModel {
    public int receipt_id;
    public String customer_name;
    public String customer_contact;
    public String order_time;
    public String table;
    public String order_status;
    public int pending_order_count;
    public List<Data> pending_orders;
    public List<Data> fufilled_orders;

    /**
     * One ordered line. menu_id is the id the deliver request takes; status is "Pending" or
     * "Fulfilled".
     */
    public static class Data {
        public int menu_id;
        public String menu_name;
        public String quantity;
        public String image;
        public String status;
        public String addon_title;
        public String addon_note;
        public List<DescriptionDetail> addons;

        public static class DescriptionDetail {
            public String name;
        }
    }

    @Override
    public String toString() {
        return convertToString(this);
    }

    @Override
    public OrderModel convertFromJson(String json) {
        return convertFromJson(json, OrderModel.class);
    }
}
