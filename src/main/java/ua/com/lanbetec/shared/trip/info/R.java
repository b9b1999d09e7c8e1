package ua.com.lanbetec.shared.trip.info;

public final class R {
    private R() {}

    public static final class string {
        private string() {}

        public static final int trip_info_car_brand = 2131886457;
        public static final int trip_info_car_color = 2131886458;
        public static final int trip_info_car_number = 2131886459;
        public static final int trip_info_car_type = 2131886460;
        public static final int trip_info_date = 2131886461;
        public static final int trip_info_provider = 2131886468;
    }
}
