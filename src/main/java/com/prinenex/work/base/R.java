package com.prinenex.work.base;

public final class R {

    public static final class Id {

        public static final int baseWebView = 2131296385;
        public static final int llTitle = 2131296841;
        public static final int loading = 2131296863;
        public static final int loading_request = 2131296867;
        public static final int tv_load_title = 2131297504;
        public static final int loadingImg = 2131296864;

        public static final int llVertical = 2131296843;

        public static final int llHorizontal = 2131296827;

        public static final int iv404 = 2131296700;
        public static final int iv500 = 2131296701;
        public static final int tv404 = 2131297334;
        public static final int tv500 = 2131297335;
        public static final int tv500Click = 2131297336;
        public static final int tv500Timer = 2131297337;
        public static final int tv_load_title_request = 2131297505;
        public static final int richView=2131297058;
        public static final int etSearchView = 2131296592;
        public static final int rvAddressSearch = 2131297087;
        public static final int cardSearchBg = 2131296442;
        public static final int tvSearchAddress = 2131297459;
        public static final int tvSearchTitle = 2131297461;

        public static final int tvSearchButton = 2131297460;
        public static final int etDialogContent = 2131296588;
        public static final int tvDialogCancel = 2131297366;
        public static final int tvDialogCancel2 = 2131297367;
        public static final int tvDialogConfirm = 2131297368;
        public static final int tvDialogCopy = 2131297369;
        public static final int tvDialogDesc = 2131297370;
        public static final int tvDialogOpen = 2131297372;
        public static final int tvDialogSure = 2131297374;
        public static final int tvDialogTitle = 2131297375;
        public static final int ivNotData = 2131296738;
        public static final int tvNotData = 2131297424;
        public static final int baseFrameLayout = 2131296384;
        public static final int viewLines = 2131297578;
        public static final int tvTail = 2131297470;

        private Id() {
        }
    }


    public static final class drawable {
        public static final int shape_dialog_cancel_bg = 2131231136;
        public static final int shape_dialog_sure_bg = 2131231137;
        public static final int shape_edit_bg_corner_5 = 2131231138;
        public static final int progress_bar_states = 2131230977;
        public static final int loading_rotate=2131230916;
        public static final int shape_adapter_item_bg_white_corner_5 = 2131231107;

        private drawable() {
        }
    }

    public static final class layout {
        public static final int activity_base_web = 2131492897;
        public static final int activity_base_web2 = 2131492898;
        public static final int adapter_item_address_list = 2131492937;
        public static final int loading_anim = 2131493051;
        public static final int activity_suggestion_search = 2131492933;
        public static final int dialog_common = 2131492994;

        public static final int dialog_tips_massage = 2131492997;
        public static final int layout_404 = 2131493025;
        public static final int layout_500 = 2131493026;
        public static final int layout_not_data = 2131493034;
        public static final int request_loading_anim = 2131493147;
        public static final int layout_tail = 2131493046;

        private layout() {
        }
    }

    public static final class string {
        public static final int str_not_content = 2131821206;

        private string() {
        }
    }


}
