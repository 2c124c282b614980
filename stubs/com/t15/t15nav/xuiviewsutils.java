package com.t15.t15nav;

/** Stand-in for the xuiviewsutils library module: the code only declares a field of this type. */
public class xuiviewsutils {
}
