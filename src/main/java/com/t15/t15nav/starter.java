/*
 * Holds the process-wide fileprovider. onCreate first creates it in _process_globals, then
 * initializes it with the service's BA, which makes the shared folder. Code that shares a file
 * reads starter._provider, so this service must have been created before then.
 */
package com.t15.t15nav;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import anywheresoftware.b4a.BA;

/** The starter service: holds the file provider that shares files with other apps. */
public class starter extends Service {
public static BA processBA;
public static com.t15.t15nav.fileprovider _provider = null;

@Override
public void onCreate() {
    super.onCreate();
    processBA = new BA(this, null);
    try {
        _process_globals();
        _service_create();
    } catch (Exception e) {
        throw new RuntimeException(e);
    }
}

@Override
public IBinder onBind(Intent intent) {
    return null;
}

public static String _service_create() throws Exception {
    _provider._initialize(processBA);
    return "";
}

public static String _process_globals() throws Exception {
    _provider = new com.t15.t15nav.fileprovider();
    return "";
}
}
