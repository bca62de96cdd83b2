/*
 * Server-side Binder base. onTransact checks the interface token on application codes, offers
 * framework codes to Binder first, and hands the rest to handleTransaction for subclasses to
 * override.
 */
package ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class ServiceStub extends Binder implements IInterface {

    protected ServiceStub(String descriptor) {
        attachInterface(this, descriptor);
    }

    /**
     * The default returns false, reporting the code as not handled.
     */
    protected boolean handleTransaction(int code, Parcel data, Parcel reply, int flags)
            throws RemoteException {
        return false;
    }
    
    @Override
    public final IBinder asBinder() {
        return this;
    }

    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags)
            throws RemoteException {
        // Codes above 0xFFFFFF (IBinder.LAST_CALL_TRANSACTION) are framework codes; those Binder
        // does not handle still fall through to handleTransaction.
        if (code > 0xFFFFFF) {
            if (super.onTransact(code, data, reply, flags)) {
                return true;
            }
        } else {
            data.enforceInterface(getInterfaceDescriptor());
        }
        return handleTransaction(code, data, reply, flags);
    }
}
