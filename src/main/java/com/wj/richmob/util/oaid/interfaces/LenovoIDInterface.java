/*
 * Defines the client and server halves of a Binder interface that returns strings from getOaid,
 * getVaid, getAaidFor and getVaidFor and a boolean from isSupported. len_up.getHelper turns an
 * IBinder into a LenovoIDInterface. It returns the in-process object when one is registered, and
 * otherwise wraps the binder in len_down, which packs each call into a Parcel transaction.
 * len_up.onTransact is the receiving side: it unpacks the same codes and calls the abstract
 * methods. Both sides must agree on the descriptor string, the codes 1 to 5, and the order of
 * arguments and results.
 */
package com.wj.richmob.util.oaid.interfaces;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public interface LenovoIDInterface extends IInterface {
    public abstract String getOaid();

    public abstract String getVaid();

    public abstract String getAaidFor(String packageName);

    public abstract String getVaidFor(String packageName);

    public abstract boolean isSupported();

    public static abstract class len_up extends Binder implements LenovoIDInterface {
        /**
         * A null binder yields null, so callers must check the result before use.
         */
        public static LenovoIDInterface getHelper(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            // queryLocalInterface returns an object only for a binder in this process registered
            // under this descriptor, and the instanceof check rejects a local object of another
            // type.
            IInterface iOface = iBinder.queryLocalInterface("com.zui.deviceidservice.IDeviceidInterface");
            if (iOface == null || !(iOface instanceof LenovoIDInterface)) {
                return new len_down(iBinder);
            }
            return (LenovoIDInterface) iOface;
        }

        public static class len_down implements LenovoIDInterface {
            /**
             * This is the remote binder that every transaction goes to; it is set once in the
             * constructor.
             */
            private IBinder iBinder;

            public len_down(IBinder iBinder) {
                this.iBinder = iBinder;
            }

            public IBinder asBinder() {
                return null;
            }

            public String getOaid() {
                String readString = null;
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    // The token is written first because the receiving side checks it with
                    // enforceInterface before reading anything else.
                    _data.writeInterfaceToken("com.zui.deviceidservice.IDeviceidInterface");
                    iBinder.transact(1, _data, _reply, 0);
                    // readException rethrows an exception written by the remote side, and the
                    // catch below swallows it along with transport errors, leaving null.
                    _reply.readException();
                    readString = _reply.readString();
                } catch (Throwable th) {
                }
                // These recycle calls still run after a failure, because the catch takes every
                // Throwable.
                _reply.recycle();
                _data.recycle();
                return readString;
            }

            public String getVaid() {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                String result = null;
                try {
                    _data.writeInterfaceToken("com.zui.deviceidservice.IDeviceidInterface");
                    iBinder.transact(2, _data, _reply, 0);
                    _reply.readException();
                    result = _reply.readString();
                } catch (Exception e) {

                } finally {
                    // The finally block returns both parcels to the pool on success or failure.
                    _reply.recycle();
                    _data.recycle();
                }
                return result;
            }

            public String getAaidFor(String packageName) {
                String readString = null;
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.zui.deviceidservice.IDeviceidInterface");
                    // The package name follows the token, matching onTransact case 4, which reads
                    // one string right after enforceInterface.
                    _data.writeString(packageName);
                    iBinder.transact(4, _data, _reply, 0);
                    _reply.readException();
                    readString = _reply.readString();
                } catch (Exception e) {
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return readString;
            }


            public String getVaidFor(String packageName) {
                String readString = null;
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.zui.deviceidservice.IDeviceidInterface");
                    _data.writeString(packageName);
                    // Code 5 pairs with getVaidFor in onTransact, and the request layout is the
                    // same as in getAaidFor.
                    iBinder.transact(5, _data, _reply, 0);
                    _reply.readException();
                    readString = _reply.readString();
                } catch (Exception e) {
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return readString;
            }

            public boolean isSupported() {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean result = false;
                try {
                    _data.writeInterfaceToken("com.zui.deviceidservice.IDeviceidInterface");
                    iBinder.transact(3, _data, _reply, 0);
                    _reply.readException();
                    // The flag travels as an int, and any nonzero value means true, matching case
                    // 3, which writes 1 or 0.
                    if (_reply.readInt() != 0) {
                        result = true;
                    } else {
                        result = false;
                    }
                    _reply.recycle();
                    _data.recycle();
                } catch (Throwable th) {
                    // On any failure, result stays false and the parcels are recycled here
                    // instead.
                    _reply.recycle();
                    _data.recycle();
                }
                return result;
            }
        }

        public boolean onTransact(int code, @NonNull Parcel data, @Nullable Parcel reply, int flags) throws RemoteException {
            String oaid;
            switch (code) {
                // Answers the framework's descriptor query with the same string the proxy writes
                // as its token.
                case INTERFACE_TRANSACTION /* 1598968902 */:
                    reply.writeString("com.zui.deviceidservice.IDeviceidInterface");
                    return true;
                case 1:
                    data.enforceInterface("com.zui.deviceidservice.IDeviceidInterface");
                    oaid = getOaid();
                    // writeNoException goes before the result, so the proxy's readException and
                    // then readString consume the reply in the same order.
                    reply.writeNoException();
                    reply.writeString(oaid);
                    return true;
                case 2:
                    data.enforceInterface("com.zui.deviceidservice.IDeviceidInterface");
                    oaid = getVaid();
                    reply.writeNoException();
                    reply.writeString(oaid);
                    return true;
                case 3:
                    data.enforceInterface("com.zui.deviceidservice.IDeviceidInterface");
                    boolean isSupport = isSupported();
                    reply.writeNoException();
                    reply.writeInt(isSupport ? 1 : 0);
                    return true;
                case 4:
                    data.enforceInterface("com.zui.deviceidservice.IDeviceidInterface");
                    String aaidFor = getAaidFor(data.readString());
                    reply.writeNoException();
                    reply.writeString(aaidFor);
                    return true;
                case 5:
                    data.enforceInterface("com.zui.deviceidservice.IDeviceidInterface");
                    String vaidFor = getVaidFor(data.readString());
                    reply.writeNoException();
                    reply.writeString(vaidFor);
                    return true;
                default:
                    // Codes the switch does not handle fall back to Binder's default handling.
                    return super.onTransact(code, data, reply, flags);
            }
        }
    }
}
