/*
 * Public-field holder for a location lookup reply: an int status plus a result carrying the
 * address broken into parts, a formatted address, a lat/lng pair and two lists of unspecified
 * element type.
 */
package tv.passby.live.entity;

import java.util.List;

public class BDLocation {
    public ResultEntity result;
    public int status;

    public static class ResultEntity {
        public AddressComponentEntity addressComponent;
        public String business;
        public int cityCode;
        public String formatted_address;
        public LocationEntity location;
        /**
         * Element type is left open as a wildcard, so any caller reading these lists must cast
         * each item itself.
         */
        public List<?> poiRegions;
        public List<?> pois;
        public String sematic_description;

        public static class AddressComponentEntity {
            public String adcode;
            public String city;
            public String country;
            public int country_code;
            public String direction;
            public String distance;
            public String district;
            public String province;
            public String street;
            public String street_number;
        }

        public static class LocationEntity {
            public double lat;
            public double lng;
        }
    }
}
