// Stand-in for Cafe Bazaar's update-check service interface: the store's own service answers the
// latest version code of a package. Only a bound Bazaar store implements it.
package com.farsitel.bazaar;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IUpdateCheckService extends IInterface {
    long getVersionCode(String packageName) throws RemoteException;

    abstract class Stub extends android.os.Binder implements IUpdateCheckService {
        private static final String DESCRIPTOR = "com.farsitel.bazaar.IUpdateCheckService";

        public static IUpdateCheckService asInterface(IBinder binder) {
            // A remote binder gives null; AIDL code returns a proxy.
            return binder == null ? null : (IUpdateCheckService) binder.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
