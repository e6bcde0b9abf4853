package live.gem.coreapp.vendor.android.java;

import android.content.Context;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

/**
 * A drop-down menu anchored to a view. Items keep the id given to addItem, so the listener can
 * tell them apart by getItemId(). It opens like an overflow menu, aligned to the anchor's end,
 * unless setOnEditText(true) says the anchor is a field: then it drops down from the field's
 * start.
 */
public class PopupOtherOption {

    private final PopupMenu popupMenu;

    public interface MenuItemClickListener {
        void onMenuItemClick(MenuItem menuItem);
    }

    public PopupOtherOption(Context context, View anchor) {
        popupMenu = new PopupMenu(context, anchor, Gravity.END);
    }

    public static PopupOtherOption newInstance(Context context, View anchor) {
        return new PopupOtherOption(context, anchor);
    }

    public PopupOtherOption setOnEditText(boolean onEditText) {
        popupMenu.setGravity(onEditText ? Gravity.START : Gravity.END);
        return this;
    }

    /**
     * Items show in the order they are added.
     */
    public PopupOtherOption addItem(int id, String title) {
        popupMenu.getMenu().add(Menu.NONE, id, Menu.NONE, title);
        return this;
    }

    public PopupOtherOption setOnMenuItemClickListener(MenuItemClickListener menuItemClickListener) {
        popupMenu.setOnMenuItemClickListener(item -> {
            menuItemClickListener.onMenuItemClick(item);
            return true;
        });
        return this;
    }

    public void show() {
        popupMenu.show();
    }
}
