/*
 * Process-wide static fields shared across the app: a token and two PlatformInfo references, which
 * start as null.
 */
package com.norrerix.uqbike;

import com.norrerix.uqbike.model.entity.PlatformInfo;

// 放全局公用变量
public class Glob {

    public static String token = "";

    public static PlatformInfo platformInfo;

    public static PlatformInfo agentPlatformInfo;
}
