/*
 * Turns a raw Binder handle into a MobileAdsSettingManager: a same-process implementation is
 * returned directly, and any other handle is wrapped in a proxy that exposes only the binder
 * itself.
 */
package ads.settings.binder;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * 描述:
 * 此接口专用于获取MobileAdsSettingManager
 */
public interface MobileAdsSettingManager extends IInterface {
    abstract class Stub extends android.os.Binder implements MobileAdsSettingManager {
        private static final String DESCRIPTOR = "com.google.android.gms.ads.internal.client.IMobileAdsSettingManagerCreator";

        /**
         * Cast an IBinder object into an com.google.android.gms.ads.internal.client.IMobileAdsSettingManagerCreator interface,
         * generating a proxy if needed.
         */
        public static MobileAdsSettingManager asInterface(IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            // The local lookup succeeds only when this binder was registered in this process under
            // the same descriptor string.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof MobileAdsSettingManager))) {
                return ((MobileAdsSettingManager) iin);
            }
            // The proxy defines no transactions, so callers can only get the wrapped binder back
            // through asBinder.
            return new MobileAdsSettingManager.Stub.Proxy(obj);
        }

        private static class Proxy implements MobileAdsSettingManager {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }
        }
    }
}
