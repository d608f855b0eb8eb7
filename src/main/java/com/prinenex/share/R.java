package com.prinenex.share;

/**
 * 资源id
 */
public final class R {

    public static final class string {

        /**
         * 资源id
         * @string/text_cancel_share
         */
        public static final int text_cancel_share = 0x7f110356;

        /**
         * 资源id
         * @string/text_not_support_share
         */
        public static final int text_not_support_share = 0x7f110358;

        /**
         * 资源id
         * @string/text_share
         */
        public static final int text_share = 0x7f110359;

        /**
         * 资源id
         * @string/text_wei_xin
         */
        public static final int text_wei_xin = 0x7f11035a;

        private string() {}
    }

    public static final class drawable {

        /**
         * 资源id
         * @drawable/icon_pdf
         */
        public static final int icon_pdf = 0x7f0800be;

        private drawable() {}
    }
}
