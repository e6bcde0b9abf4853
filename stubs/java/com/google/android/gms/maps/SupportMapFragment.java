// Stands in for Google Maps (play-services-maps), which needs Google Play services that cannot run here.
package com.google.android.gms.maps;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

/** Hands its map, on the main thread, to each callback once the fragment's view exists. */
public class SupportMapFragment extends Fragment {

	private final Handler main = new Handler(Looper.getMainLooper());
	private final List<OnMapReadyCallback> waiting = new ArrayList<>();
	private GoogleMap map;

	public void getMapAsync(OnMapReadyCallback callback) {
		waiting.add(callback);
		if (map != null) main.post(this::deliver);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		map = new GoogleMap(inflater.getContext());
		main.post(this::deliver);
		return map.view;
	}

	@Override
	public void onDestroyView() {
		map = null;
		super.onDestroyView();
	}

	private void deliver() {
		if (map == null) return;
		List<OnMapReadyCallback> now = new ArrayList<>(waiting);
		waiting.clear();
		for (OnMapReadyCallback callback : now) callback.onMapReady(map);
	}
}
