/*
 * Carries the calls an export client makes to the PDF export service over Binder. A caller gets an
 * implementation from Stub.asInterface. Proxy turns each call into a Parcel holding the interface
 * token and any request, then transacts it. On the service side, Stub.onTransact checks the token,
 * reads the same layout back and dispatches to the abstract methods the service implements. Every
 * transact uses flag 0, so the caller waits for the service method, and readException rethrows a
 * failure that the service reported in the reply.
 */
package com.allalix.exam.pdf;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Interface of the PDF export service (ExportPDFService), in the form the aidl tool writes, like
 * OnExportListener: the client binds, sets its listener and starts or cancels exports.
 */
public interface PDFProcess extends IInterface {

    abstract class Stub extends Binder implements PDFProcess {
        private static final String DESCRIPTOR = "com.allalix.exam.pdf.PDFProcess";
        /**
         * Proxy and onTransact must agree on these codes: FIRST_CALL_TRANSACTION plus 0 to 4, one
         * per method. Inserting a new code in the middle shifts all later ones on both ends.
         */
        static final int TRANSACTION_exportByExam = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_exportBySemester = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_exportByRaiseBook = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_cancelExport = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_setExportListener = IBinder.FIRST_CALL_TRANSACTION + 4;

        /**
         * attachInterface registers this object under DESCRIPTOR, which lets queryLocalInterface
         * in asInterface find it within the same process.
         */
        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * In the service's own process the Stub itself is returned, otherwise a Proxy.
         */
        public static PDFProcess asInterface(IBinder obj) {
            // A null binder yields a null interface and not a Proxy.
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof PDFProcess) {
                return (PDFProcess) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                // The framework's descriptor query is answered without enforceInterface, because
                // it carries no token.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_exportByExam:
                    // enforceInterface checks the token that Proxy wrote with writeInterfaceToken
                    // and throws if it differs, so a Parcel meant for another interface is never
                    // read as an export request.
                    data.enforceInterface(DESCRIPTOR);
                    exportByExam(readInfo(data));
                    // Writes the success status that Proxy reads with readException.
                    reply.writeNoException();
                    return true;
                case TRANSACTION_exportBySemester:
                    data.enforceInterface(DESCRIPTOR);
                    exportBySemester(readInfo(data));
                    reply.writeNoException();
                    return true;
                case TRANSACTION_exportByRaiseBook:
                    data.enforceInterface(DESCRIPTOR);
                    exportByRaiseBook(readInfo(data));
                    reply.writeNoException();
                    return true;
                case TRANSACTION_cancelExport:
                    data.enforceInterface(DESCRIPTOR);
                    cancelExport();
                    reply.writeNoException();
                    return true;
                case TRANSACTION_setExportListener:
                    data.enforceInterface(DESCRIPTOR);
                    // The listener arrives as a raw strong binder, and
                    // OnExportListener.Stub.asInterface turns it back into a listener.
                    setExportListener(OnExportListener.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                // Any other code goes to Binder's own handling, which covers the framework's
                // standard transactions.
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        /**
         * Reads the presence flag that Proxy.call writes. 0 means the caller passed null, so the
         * method receives null; any other value is followed by the ExportInfo fields. For example,
         * a non-null request is 1 followed by its eight strings.
         */
        private static ExportInfo readInfo(Parcel data) {
            return data.readInt() != 0 ? ExportInfo.CREATOR.createFromParcel(data) : null;
        }

        private static class Proxy implements PDFProcess {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            /**
             * The shared path of the three export calls: token, presence flag, then the request.
             * Both Parcels come from the pool and are recycled in finally, even when transact or
             * readException throws.
             */
            private void call(int code, ExportInfo info) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (info != null) {
                        data.writeInt(1);
                        info.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // Flag 0 makes this a two-way call, so it blocks until the service's
                    // onTransact returns.
                    remote.transact(code, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void exportByExam(ExportInfo exportInfo) throws RemoteException {
                call(TRANSACTION_exportByExam, exportInfo);
            }

            @Override
            public void exportBySemester(ExportInfo exportInfo) throws RemoteException {
                call(TRANSACTION_exportBySemester, exportInfo);
            }

            @Override
            public void exportByRaiseBook(ExportInfo exportInfo) throws RemoteException {
                call(TRANSACTION_exportByRaiseBook, exportInfo);
            }

            /**
             * Only the token is written here, because the cancel branch of onTransact reads
             * nothing more.
             */
            @Override
            public void cancelExport() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_cancelExport, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void setExportListener(OnExportListener listener) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // A null listener is sent as a null binder.
                    data.writeStrongBinder(listener != null ? listener.asBinder() : null);
                    remote.transact(TRANSACTION_setExportListener, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }

    /**
     * Implemented by the service. Callers in another process reach it through Proxy, and every
     * method may throw RemoteException when the transaction fails.
     */
    void exportByExam(ExportInfo exportInfo) throws RemoteException;

    void exportBySemester(ExportInfo exportInfo) throws RemoteException;

    void exportByRaiseBook(ExportInfo exportInfo) throws RemoteException;

    void cancelExport() throws RemoteException;

    void setExportListener(OnExportListener listener) throws RemoteException;
}
