package com.t15.t15nav;

/** The general service module: the code modules only declare a field of this type. */
public class servicogeral {
}
