package com.t15.t15nav;

/** Stand-in for the httputils2service library module: the code only declares a field of this type. */
public class httputils2service {
}
