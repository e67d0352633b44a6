/*
 * Holds a single integer constant, _all, which is set to zero.
 */
package com.example.boju;

public class BR {
  public static final int _all = 0;
}
