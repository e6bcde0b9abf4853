/*
 * Describes one floor plan: name, floor number, an available_days digit string, a status, its
 * image and the furniture elements placed on it. getDaysStr turns the day digits into a
 * comma-separated label, and getImage returns the image path or "/". The furniture methods create
 * the element list when it is missing and copy new positions onto items with a matching id.
 */
package live.gem.coreapp.data.model.api;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import live.gem.coreapp.vendor.android.base.AndroidModel;
import live.gem.coreapp.vendor.android.java.StringFormatter;

public class FloorPlanModel extends AndroidModel {
    @SerializedName("name")
    public String name;

    @SerializedName("floor_no")
    public int floor_no;

    @SerializedName("available_days")
    public String available_days = "";

    @SerializedName("status")
    public String status;

    @SerializedName("is_active")
    public boolean is_active;

    @SerializedName("image")
    private Image image;

    @SerializedName("elements")
    public Elements elements;

    /**
     * Appends day names in a fixed order starting with sun, and adds a comma once the result is
     * non-empty; the order of digits and any repeats in the input do not matter. Example: "137"
     * gives "sun,mon,wed", and "" gives "". If available_days is null, the first contains throws,
     * the catch prints the trace and "" is returned.
     */
    public String getDaysStr() {
        String strFinal = "";
        try {
            // Day digits: 7 = sunday, 1..6 = monday..saturday
            strFinal += available_days.contains("7") ? "sun" : "";
            strFinal += available_days.contains("1") ? strFinal.isEmpty() ? "mon" : ",mon" : "";
            strFinal += available_days.contains("2") ? strFinal.isEmpty() ? "tue" : ",tue" : "";
            strFinal += available_days.contains("3") ? strFinal.isEmpty() ? "wed" : ",wed" : "";
            strFinal += available_days.contains("4") ? strFinal.isEmpty() ? "thu" : ",thu" : "";
            strFinal += available_days.contains("5") ? strFinal.isEmpty() ? "fri" : ",fri" : "";
            strFinal += available_days.contains("6") ? strFinal.isEmpty() ? "sat" : ",sat" : "";
        } catch (Exception e) {
            e.printStackTrace();

        }
        return strFinal;
    }

    /**
     * Fills in a missing Elements wrapper or list, then returns the model's own list, so items the
     * caller adds change this floor plan.
     */
    public List<VenueFurnitureModel> getFurnitureData() {
        if (elements == null) {
            elements = new Elements();
        }
        if (elements.data == null) {
            elements.data = new ArrayList<>();
        }
        return elements.data;
    }

    public void updateFunitureData(List<VenueFurnitureModel> list) {
        for (VenueFurnitureModel furnitureModel1 : list) {
            updateFurniture(furnitureModel1);
        }
    }

    /**
     * Copies only position_x and position_y, and only onto the first item with the same id; an id
     * with no match changes nothing.
     */
    public void updateFurniture(VenueFurnitureModel furnitureModel) {
        for (VenueFurnitureModel furnitureModel1 : getFurnitureData()) {
            if (furnitureModel1.id == furnitureModel.id) {
                furnitureModel1.position_x = furnitureModel.position_x;
                furnitureModel1.position_y = furnitureModel.position_y;
                break;
            }
        }
    }

    public class Elements {
        @SerializedName("data")
        public List<VenueFurnitureModel> data;
    }

    public class Image {
        @SerializedName("directory")
        public String directory;

        @SerializedName("filename")
        public String filename;

        @SerializedName("path")
        public String path;

        @SerializedName("full_path")
        public String full_path;

        @SerializedName("thumb_path")
        public String thumb_path;
    }

    public String getImage() {
        if (image == null) {
            image = new Image();
        }
        if (StringFormatter.isEmpty(image.full_path)) {
            return "/";
        }
        return image.full_path;
    }

    @Override
    public String toString() {
        return convertToString(this);
    }

    @Override
    public FloorPlanModel convertFromJson(String json) {
        return convertFromJson(json, FloorPlanModel.class);
    }
}
