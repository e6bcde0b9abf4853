/*
 * Copies the dialog's selectedMenuItem string into a Bundle under the key "selectedMenuItem" on
 * save, and back into the dialog on restore, through the shared helper H and its BUNDLERS map.
 */
package live.gem.coreapp.android.dialog;

import android.os.Bundle;

import icepick.Bundler;
import icepick.Injector;

import java.util.HashMap;
import java.util.Map;

public class MenuPackageAddDialog$$Icepick<T extends MenuPackageAddDialog> extends Injector.Object<T>
{
    private static final Map<String, Bundler<?>> BUNDLERS = new HashMap<>();
    private static final Injector.Helper H = new Injector.Helper("live.gem.coreapp.android.dialog.MenuPackageAddDialog$$Icepick.", BUNDLERS);

    @SuppressWarnings("unchecked")
    @Override
    public void restore(T target, Bundle state)
    {
        // A null Bundle means there is no saved state, so restore leaves both the field and the
        // parent chain untouched.
        if (state == null)
        {
            return;
        }
        target.selectedMenuItem = H.getString(state, "selectedMenuItem");
        super.restore(target, state);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void save(T target, Bundle state)
    {
        super.save(target, state);
        H.putString(state, "selectedMenuItem", target.selectedMenuItem);
    }
}
