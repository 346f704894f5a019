package com.renronor.epass.freeclient;

public final class R {
    private R() {
    }

    public static final class color {
        public static final int black = 2131034145;
        public static final int purple_200 = 2131034695;
        public static final int purple_500 = 2131034696;
        public static final int purple_700 = 2131034697;
        public static final int teal_200 = 2131034711;
        public static final int teal_700 = 2131034712;
        public static final int text_base = 2131034716;
        public static final int white = 2131034719;

        private color() {
        }
    }

    public static final class dimen {
        public static final int activity_horizontal_margin = 2131099730;
        public static final int activity_vertical_margin = 2131099731;
        public static final int appbar_padding = 2131099732;
        public static final int appbar_padding_top = 2131099733;
        public static final int fab_margin = 2131099798;
        public static final int text_margin = 2131100233;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int down = 2131165304;
        public static final int ic_launcher_background = 2131165309;
        public static final int ic_launcher_foreground = 2131165310;
        public static final int up = 2131165363;

        private drawable() {
        }
    }

    public static final class id {
        public static final int CameraFragment = 2131230724;
        public static final int ProgressFragment = 2131230728;
        public static final int ResultsFragment = 2131230729;
        public static final int action_CameraFragment_to_ProgressFragment = 2131230775;
        public static final int action_ProgressFragment_to_ResultsFragment = 2131230776;
        public static final int action_ResultsFragment_to_CameraFragment = 2131230777;
        public static final int attrGroup = 2131230813;
        public static final int btn_search = 2131230829;
        public static final int content = 2131230862;
        public static final int fab = 2131230917;
        public static final int group_indicator = 2131230942;
        public static final int gtinnum = 2131230945;
        public static final int item_number = 2131230970;
        public static final int list = 2131230983;
        public static final int nav_graph = 2131231046;
        public static final int nav_host_fragment_content_main = 2131231048;
        public static final int previewView = 2131231088;
        public static final int progress_msg = 2131231091;
        public static final int tabs = 2131231168;
        public static final int ti_image = 2131231202;
        public static final int title = 2131231204;
        public static final int toolbar = 2131231208;
        public static final int tvcam = 2131231220;
        public static final int tvcam2 = 2131231221;
        public static final int txtAttrHeader = 2131231222;
        public static final int txtAttrValue = 2131231223;
        public static final int txtWarn = 2131231224;
        public static final int view_pager = 2131231232;

        private id() {
        }
    }

    public static final class layout {
        public static final int activity_main = 2131427356;
        public static final int common_info_err_item = 2131427357;
        public static final int common_info_exp_item = 2131427358;
        public static final int common_info_internal_item = 2131427359;
        public static final int common_info_item = 2131427360;
        public static final int content_main = 2131427361;
        public static final int fragment_camera = 2131427378;
        public static final int fragment_progress = 2131427379;
        public static final int fragment_results = 2131427380;
        public static final int fragment_ti_data = 2131427381;
        public static final int fragment_ti_data_list = 2131427382;
        public static final int fragment_ti_image = 2131427383;

        private layout() {
        }
    }

    public static final class mipmap {
        public static final int ic_launcher = 2131558400;
        public static final int ic_launcher_foreground = 2131558401;
        public static final int ic_launcher_round = 2131558402;

        private mipmap() {
        }
    }

    public static final class navigation {
        public static final int nav_graph = 2131623936;

        private navigation() {
        }
    }

    public static final class string {
        public static final int app_name = 2131755036;
        public static final int btnSearch = 2131755040;
        public static final int first_fragment_label = 2131755068;
        public static final int fragment_camera_label = 2131755069;
        public static final int fragment_progress_label = 2131755070;
        public static final int fragment_results_label = 2131755071;
        public static final int hello_first_fragment = 2131755072;
        public static final int hello_second_fragment = 2131755073;
        public static final int labelCapture = 2131755077;
        public static final int labelEbterBarcode = 2131755078;
        public static final int labelOr = 2131755079;
        public static final int label_tabs = 2131755080;
        public static final int loading = 2131755081;
        public static final int next = 2131755165;
        public static final int previous = 2131755171;
        public static final int second_fragment_label = 2131755173;
        public static final int title_activity_result = 2131755175;
        public static final int txtMsgTiImageLoading = 2131755176;
        public static final int txtMsgTiImageNotFound = 2131755177;
        public static final int viewpager_label = 2131755178;

        private string() {
        }
    }

    public static final class style {
        public static final int Theme_EPASSMOBILe = 2131821049;
        public static final int Theme_EPASSMOBILe_AppBarOverlay = 2131821050;
        public static final int Theme_EPASSMOBILe_NoActionBar = 2131821051;
        public static final int Theme_EPASSMOBILe_PopupOverlay = 2131821052;

        private style() {
        }
    }

    public static final class xml {
        public static final int backup_rules = 2131951616;
        public static final int data_extraction_rules = 2131951617;

        private xml() {
        }
    }
}
