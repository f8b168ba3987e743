/*
 * Declares four callbacks for an export's lifecycle (start, progress percentage, task name and the
 * final result path) in Binder form, so they can be called across process boundaries. On the
 * receiving side, Stub reads each incoming Parcel by its transaction code and calls the matching
 * method on its own implementation. On the calling side, Proxy writes the interface token and the
 * arguments, then transacts synchronously. asInterface chooses between the local object and a
 * Proxy, and Default is a do-nothing implementation.
 */
package com.allalix.exam.pdf;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface OnExportListener extends IInterface{
    static abstract class Stub extends Binder implements com.allalix.exam.pdf.OnExportListener{
        // Constants
        private static final java.lang.String DESCRIPTOR = "com.allalix.exam.pdf.OnExportListener";
        /**
         * These codes must match on both sides, because Proxy sends them and onTransact switches
         * on them.
         */
        static final int TRANSACTION_onPreExecute = (IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_onProgressUpdate = (IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_updateTaskName = (IBinder.FIRST_CALL_TRANSACTION + 2);
        static final int TRANSACTION_onPostExecute = (IBinder.FIRST_CALL_TRANSACTION + 3);

        // binder 转换为接口，本进程内直接返回实现，否则返回代理
        public static com.allalix.exam.pdf.OnExportListener asInterface(android.os.IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof com.allalix.exam.pdf.OnExportListener))) {
                return ((com.allalix.exam.pdf.OnExportListener) iin);
            }
            return new Proxy(obj);
        }

        public Stub() {
            // Registers this object under DESCRIPTOR so that queryLocalInterface in asInterface
            // finds it.
            this.attachInterface(this, DESCRIPTOR);
        }

        // Interface method
        public IBinder asBinder() {
            return this;
        }

        // Override transaction
        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int f) throws RemoteException {
            // Each case checks the interface token, reads arguments in the order Proxy wrote them
            // and writes a no-exception header that the Proxy's readException expects. Codes not
            // listed here fall through to Binder's own handling.
            java.lang.String descriptor = DESCRIPTOR;
            switch (code) {
                // Answers a descriptor query so that callers can check which interface this binder
                // implements.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(descriptor);
                    return true;
                }
                case TRANSACTION_onPreExecute: {
                    data.enforceInterface(DESCRIPTOR);
                    this.onPreExecute();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onProgressUpdate: {
                    data.enforceInterface(DESCRIPTOR);
                    int progress;
                    progress = data.readInt();
                    this.onProgressUpdate(progress);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_updateTaskName: {
                    data.enforceInterface(DESCRIPTOR);
                    java.lang.String taskName;
                    taskName = data.readString();
                    this.updateTaskName(taskName);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onPostExecute: {
                    data.enforceInterface(DESCRIPTOR);
                    java.lang.String resultPath;
                    resultPath = data.readString();
                    this.onPostExecute(resultPath);
                    reply.writeNoException();
                    return true;
                }
                default: {
                    return super.onTransact(code, data, reply, f);
                }
            }
        }

        /**
         * Packs each call into Parcels and sends it to the remote binder; the caller's thread
         * waits for the reply.
         */
        private static class Proxy implements com.allalix.exam.pdf.OnExportListener {
            private IBinder remote;

            Proxy(IBinder iBinder) {
                remote = iBinder;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            public java.lang.String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public void onPreExecute() throws RemoteException {
                android.os.Parcel _data = Parcel.obtain();
                android.os.Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    // Flag 0 makes the call wait for a reply. A false status means the remote did
                    // not handle the code, and the registered default implementation, if there is
                    // one, is called locally instead.
                    boolean _status = remote.transact(Stub.TRANSACTION_onPreExecute, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().onPreExecute();
                        return;
                    }
                    // Rethrows an exception that the remote side recorded in the reply.
                    _reply.readException();
                } finally {
                    // Both Parcels go back to the pool in finally, including on the early return
                    // for the default path.
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onProgressUpdate(int progress) throws RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(progress);
                    boolean _status = remote.transact(Stub.TRANSACTION_onProgressUpdate, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().onProgressUpdate(progress);
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void updateTaskName(java.lang.String taskName) throws RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(taskName);
                    boolean _status = remote.transact(Stub.TRANSACTION_updateTaskName, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().updateTaskName(taskName);
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onPostExecute(java.lang.String resultPath) throws RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(resultPath);
                    boolean _status = remote.transact(Stub.TRANSACTION_onPostExecute, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().onPostExecute(resultPath);
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * A process-wide fallback, set once through setDefaultImpl.
             */
            public static com.allalix.exam.pdf.OnExportListener sDefaultImpl;
        }

        public static com.allalix.exam.pdf.OnExportListener getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }

        /**
         * Passing null returns false and leaves any current value unchanged.
         */
        public static boolean setDefaultImpl(com.allalix.exam.pdf.OnExportListener impl) {
            // Only one user of this interface can use this function
            // at a time. This is a heuristic to detect if two different
            // users in the same process use this function.
            if (Proxy.sDefaultImpl != null) {
                throw new IllegalStateException("setDefaultImpl() called twice");
            }
            if (impl != null) {
                Proxy.sDefaultImpl = impl;
                return true;
            }
            return false;
        }
    }

    /**
     * Every callback does nothing, so a caller can override only the ones it needs.
     */
    public class Default implements OnExportListener {

        @Override
        public void onPreExecute() throws RemoteException {

        }

        @Override
        public void onProgressUpdate(final int progress) throws RemoteException {

        }

        @Override
        public void updateTaskName(final String taskName) throws RemoteException {

        }

        @Override
        public void onPostExecute(final String resultPath) throws RemoteException {

        }

        @Override
        public IBinder asBinder() {
            // Returns null because this object is not backed by any binder.
            return null;
        }
    }

    void onPreExecute() throws RemoteException;

    void onProgressUpdate(final int progress) throws RemoteException;

    void updateTaskName(final String taskName) throws RemoteException;

    void onPostExecute(final String resultPath) throws RemoteException;
}
