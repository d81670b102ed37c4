/*
 * Response that wraps a single list of Offer entries under the name bestBrands.
 */
package com.bribevio.abm.mobile.model;

import java.util.ArrayList;

public class BestBrands extends GenericResponse {
    private ArrayList<Offer> bestBrands;

    public ArrayList<Offer> getBestBrands() {
        return bestBrands;
    }

}
