package com.teldevik.appbuilder.tablereservation.data.model;

/**
 * Reply of GET /restaurants/{restaurant_id}/outlets: the outlets grouped by city. Arrays, because
 * OutletsManager wraps them with Arrays.asList. Field names are the JSON keys.
 */
public class Outlets {

    private OutletsByCity[] outlets;

    public OutletsByCity[] getOutlets() {
        return outlets;
    }

    public static class OutletsByCity {

        private long city_id;
        private String city_name;
        private Location[] locations;

        public long getCity_id() {
            return city_id;
        }

        public String getCity_name() {
            return city_name;
        }

        public Location[] getLocations() {
            return locations;
        }

        /**
         * One outlet: its name, address (HTML), phone numbers (comma-separated) and map position.
         */
        public static class Location {

            private String location_name;
            private String address;
            private String mobile;
            private String lat;
            private String lon;

            public String getLocation_name() {
                return location_name;
            }

            public String getAddress() {
                return address;
            }

            public String getMobile() {
                return mobile;
            }

            public String getLat() {
                return lat;
            }

            public String getLon() {
                return lon;
            }
        }
    }
}
