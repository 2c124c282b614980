/*
 * Keeps one folder, shared under the app's files folder, and turns a file name in it into a
 * content URI through androidx FileProvider. _initialize must run first, because it stores the BA
 * and makes the folder that _getfileuri reads.
 */
package com.t15.t15nav;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4j.object.JavaObject;

/**
 * Shares files from its folder through the manifest's androidx FileProvider
 * (res/xml/provider_paths.xml serves that folder).
 */
public class fileprovider {
private BA ba;
public String _sharedfolder = "";

public String _initialize(BA _ba) throws Exception {
    ba = _ba;
    _sharedfolder = anywheresoftware.b4a.keywords.Common.File.Combine(ba.context.getFilesDir().getPath(), "shared");
    new java.io.File(_sharedfolder).mkdirs();
    return "";
}

public Object _getfileuri(String _filename) throws Exception {
    JavaObject _fp = new JavaObject();
    _fp.InitializeStatic("androidx.core.content.FileProvider");
    return _fp.RunMethod("getUriForFile", new Object[]{ba.context, ba.context.getPackageName() + ".provider",
            new java.io.File(_sharedfolder, _filename)});
}
}
