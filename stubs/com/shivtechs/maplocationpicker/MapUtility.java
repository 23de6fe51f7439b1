// Stand-in for the map location picker's settings: the API key it reads and the extra keys of
// its result. There is no map service here.
package com.shivtechs.maplocationpicker;

public class MapUtility {

    public static String apiKey;

    public static final String ADDRESS = "address";
    public static final String LATITUDE = "latitude";
    public static final String LONGITUDE = "longitude";

    private MapUtility() {
    }
}
