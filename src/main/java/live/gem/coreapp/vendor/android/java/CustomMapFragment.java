package live.gem.coreapp.vendor.android.java;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate;
import com.google.android.gms.maps.internal.IGoogleMapDelegate;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.function.UnaryOperator;

/**
 * A map fragment that delivers its map without Google Play services, which SupportMapFragment
 * needs and the app's test host (Robolectric) does not have. The GoogleMap handed to
 * OnMapReadyCallback is the library's own class over a delegate kept here: it holds the camera
 * (moveCamera with CameraUpdateFactory.zoomTo / newLatLng, getCameraPosition), reports the map as
 * loaded at once, and turns a tap into the tapped LatLng (Web Mercator, 256dp world at zoom 0).
 * The map is drawn plainly: the camera target marked at the centre with its coordinates.
 */
public class CustomMapFragment extends Fragment {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    static {
        // What MapsInitializer would install from Google Play services: camera updates are kept
        // as functions of the current camera, applied by the map's moveCamera.
        CameraUpdateFactory.zza(delegate(ICameraUpdateFactoryDelegate.class, (name, args) -> {
            switch (name) {
                case "zoomTo":
                    return ObjectWrapper.wrap((UnaryOperator<CameraPosition>) c -> new CameraPosition(c.target, (Float) args[0], c.tilt, c.bearing));
                case "newLatLng":
                    return ObjectWrapper.wrap((UnaryOperator<CameraPosition>) c -> new CameraPosition((LatLng) args[0], c.zoom, c.tilt, c.bearing));
                default:
                    throw new UnsupportedOperationException("CameraUpdateFactory." + name);
            }
        }));
    }

    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), 2, 0, 0);
    private Object mapClickListener;
    private final List<OnMapReadyCallback> pending = new ArrayList<>();
    private View mapView;
    private final GoogleMap googleMap = new GoogleMap(delegate(IGoogleMapDelegate.class, (name, args) -> {
        switch (name) {
            case "getCameraPosition":
                return camera;
            case "moveCamera":
                camera = ((UnaryOperator<CameraPosition>) ObjectWrapper.unwrap((IObjectWrapper) args[0])).apply(camera);
                if (mapView != null) mapView.invalidate();
                return null;
            case "setOnMapClickListener":
                mapClickListener = args[0];
                return null;
            case "setOnMapLoadedCallback":
                if (args[0] != null) MAIN.post(() -> call(args[0], "onMapLoaded"));
                return null;
            default:
                throw new UnsupportedOperationException("GoogleMap." + name);
        }
    }));

    /**
     * The callback gets the map once, on the main thread, after this fragment's view exists.
     */
    public void getMapAsync(OnMapReadyCallback callback) {
        if (mapView != null) MAIN.post(() -> callback.onMapReady(googleMap));
        else pending.add(callback);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mapView = new PlainMapView(inflater.getContext());
        for (OnMapReadyCallback callback : pending) MAIN.post(() -> callback.onMapReady(googleMap));
        pending.clear();
        return mapView;
    }

    @Override
    public void onDestroyView() {
        mapView = null;
        super.onDestroyView();
    }

    private class PlainMapView extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        PlainMapView(Context context) {
            super(context);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float density = getResources().getDisplayMetrics().density, x = getWidth() / 2f, y = getHeight() / 2f;
            canvas.drawColor(Color.rgb(232, 228, 216));
            paint.setColor(Color.RED);
            paint.setStrokeWidth(2 * density);
            canvas.drawLine(x - 12 * density, y, x + 12 * density, y, paint);
            canvas.drawLine(x, y - 12 * density, x, y + 12 * density, paint);
            paint.setColor(Color.DKGRAY);
            paint.setTextSize(12 * density);
            canvas.drawText(String.format(Locale.US, "%.6f, %.6f  zoom %.0f", camera.target.latitude, camera.target.longitude, camera.zoom), 8 * density, getHeight() - 8 * density, paint);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_UP && mapClickListener != null) {
                call(mapClickListener, "onMapClick", toLatLng(event.getX(), event.getY()));
            }
            return true;
        }

        private LatLng toLatLng(float screenX, float screenY) {
            float density = getResources().getDisplayMetrics().density;
            double size = 256 * Math.pow(2, camera.zoom);
            double lat = Math.toRadians(camera.target.latitude);
            double x = (camera.target.longitude + 180) / 360 * size + (screenX - getWidth() / 2f) / density;
            double y = (0.5 - Math.log(Math.tan(Math.PI / 4 + lat / 2)) / (2 * Math.PI)) * size + (screenY - getHeight() / 2f) / density;
            return new LatLng(Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y / size)))), x / size * 360 - 180);
        }
    }

    private interface Delegate {
        Object invoke(String name, Object[] args);
    }

    /**
     * An implementation of one of the library's delegate interfaces that hands each call to d.
     */
    private static <T> T delegate(Class<T> type, Delegate d) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            switch (method.getName()) {
                case "asBinder":
                    return null;
                case "hashCode":
                    return System.identityHashCode(proxy);
                case "equals":
                    return proxy == args[0];
                case "toString":
                    return type.getName();
                default:
                    return d.invoke(method.getName(), args);
            }
        }));
    }

    /**
     * Calls a listener that the GoogleMap wrapped for its delegate (the wrappers are library
     * classes that are not public, hence setAccessible).
     */
    private static void call(Object listener, String name, Object... args) {
        for (Method method : listener.getClass().getMethods()) {
            if (method.getName().equals(name) && method.getParameterTypes().length == args.length) {
                try {
                    method.setAccessible(true);
                    method.invoke(listener, args);
                } catch (ReflectiveOperationException e) {
                    throw new RuntimeException(e);
                }
                return;
            }
        }
    }
}
