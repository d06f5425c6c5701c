package com.calrira.animalsmemorykidsgame;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class R {
    private R() {}

    public static final class anim {
        public static final int hack_medal_zoom_in=0x7f010000;
        public static final int hack_medal_zoom_out=0x7f010001;
        public static final int medal_zoom_out=0x7f010002;
        public static final int zoom_in=0x7f010003;
        public static final int zoom_out=0x7f010004;

        private anim() {}
    }
    public static final class attr {
        /**  VIEW IMAGE: SRC
 <p>
 Reference to a drawable resource to use as the drawable image.
 </p>
 */
        public static final int flipDrawable=0x7f020000;
        /**  DURATION/INTERPOLATOR: DURATION
 <p>
 Integer value, in milliseconds.
 </p>
 */
        public static final int flipDuration=0x7f020001;
        /**  DURATION/INTERPOLATOR: INTERPOLATOR
 <p>
 Reference to an interpolator resource to apply to animations.
 </p>
 */
        public static final int flipInterpolator=0x7f020002;
        /**  ROTATION: ROTATION
 <p>
 Number value to dictate how many times the view
 <br> will rotate throughout the animation.
 */
        public static final int flipRotations=0x7f020003;
        /**  VIEW IMAGE: ANIMATION
 <p>
 <i>Boolean.</i>
 <br>Should the view animate on click?
 */
        public static final int isAnimated=0x7f020005;
        /**  VIEW IMAGE: FLIPPED
 <p>
 <i>Boolean.</i>
 <br>Should the view be rotated at start?
 */
        public static final int isFlipped=0x7f020006;
        /**  ROTATION: REVERSE ROTATION
 <p>
 <i>Boolean.</i>
 <br>Should the view image rotate in the opposite direction?
 */
        public static final int reverseRotation=0x7f020007;
        /**  Custom font attribute
 */
        public static final int font=0x7f020004;

        private attr() {}
    }
    public static final class bool {
        public static final int default_fiv_isAnimated=0x7f030000;
        public static final int default_fiv_isFlipped=0x7f030001;
        public static final int default_fiv_isRotationReversed=0x7f030002;

        private bool() {}
    }
    public static final class color {
        public static final int timer_first=0x7f040000;
        public static final int timer_second=0x7f040001;
        public static final int timer_third=0x7f040002;

        private color() {}
    }
    public static final class dimen {
        public static final int button_padding=0x7f050000;
        public static final int company_name_font_size=0x7f050001;
        public static final int game_padding=0x7f050002;
        public static final int header_padding=0x7f050003;
        public static final int info_text_padding=0x7f050004;
        public static final int menu_padding=0x7f050005;
        public static final int timer_bg_padding=0x7f050006;

        private dimen() {}
    }
    public static final class drawable {
        public static final int animal_01=0x7f060000;
        public static final int animal_02=0x7f060001;
        public static final int animal_03=0x7f060002;
        public static final int animal_04=0x7f060003;
        public static final int animal_05=0x7f060004;
        public static final int animal_06=0x7f060005;
        public static final int animal_07=0x7f060006;
        public static final int animal_08=0x7f060007;
        public static final int animal_09=0x7f060008;
        public static final int animal_10=0x7f060009;
        public static final int animal_11=0x7f06000a;
        public static final int animal_12=0x7f06000b;
        public static final int animal_13=0x7f06000c;
        public static final int animal_14=0x7f06000d;
        public static final int animal_15=0x7f06000e;
        public static final int animal_16=0x7f06000f;
        public static final int animal_17=0x7f060010;
        public static final int animal_18=0x7f060011;
        public static final int animal_19=0x7f060012;
        public static final int animal_20=0x7f060013;
        public static final int animal_21=0x7f060014;
        public static final int animal_22=0x7f060015;
        public static final int animal_23=0x7f060016;
        public static final int animal_24=0x7f060017;
        public static final int animal_25=0x7f060018;
        public static final int animal_26=0x7f060019;
        public static final int animal_27=0x7f06001a;
        public static final int animal_28=0x7f06001b;
        public static final int bg=0x7f06001c;
        public static final int bg_timer=0x7f06001d;
        public static final int button_company=0x7f06001e;
        public static final int button_company_normal=0x7f06001f;
        public static final int button_company_pressed=0x7f060020;
        public static final int button_dialog_cookie_policy=0x7f060021;
        public static final int button_dialog_cookie_policy_normal=0x7f060022;
        public static final int button_dialog_cookie_policy_pressed=0x7f060023;
        public static final int button_dialog_cookie_policy_selected=0x7f060024;
        public static final int button_easy=0x7f060025;
        public static final int button_hard=0x7f060026;
        public static final int button_info=0x7f060027;
        public static final int button_medium=0x7f060028;
        public static final int button_more=0x7f060029;
        public static final int button_sound_off=0x7f06002a;
        public static final int button_sound_on=0x7f06002b;
        public static final int dialog_cookie_policy_background=0x7f06002c;
        public static final int header=0x7f06002d;
        public static final int ic_easy=0x7f06002e;
        public static final int ic_easy_pressed=0x7f06002f;
        public static final int ic_hard=0x7f060030;
        public static final int ic_hard_pressed=0x7f060031;
        public static final int ic_info=0x7f060032;
        public static final int ic_info_pressed=0x7f060033;
        public static final int ic_launcher=0x7f060034;
        public static final int ic_medal_blue=0x7f060035;
        public static final int ic_medal_red=0x7f060036;
        public static final int ic_medal_yellow=0x7f060037;
        public static final int ic_medium=0x7f060038;
        public static final int ic_medium_pressed=0x7f060039;
        public static final int ic_more=0x7f06003a;
        public static final int ic_more_pressed=0x7f06003b;
        public static final int ic_sound_off=0x7f06003c;
        public static final int ic_sound_off_pressed=0x7f06003d;
        public static final int ic_sound_on=0x7f06003e;
        public static final int ic_sound_on_pressed=0x7f06003f;
        public static final int splash=0x7f060040;
        public static final int tile_blue=0x7f060041;
        public static final int tile_brown=0x7f060042;
        public static final int tile_red=0x7f060043;
        public static final int tile_yellow=0x7f060044;

        private drawable() {}
    }
    public static final class id {
        public static final int KristenITC=0x7f070000;
        public static final int button_company=0x7f070001;
        public static final int button_sound=0x7f070002;
        public static final int easy_tile_11=0x7f070003;
        public static final int easy_tile_12=0x7f070004;
        public static final int easy_tile_21=0x7f070005;
        public static final int easy_tile_22=0x7f070006;
        public static final int easy_tile_31=0x7f070007;
        public static final int easy_tile_32=0x7f070008;
        public static final int easy_timer=0x7f070009;
        public static final int hard_tile_11=0x7f07000a;
        public static final int hard_tile_12=0x7f07000b;
        public static final int hard_tile_13=0x7f07000c;
        public static final int hard_tile_14=0x7f07000d;
        public static final int hard_tile_21=0x7f07000e;
        public static final int hard_tile_22=0x7f07000f;
        public static final int hard_tile_23=0x7f070010;
        public static final int hard_tile_24=0x7f070011;
        public static final int hard_tile_31=0x7f070012;
        public static final int hard_tile_32=0x7f070013;
        public static final int hard_tile_33=0x7f070014;
        public static final int hard_tile_34=0x7f070015;
        public static final int hard_tile_41=0x7f070016;
        public static final int hard_tile_42=0x7f070017;
        public static final int hard_tile_43=0x7f070018;
        public static final int hard_tile_44=0x7f070019;
        public static final int hard_tile_51=0x7f07001a;
        public static final int hard_tile_52=0x7f07001b;
        public static final int hard_tile_53=0x7f07001c;
        public static final int hard_tile_54=0x7f07001d;
        public static final int hard_tile_61=0x7f07001e;
        public static final int hard_tile_62=0x7f07001f;
        public static final int hard_tile_63=0x7f070020;
        public static final int hard_tile_64=0x7f070021;
        public static final int hard_timer=0x7f070022;
        public static final int image_medal=0x7f070023;
        public static final int info_scroll=0x7f070024;
        public static final int layout_ad=0x7f070025;
        public static final int layout_easy=0x7f070026;
        public static final int layout_hard=0x7f070027;
        public static final int layout_main=0x7f070028;
        public static final int layout_medal=0x7f070029;
        public static final int layout_medium=0x7f07002a;
        public static final int main_layout=0x7f07002b;
        public static final int medium_tile_11=0x7f07002c;
        public static final int medium_tile_12=0x7f07002d;
        public static final int medium_tile_13=0x7f07002e;
        public static final int medium_tile_21=0x7f07002f;
        public static final int medium_tile_22=0x7f070030;
        public static final int medium_tile_23=0x7f070031;
        public static final int medium_tile_31=0x7f070032;
        public static final int medium_tile_32=0x7f070033;
        public static final int medium_tile_33=0x7f070034;
        public static final int medium_tile_41=0x7f070035;
        public static final int medium_tile_42=0x7f070036;
        public static final int medium_tile_43=0x7f070037;
        public static final int medium_timer=0x7f070038;
        public static final int none=0x7f070039;
        public static final int pager=0x7f07003a;
        public static final int play_easy=0x7f07003b;
        public static final int play_hard=0x7f07003c;
        public static final int play_medium=0x7f07003d;
        public static final int textview_cookie_policy_ok=0x7f07003e;
        public static final int x=0x7f07003f;
        public static final int y=0x7f070040;
        public static final int z=0x7f070041;

        private id() {}
    }
    public static final class integer {
        public static final int default_fiv_duration=0x7f080000;
        public static final int default_fiv_rotations=0x7f080001;

        private integer() {}
    }
    public static final class layout {
        public static final int activity_main=0x7f090000;
        public static final int dialog_cookie_policy=0x7f090001;
        public static final int fragment_game=0x7f090002;
        public static final int fragment_menu=0x7f090003;
        public static final int fragment_splash_info=0x7f090004;
        public static final int layout_easy=0x7f090005;
        public static final int layout_hard=0x7f090006;
        public static final int layout_info=0x7f090007;
        public static final int layout_medal=0x7f090008;
        public static final int layout_medium=0x7f090009;
        public static final int layout_splash=0x7f09000a;

        private layout() {}
    }
    public static final class raw {
        public static final int background_music=0x7f0a0000;
        public static final int button=0x7f0a0001;
        public static final int hit=0x7f0a0002;
        public static final int medal=0x7f0a0003;
        public static final int miss=0x7f0a0004;

        private raw() {}
    }
    public static final class string {
        public static final int app_name=0x7f0b0000;
        public static final int company=0x7f0b0001;
        public static final int cookie_policy_accept=0x7f0b0002;
        public static final int cookie_policy_text=0x7f0b0003;
        public static final int easy=0x7f0b0004;
        public static final int hard=0x7f0b0005;
        public static final int info=0x7f0b0006;
        public static final int info_text=0x7f0b0007;
        public static final int medal=0x7f0b0008;
        public static final int medium=0x7f0b0009;
        public static final int sound_toggle=0x7f0b000a;
        public static final int to_exit_message=0x7f0b000b;

        private string() {}
    }
    public static final class style {
        /**  Base application theme.
         */
        public static final int AppBaseTheme=0x7f0c0000;
        /**  Application theme.
         */
        public static final int AppTheme=0x7f0c0001;

        private style() {}
    }
    public static final class styleable {
        /**  Custom font attributes for custom font text view
     */
        public static final int[] CustomFontTextView={
            0x7f020004
        };
        public static final int CustomFontTextView_font=0;
        /**  Flip Image View Attributes.
     */
        public static final int[] FlipImageView={
            0x7f020000, 0x7f020001, 0x7f020002, 0x7f020003,
            0x7f020005, 0x7f020006, 0x7f020007
        };
        /**  VIEW IMAGE: SRC
         */
        public static final int FlipImageView_flipDrawable=0;
        /**  DURATION/INTERPOLATOR: DURATION
         */
        public static final int FlipImageView_flipDuration=1;
        /**  DURATION/INTERPOLATOR: INTERPOLATOR
         */
        public static final int FlipImageView_flipInterpolator=2;
        /**  ROTATION: ROTATION
         */
        public static final int FlipImageView_flipRotations=3;
        /**  VIEW IMAGE: ANIMATION
         */
        public static final int FlipImageView_isAnimated=4;
        /**  VIEW IMAGE: FLIPPED
         */
        public static final int FlipImageView_isFlipped=5;
        /**  ROTATION: REVERSE ROTATION
         */
        public static final int FlipImageView_reverseRotation=6;

        private styleable() {}
    };
}
