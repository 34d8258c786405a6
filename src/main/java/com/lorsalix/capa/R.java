package com.lorsalix.capa;

public final class R {

    /**
     * Drawable resources.
     */
    public static final class drawable {
        public static final int capa_ic_error_outline = 2131230812;

        public static final int capa_ic_event_note = 2131230813;
    }

    /**
     * Attribute resources.
     */
    public static final class attr {
        public static final int cp_anim_enable = 2130968707;

        public static final int cp_anim_in = 2130968708;

        public static final int cp_anim_out = 2130968709;

        public static final int cp_empty_layout = 2130968710;

        public static final int cp_error_layout = 2130968711;

        public static final int cp_load_layout = 2130968712;

        public static final int cp_state = 2130968713;
    }

    /**
     * Animation resources.
     */
    public static final class anim {
        public static final int capa_fade_in = 2130771978;

        public static final int capa_fade_out = 2130771979;

        public static final int capa_slide_in_bottom = 2130771980;

        public static final int capa_slide_in_top = 2130771981;
    }

    /**
     * Styleable attribute arrays and their indices.
     */
    public static final class styleable {
        public static final int[] CapaLayout = {
                2130968707, 2130968708, 2130968709, 2130968710,
                2130968711, 2130968712, 2130968713};

        public static final int CapaLayout_cp_anim_enable = 0;

        public static final int CapaLayout_cp_anim_in = 1;

        public static final int CapaLayout_cp_anim_out = 2;

        public static final int CapaLayout_cp_empty_layout = 3;

        public static final int CapaLayout_cp_error_layout = 4;

        public static final int CapaLayout_cp_load_layout = 5;

        public static final int CapaLayout_cp_state = 6;
    }

    /**
     * Layout resources.
     */
    public static final class layout {
        public static final int capa_empty_layout = 2131427387;

        public static final int capa_error_layout = 2131427388;

        public static final int capa_load_layout = 2131427389;
    }

    /**
     * View id resources.
     */
    public static final class id {
        public static final int capa_iv_empty = 2131296333;

        public static final int capa_iv_error = 2131296334;

        public static final int capa_tv_empty = 2131296335;

        public static final int capa_tv_error = 2131296336;

        public static final int content = 2131296353;

        public static final int empty = 2131296381;

        public static final int error = 2131296386;

        public static final int load = 2131296485;

        public static final int progressBar = 2131296512;

        public static final int tv_loading = 2131296730;
    }
}
