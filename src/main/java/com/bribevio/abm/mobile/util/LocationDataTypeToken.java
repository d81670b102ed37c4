/*
 * Supplies the LocationData Type that Gson needs in DeviceHelper.getLocationData.
 */
package com.bribevio.abm.mobile.util;

import com.google.gson.reflect.TypeToken;
import com.bribevio.abm.mobile.model.LocationData;

final class LocationDataTypeToken extends TypeToken<LocationData> {}
