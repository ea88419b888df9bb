/*
 * Checks the Binder stub's asInterface conversion in three cases. Null gives null. A binder that
 * has the matching local interface attached comes back as that same object. Any other binder is
 * wrapped in a new proxy that returns the original binder from asBinder.
 */
package ads.settings.binder;

import android.os.Binder;
import android.os.IBinder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

@RunWith(RobolectricTestRunner.class)
public class MobileAdsSettingManagerTest {

    @Test
    public void asInterfaceGivesTheLocalObjectOrAProxy() {
        assertNull(MobileAdsSettingManager.Stub.asInterface(null));

        MobileAdsSettingManager.Stub local = new MobileAdsSettingManager.Stub() {
            @Override
            public IBinder asBinder() {
                return this;
            }
        };
        // Registering the object under the descriptor lets queryLocalInterface find it, so
        // asInterface returns it without building a proxy.
        local.attachInterface(local, "com.google.android.gms.ads.internal.client.IMobileAdsSettingManagerCreator");
        assertSame(local, MobileAdsSettingManager.Stub.asInterface(local));

        Binder other = new Binder();
        MobileAdsSettingManager proxy = MobileAdsSettingManager.Stub.asInterface(other);
        assertNotSame(other, proxy);
        assertSame(other, proxy.asBinder());
    }
}
