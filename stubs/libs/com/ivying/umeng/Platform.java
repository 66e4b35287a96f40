// Stand-in written for this project; replaces the social sign-in module's Platform enum.
package com.ivying.umeng;

/** The sign-in platforms the app offers. */
public enum Platform {
    WEIXIN
}
