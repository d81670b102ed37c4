/*
 * Captures the generic type ArrayList<Offer> so Gson can deserialize offer lists.
 */
package com.bribevio.abm.mobile.manager;

import com.google.gson.reflect.TypeToken;
import com.bribevio.abm.mobile.model.Offer;

import java.util.ArrayList;

class OfferListTypeToken extends TypeToken<ArrayList<Offer>> {
}
