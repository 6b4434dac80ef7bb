package device;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowSurfaceView;

import static org.robolectric.Shadows.shadowOf;

/**
 * Stand-in for what the device and its user give the app under Robolectric: the media store,
 * the storage permissions granted as a user taps "allow", and surfaces that are created.
 */
public class Device {

    public static void setUp(Application application) {
        Robolectric.setupContentProvider(MediaStoreStandIn.class, "media");
        shadowOf(application).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /** Creates the surface of the activity's SurfaceView, as the device's window does. */
    public static void createSurface(Activity activity, int surfaceViewId) {
        SurfaceView surfaceView = activity.findViewById(surfaceViewId);
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(surfaceView).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
    }
}
