package ua.com.lanbetec.core.common.string;

public final class R {

    private R() {
    }

    public static final class string {
        private string() {
        }

        public static final int common_no = 2131886202;

        public static final int common_ok = 2131886203;

        public static final int common_save = 2131886205;

        public static final int common_send = 2131886206;

        public static final int common_today = 2131886209;

        public static final int common_yes = 2131886210;

        public static final int common_cancel = 2131886181;

        public static final int common_close = 2131886182;

        public static final int common_done = 2131886183;

        public static final int common_empty_data = 2131886184;

        public static final int email_report = 2131886229;

        public static final int email_report_body = 2131886230;

        public static final int common_call_to_provider = 2131886180;

        public static final int common_hint_point_from = 2131886200;

        public static final int common_hint_point_to = 2131886201;
    }
}
