/*
 * Holds one custom permission name as a string constant.
 */
package com.norrerix.uqbike;

public final class Manifest {
  public final static class permission {
    public static final String MIPUSH_RECEIVE = "cn.mirato.zc.permission.MIPUSH_RECEIVE";
  }
}
