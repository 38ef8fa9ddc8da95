/*
 * Gson builds a tree of plain holders from the settings reply: TROutletSettings wraps Settings,
 * whose Timings holds one OpenCloseTimings and one ClosedTimes, each keyed by the seven day names
 * sun to sat. Most fields bind by their own snake_case names; only Day's two times use
 * @SerializedName to map to camelCase fields. Nothing here checks or converts values, so a key
 * missing from the reply leaves an object or string null and a number 0, and callers must test
 * each level before walking down it.
 */
package com.teldevik.appbuilder.tablereservation.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of GET .../outlets/{outlet_id}/tablereservation/settings: guests, cover charge, slot
 * length and the weekly timings with their closed frames. Times of day are "HH:mm" text.
 */
public class TROutletSettings {

    /**
     * Null when the reply has no "settings" object, so callers must check it before using any
     * getter below it.
     */
    private Settings settings;

    public Settings getSettings() {
        return settings;
    }

    /**
     * coverage_limit_people -1 charges coverage_limit_amount per person; time_interval is slots per
     * hour; pre_booking_gap is in minutes; closed_dates are "yyyy-MM-dd".
     */
    public static class Settings {

        private long outlet_id;
        private int max_num_of_people;
        private int coverage_limit_amount;
        private int coverage_limit_people;
        private int time_interval;
        private int pre_booking_gap;
        private List<String> closed_dates;
        private Timings timings;

        public long getOutlet_id() {
            return outlet_id;
        }

        public int getMax_num_of_people() {
            return max_num_of_people;
        }

        public int getCoverage_limit_amount() {
            return coverage_limit_amount;
        }

        public int getCoverage_limit_people() {
            return coverage_limit_people;
        }

        public int getTime_interval() {
            return time_interval;
        }

        public int getPre_booking_gap() {
            return pre_booking_gap;
        }

        /**
         * Returns the list Gson built, not a copy, so a caller that changes it changes what later
         * callers see; null when the key is absent.
         */
        public List<String> getClosed_dates() {
            return closed_dates;
        }

        public Timings getTimings() {
            return timings;
        }

        public static class Timings {

            private OpenCloseTimings open_close_timings;
            /**
             * Bound to the key "closed_time_frames"; the class name ClosedTimes plays no part in
             * the JSON.
             */
            private ClosedTimes closed_time_frames;

            public OpenCloseTimings getOpen_close_timings() {
                return open_close_timings;
            }

            public ClosedTimes getClosed_time_frames() {
                return closed_time_frames;
            }

            /**
             * A day without an entry has no slots.
             */
            public static class OpenCloseTimings {

                /**
                 * The seven fields bind to the keys "sun" through "sat", and a getter returns null
                 * for a day absent from the reply, so callers must check it before reading its
                 * times.
                 */
                private Day sun;
                private Day mon;
                private Day tue;
                private Day wed;
                private Day thu;
                private Day fri;
                private Day sat;

                public Day getSun() {
                    return sun;
                }

                public Day getMon() {
                    return mon;
                }

                public Day getTue() {
                    return tue;
                }

                public Day getWed() {
                    return wed;
                }

                public Day getThu() {
                    return thu;
                }

                public Day getFri() {
                    return fri;
                }

                public Day getSat() {
                    return sat;
                }

                public static class Day {

                    @SerializedName("open_time")
                    @Expose
                    private String openTime;
                    @SerializedName("close_time")
                    @Expose
                    private String closeTime;

                    /**
                     * Text such as "09:30", exactly as sent; nothing here parses or checks it.
                     */
                    public String getOpenTime() {
                        return openTime;
                    }

                    public String getCloseTime() {
                        return closeTime;
                    }
                }
            }

            /**
             * Each day's closed frames, sorted by start.
             */
            public static class ClosedTimes {

                /**
                 * Same day keys as OpenCloseTimings; an absent day gives null, not an empty array,
                 * and the getters return the array itself, so writes to it show up for all
                 * callers.
                 */
                private ClosedTimeFrame[] sun;
                private ClosedTimeFrame[] mon;
                private ClosedTimeFrame[] tue;
                private ClosedTimeFrame[] wed;
                private ClosedTimeFrame[] thu;
                private ClosedTimeFrame[] fri;
                private ClosedTimeFrame[] sat;

                public ClosedTimeFrame[] getSun() {
                    return sun;
                }

                public ClosedTimeFrame[] getMon() {
                    return mon;
                }

                public ClosedTimeFrame[] getTue() {
                    return tue;
                }

                public ClosedTimeFrame[] getWed() {
                    return wed;
                }

                public ClosedTimeFrame[] getThu() {
                    return thu;
                }

                public ClosedTimeFrame[] getFri() {
                    return fri;
                }

                public ClosedTimeFrame[] getSat() {
                    return sat;
                }

                /**
                 * As "HH:mm" text with two-digit hours, start and end compare correctly as
                 * strings: "09:30" sorts before "13:00" just as the times do.
                 */
                public static class ClosedTimeFrame {

                    private String start;
                    private String end;

                    public String getStart() {
                        return start;
                    }

                    public String getEnd() {
                        return end;
                    }
                }
            }
        }
    }
}
