/*
 * Binds to the VrCore SDK service and, through the Daydream manager it exposes, registers or
 * unregisters a PendingIntent. The constructor starts the bind only on a VR-ready device whose
 * VrCore client API version is 5 or higher. The connection callback then fetches the manager.
 * Requests made before the connection arrives are held in queuedIntent and isQueued, with a later
 * request overwriting an earlier one, and are sent once onServiceConnected obtains a manager.
 * After close, registerDaydreamIntent returns false and unregisterDaydreamIntent does nothing.
 */
package com.google.vr.ndk.base;

import android.annotation.TargetApi;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.google.vr.cardboard.AndroidNCompat;
import com.google.vr.vrcore.base.api.VrCoreNotAvailableException;
import com.google.vr.vrcore.base.api.VrCoreUtils;
import com.google.vr.vrcore.common.api.IDaydreamManager;
import com.google.vr.vrcore.common.api.IVrCoreSdkService;

@TargetApi(24)
public class DaydreamInternalApi implements AutoCloseable {
   static final String TAG = "DaydreamInternalApi";
   private static final int TARGET_VRCORE_API_VERSION = 5;
   private final Context context;
   /**
    * Set by the connection callbacks; a null service means "not connected yet", which is what
    * makes requests queue instead of send.
    */
   IVrCoreSdkService vrCoreSdkService;
   IDaydreamManager daydreamManager;
   /**
    * A queued unregister is stored as a null intent, so isQueued, not a null check, is what marks
    * a pending request.
    */
   PendingIntent queuedIntent = null;
   boolean isQueued;
   /**
    * True only between an accepted bindService and close; every public request checks it first.
    */
   private boolean bindServiceSucceeded = false;
   private final ServiceConnection connection = new ServiceConnection() {
      public void onServiceConnected(ComponentName componentName, IBinder binder) {
         DaydreamInternalApi.this.vrCoreSdkService = DaydreamInternalApi.this.fromBinder(binder);

         try {
            // On a RemoteException, or if the service returns null, the manager stays null, and
            // later requests are refused or dropped.
            DaydreamInternalApi.this.daydreamManager = DaydreamInternalApi.this.vrCoreSdkService.getDaydreamManager();
         } catch (RemoteException e) {
            Log.e(DaydreamInternalApi.TAG, "RemoteException in onServiceConnected");
         }

         if(DaydreamInternalApi.this.daydreamManager == null) {
            Log.w(DaydreamInternalApi.TAG, "Daydream service component unavailable");
         }

         // Replays the one request made while disconnected; if there is no manager, it stays
         // queued.
         if(DaydreamInternalApi.this.isQueued && DaydreamInternalApi.this.daydreamManager != null) {
            DaydreamInternalApi.this.registerOrUnregisterDaydreamIntent(DaydreamInternalApi.this.queuedIntent);
         }

      }

      public void onServiceDisconnected(ComponentName componentName) {
         // Only the service is cleared and daydreamManager keeps its reference, so later requests
         // queue again until a reconnect.
         DaydreamInternalApi.this.vrCoreSdkService = null;
      }
   };

   public DaydreamInternalApi(Context context) {
      this.context = context;
      if(!AndroidNCompat.isVrReady(context)) {
         Log.w(TAG, "Phone is not Daydream-compatible");
      } else {
         try {
            int version = VrCoreUtils.getVrCoreClientApiVersion(context);
            // Below version 5 the object stays unbound, so every later request returns false or is
            // ignored.
            if(version < 5) {
               Log.e(TAG, "VrCore out of date");
            } else {
               Intent intent = new Intent("com.google.vr.vrcore.BIND_SDK_SERVICE");
               intent.setPackage("com.google.vr.vrcore");
               // Flag 1 is Context.BIND_AUTO_CREATE. Success here means only that the bind was
               // accepted; the connection itself arrives later in onServiceConnected.
               if(!context.bindService(intent, this.connection, 1)) {
                  Log.e(TAG, "Unable to bind to VrCoreSdkService");
               } else {
                  this.bindServiceSucceeded = true;
               }
            }
         } catch (VrCoreNotAvailableException e) {
            Log.e(TAG, "VrCore not available: " + e);
         }

      }
   }

   /**
    * A null intent means unregister. The queue is cleared even when the remote call throws, so a
    * failed request is not retried. With no manager, the queue is left untouched.
    */
   final void registerOrUnregisterDaydreamIntent(PendingIntent intent) {
      if(this.daydreamManager == null) {
         Log.i(TAG, "DaydreamManager not available");
      } else {
         try {
            if(intent != null) {
               this.daydreamManager.registerDaydreamIntent(intent);
            } else {
               this.daydreamManager.unregisterDaydreamIntent();
            }
         } catch (RemoteException e) {
            Log.e(TAG, "Error when attempting to register/unregister daydream intent: ", e);
         }

         this.isQueued = false;
         this.queuedIntent = null;
      }
   }

   /**
    * Routes a request: unbound does nothing, not yet connected queues it (replacing any earlier
    * queued one), and connected with a manager sends it now.
    */
   private void updateRegisteredIntent(PendingIntent intent) {
      if(this.bindServiceSucceeded) {
         if(this.vrCoreSdkService == null) {
            Log.i(TAG, "VrCoreSdkService not yet available; queueing until connected");
            this.queuedIntent = intent;
            this.isQueued = true;
         } else if(this.daydreamManager != null) {
            Log.i(TAG, "VrCoreSdkService is available; sending");
            this.registerOrUnregisterDaydreamIntent(intent);
         }
      }
   }

   public void close() {
      if(this.bindServiceSucceeded) {
         this.context.unbindService(this.connection);
         // Clearing the flag makes a second close a no-op.
         this.bindServiceSucceeded = false;
         this.vrCoreSdkService = null;
      }

   }

   /**
    * Protected so a subclass can supply its own service object; the default wraps the binder with
    * the AIDL stub's asInterface.
    */
   protected IVrCoreSdkService fromBinder(IBinder binder) {
      return IVrCoreSdkService.Stub.asInterface(binder);
   }

   public boolean registerDaydreamIntent(PendingIntent intent) {
      // Accepts a request while the connection is still pending or when a manager exists; refuses
      // when unbound or when connected without a manager. True means sent or queued, not
      // delivered.
      if(this.bindServiceSucceeded && (this.vrCoreSdkService == null || this.daydreamManager != null)) {
         if(intent == null) {
            Log.e(TAG, "Null intent in registerDaydreamIntent");
            return false;
         } else {
            this.updateRegisteredIntent(intent);
            return true;
         }
      } else {
         return false;
      }
   }

   public void unregisterDaydreamIntent() {
      // Null travels the shared path and becomes unregisterDaydreamIntent. Unlike register, no
      // result is reported.
      this.updateRegisteredIntent((PendingIntent)null);
   }
}
