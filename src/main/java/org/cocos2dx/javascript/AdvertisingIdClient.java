/*
 * Binds to the advertising id service, waits on the calling thread for the binder that the
 * connection callback drops into a one-slot queue, makes two binder calls on it and unbinds.
 * getAdvertisingIdInfo owns and recycles both reply parcels; transact only fills and checks them.
 */
package org.cocos2dx.javascript;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * 向设备上 Google Play 服务的广告 ID 服务查询广告 ID。Blocks, so it must not run on the main
 * thread; throws where the service is missing or does not answer.
 */
public class AdvertisingIdClient {

    private static final String SERVICE_ACTION = "com.google.android.gms.ads.identifier.service.START";
    private static final String SERVICE_PACKAGE = "com.google.android.gms";
    private static final String SERVICE_DESCRIPTOR = "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService";

    /**
     * Immutable result of one query: the id read from the first call's reply and the flag from the
     * second.
     */
    public static final class AdInfo {
        private final String advertisingId;
        private final boolean limitAdTrackingEnabled;

        AdInfo(String advertisingId, boolean limitAdTrackingEnabled) {
            this.advertisingId = advertisingId;
            this.limitAdTrackingEnabled = limitAdTrackingEnabled;
        }

        public String getId() {
            return advertisingId;
        }

        public boolean isLimitAdTrackingEnabled() {
            return limitAdTrackingEnabled;
        }
    }

    public static AdInfo getAdvertisingIdInfo(Context context) throws Exception {
        // Checked first because poll below blocks, and the connection callback is delivered on the
        // main thread, so waiting there could not receive the binder.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException("Cannot be called from the main thread");
        }
        // 没有 Play 服务时抛出 NameNotFoundException
        context.getPackageManager().getPackageInfo(SERVICE_PACKAGE, 0);

        final LinkedBlockingQueue<IBinder> binders = new LinkedBlockingQueue<>(1);
        ServiceConnection connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                // offer rather than put, so a second connection arriving with the slot full is
                // dropped instead of blocking the callback.
                binders.offer(service);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        };
        Intent intent = new Intent(SERVICE_ACTION).setPackage(SERVICE_PACKAGE);
        if (!context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
            throw new IllegalStateException("Advertising id service not found");
        }
        // From here on every exit, including the timeout and remote errors, unbinds the
        // connection.
        try {
            // Returns null if onServiceConnected has not run within ten seconds.
            IBinder binder = binders.poll(10, TimeUnit.SECONDS);
            if (binder == null) {
                throw new IllegalStateException("Advertising id service did not answer");
            }
            Parcel idReply = Parcel.obtain();
            Parcel limitReply = Parcel.obtain();
            try {
                // Call 1's reply is read as a string and call 2's as an int, where any non-zero
                // value gives true, e.g. 1 gives limitAdTracking true and 0 gives false.
                String id = transact(binder, 1, idReply).readString();
                boolean limitAdTracking = transact(binder, 2, limitReply).readInt() != 0;
                return new AdInfo(id, limitAdTracking);
            } finally {
                idReply.recycle();
                limitReply.recycle();
            }
        } finally {
            context.unbindService(connection);
        }
    }

    /**
     * Fills and returns the caller's reply parcel, so the caller reads it and must recycle it;
     * only the request parcel is recycled here.
     */
    private static Parcel transact(IBinder binder, int code, Parcel reply) throws RemoteException {
        Parcel data = Parcel.obtain();
        try {
            data.writeInterfaceToken(SERVICE_DESCRIPTOR);
            // Call 2 also carries an int 1 after the interface token.
            if (code == 2) {
                data.writeInt(1);
            }
            binder.transact(code, data, reply, 0);
            // Throws here if the service wrote an exception into the reply, before any value is
            // read from it.
            reply.readException();
            return reply;
        } finally {
            data.recycle();
        }
    }
}
