/*
 * Tells whether a vehicle is third generation, given either a VehicleState or a raw generation
 * number equal to 3.
 */
package com.norrerix.uqbike.util;

import com.norrerix.uqbike.model.entity.VehicleState;

public class BikeUitl {

    public static boolean isVersion3Bike(VehicleState vehicleState){
        return vehicleState.getGeneration()==3;
    }

    public static boolean isVersion3Bike(int generation){
        return generation==3;
    }
}
