package com.dorrobex.sdk.OfficePreviewModule;

public final class R {
    private R() {
    }

    public static final class color {
        private color() {
        }

        public static final int translucent = 2130968685;
        public static final int yi_office_blue = 2130968688;
        public static final int yi_office_dark_gray_bg = 2130968689;
    }

    public static final class drawable {
        private drawable() {
        }

        public static final int yi_office_progressbar_color = 2131100891;
    }

    public static final class id {
        private id() {
        }

        public static final int yj_office_progressBar_download = 2131165863;
        public static final int yj_office_rl_tbsView = 2131165864;
        public static final int yj_office_tv_download = 2131165865;
    }

    public static final class layout {
        private layout() {
        }

        public static final int yf_office_preview = 2131296398;
    }

    public static final class style {
        private style() {
        }

        public static final int AppTheme = 2131558404;
        public static final int translucent = 2131558438;
    }
}
