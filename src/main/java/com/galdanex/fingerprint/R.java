package com.galdanex.fingerprint;

public final class R {
    public static final class id {
        private id() {
        }

        public static final int ivFingerprint = 2131296713;

        public static final int tvCancel = 2131297350;

        public static final int tvTip = 2131297475;

        public static final int tvUsepwd = 2131297486;

        public static final int view = 2131297570;
    }

    public static final class color {
        private color() {
        }

        public static final int biometricprompt_color_333333 = 2131099685;

        public static final int biometricprompt_color_82C785 = 2131099686;

        public static final int biometricprompt_color_FF5555 = 2131099687;

        public static final int biometricprompt_color_ffffff = 2131099688;

        public static final int biometricprompt_color_primary = 2131099689;

        public static final int biometricprompt_color_white = 2131099690;
    }

    public static final class drawable {
        private drawable() {
        }

        public static final int dcloud_dialog_shape = 2131230857;

        public static final int dialog_finger_bg = 2131230864;

        public static final int dialog_finger_bg_shape = 2131230865;

        public static final int ic_finger_blue = 2131230881;

        public static final int ic_finger_white = 2131230882;

        public static final int ic_fingerlogin_profile = 2131230883;
    }

    public static final class layout {
        private layout() {
        }

        public static final int biometricprompt_layout_fingerprint_dialog = 2131492973;
    }

    public static final class string {
        private string() {
        }

        public static final int biometricprompt_cancel = 2131820697;

        public static final int biometricprompt_change_user = 2131820698;

        public static final int biometricprompt_finger_add = 2131820699;

        public static final int biometricprompt_finger_add_confirm = 2131820700;

        public static final int biometricprompt_finger_hw_unavailable = 2131820701;

        public static final int biometricprompt_finger_login = 2131820702;

        public static final int biometricprompt_fingerlogin_tip = 2131820703;

        public static final int biometricprompt_fingerprint_verification = 2131820704;

        public static final int biometricprompt_login_usepwd = 2131820705;

        public static final int biometricprompt_tip = 2131820706;

        public static final int biometricprompt_verify_error_no_hardware = 2131820707;

        public static final int biometricprompt_verify_failed = 2131820708;

        public static final int biometricprompt_verify_fingerprint = 2131820709;

        public static final int biometricprompt_verify_success = 2131820710;

        public static final int biometricprompt_verify_usepwd = 2131820711;

        public static final int fingerprint_cancel = 2131820769;

        public static final int fingerprint_usepwd = 2131820770;
    }

    public static final class style {
        private style() {
        }

        public static final int DialogFullScreen = 2131886365;

        public static final int FingerDialog = 2131886368;
    }
}
