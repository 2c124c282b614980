/*
 * Starts the program. onCreate builds a process BA and an activity BA, then runs the
 * process-global setup of main, funcao and trilha. Next it runs main's activity-create step, and
 * only after that does it ask for the starter service. The globals are static, so each onCreate
 * replaces the SQL and list objects that the tests read through main.
 */
package com.t15.t15nav;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import anywheresoftware.b4a.BA;

/**
 * The launcher activity and the program's start: it sets up the process globals of every code
 * module and starts the starter service.
 */
public class main extends Activity {
public static main mostCurrent;
public static BA processBA;
public BA activityBA;
public anywheresoftware.b4a.keywords.Common __c = null;
public static anywheresoftware.b4a.sql.SQL _dbsql = null;
public static anywheresoftware.b4a.sql.SQL _dbsqltul = null;
public static anywheresoftware.b4a.objects.collections.List _lsarquivo = null;
public static anywheresoftware.b4a.objects.collections.List _lspasta = null;

@Override
public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    mostCurrent = this;
    processBA = new BA(this, null);
    activityBA = new BA(this, processBA);
    try {
        _process_globals();
        funcao._process_globals();
        trilha._process_globals();
        _activity_create(true);
    } catch (Exception e) {
        throw new RuntimeException(e);
    }
    startService(new Intent(this, starter.class));
}

public static String _activity_create(boolean _firsttime) throws Exception {
    // Calling Initialize on a List that _process_globals has not yet created would throw a
    // NullPointerException, so onCreate runs _process_globals before this step.
    _lsarquivo.Initialize();
    _lspasta.Initialize();
    return "";
}

public static String _process_globals() throws Exception {
    _dbsql = new anywheresoftware.b4a.sql.SQL();
    _dbsqltul = new anywheresoftware.b4a.sql.SQL();
    _lsarquivo = new anywheresoftware.b4a.objects.collections.List();
    _lspasta = new anywheresoftware.b4a.objects.collections.List();
    return "";
}
}
