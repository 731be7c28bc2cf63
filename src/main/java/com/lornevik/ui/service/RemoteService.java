/*
 * Bound service whose onBind returns the same LauncherInterfaceStub instance to every client. The
 * anonymous subclass overrides nothing.
 */
package com.lornevik.ui.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import app.launcher.LauncherInterfaceStub;

public class RemoteService extends Service {
  public LauncherInterfaceStub binder = new LauncherInterfaceStub() {
  };

  @Override public IBinder onBind(Intent intent) {
    return binder;
  }
}
