/*
 * Declares a public class with no fields or methods.
 */
package com.norrerix.uqbike.operating;

public class position {

}
