/*
 * Subclasses SupportMapFragment without adding or changing any behaviour of its own.
 */
package live.gem.coreapp.vendor.android.java;

import com.google.android.gms.maps.SupportMapFragment;

public class CustomMapFragment extends SupportMapFragment {
}
