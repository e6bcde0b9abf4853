// Stands in for Google Maps (play-services-maps), which needs Google Play services that cannot run here.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

import java.util.function.UnaryOperator;

/** A change of the camera, applied by GoogleMap.moveCamera. */
public final class CameraUpdate {

	final UnaryOperator<CameraPosition> change;

	CameraUpdate(UnaryOperator<CameraPosition> change) {
		this.change = change;
	}
}
