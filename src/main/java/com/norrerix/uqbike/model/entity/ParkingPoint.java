/*
 * Declares a type with no fields or methods, so it carries no data.
 */
package com.norrerix.uqbike.model.entity;

public class ParkingPoint {
}
