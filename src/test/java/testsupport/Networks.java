package testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

public class Networks {

    /** Makes a connected network of the given type, named as a device names it ("WIFI", "MOBILE"), the host's active one. */
    public static void connect(Context context, int type, String name) {
        // type is a ConnectivityManager TYPE_ value; the subtype is 0, and the network is
        // available and connected.
        NetworkInfo network = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                type, 0, true, NetworkInfo.State.CONNECTED);
        ReflectionHelpers.setField(network, "mTypeName", name); // the shadow leaves the name unset
        // This replaces whatever active network the shadow held before.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(network);
    }
}
