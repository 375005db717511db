/*
 * Maps names to fixed int values, one public static final field per name, for the user interface
 * of an Android package. The class keeps no mutable state and runs no code of its own, so there is
 * no call order to respect: callers read a field and get the number its initializer fixes. The
 * values are plain ints, the type that Android APIs such as findViewById(int) and View.setId(int)
 * take as identifiers. Fields are looked up only by their exact spelling, so renaming one breaks
 * every reference to it.
 */
package com.zalmetix.slopes.ui;

/**
 * Final, with only a private constructor, so the class can be neither subclassed nor instantiated
 * from outside, and its fields are reached through the class name.
 */
public final class R$id {
  /**
   * Each field here is public static final with a literal initializer, which makes it a constant
   * variable under the Java language rules. Its value is copied into every class that references
   * it when that class is compiled, so changing a number here has no effect on callers already
   * compiled until they are compiled again.
   */
  public static final int BOTTOM_END = 2131361793;

  /**
   * Reading a constant variable does not trigger static initialization of the declaring class
   * under the Java rules, so looking up BOTTOM_START or any other field here costs no class setup
   * at run time.
   */
  public static final int BOTTOM_START = 2131361794;

  public static final int NO_DEBUG = 2131361799;

  /**
   * SHOW_ALL, SHOW_PATH and SHOW_PROGRESS sit next to each other with 2131361801, 2131361802 and
   * 2131361803, but nothing in the class ties them together. Code must name the field it means
   * rather than reach a neighbour by adding one.
   */
  public static final int SHOW_ALL = 2131361801;

  public static final int SHOW_PATH = 2131361802;

  public static final int SHOW_PROGRESS = 2131361803;

  public static final int TOP_END = 2131361806;

  public static final int TOP_START = 2131361807;

  /**
   * The list moves to lowercase names here. The capitalised block before it ends with TOP_START at
   * 2131361807, and above follows at 2131361819.
   */
  public static final int above = 2131361819;

  public static final int accelerate = 2131361820;

  public static final int accessibility_action_clickable_span = 2131361822;

  /**
   * The accessibility_custom_action_ series runs from _0 to _31, thirty-two fields with the
   * consecutive values 2131361823 to 2131361854. They are ordered by their names as text, not by
   * the number suffix, so _10 to _19 follow _1 directly. As a result, _2 gets 2131361835, one past
   * _19 at 2131361834.
   */
  public static final int accessibility_custom_action_0 = 2131361823;

  public static final int accessibility_custom_action_1 = 2131361824;

  public static final int accessibility_custom_action_10 = 2131361825;

  public static final int accessibility_custom_action_11 = 2131361826;

  public static final int accessibility_custom_action_12 = 2131361827;

  public static final int accessibility_custom_action_13 = 2131361828;

  public static final int accessibility_custom_action_14 = 2131361829;

  public static final int accessibility_custom_action_15 = 2131361830;

  public static final int accessibility_custom_action_16 = 2131361831;

  public static final int accessibility_custom_action_17 = 2131361832;

  public static final int accessibility_custom_action_18 = 2131361833;

  public static final int accessibility_custom_action_19 = 2131361834;

  /**
   * Because of that text order, adding a suffix to the value of _0 does not reach the matching
   * field. For example, 2131361823 + 2 is 2131361825, which is the value of _10, while _2 holds
   * 2131361835.
   */
  public static final int accessibility_custom_action_2 = 2131361835;

  public static final int accessibility_custom_action_20 = 2131361836;

  public static final int accessibility_custom_action_21 = 2131361837;

  public static final int accessibility_custom_action_22 = 2131361838;

  public static final int accessibility_custom_action_23 = 2131361839;

  public static final int accessibility_custom_action_24 = 2131361840;

  public static final int accessibility_custom_action_25 = 2131361841;

  public static final int accessibility_custom_action_26 = 2131361842;

  public static final int accessibility_custom_action_27 = 2131361843;

  public static final int accessibility_custom_action_28 = 2131361844;

  public static final int accessibility_custom_action_29 = 2131361845;

  public static final int accessibility_custom_action_3 = 2131361846;

  public static final int accessibility_custom_action_30 = 2131361847;

  public static final int accessibility_custom_action_31 = 2131361848;

  public static final int accessibility_custom_action_4 = 2131361849;

  public static final int accessibility_custom_action_5 = 2131361850;

  public static final int accessibility_custom_action_6 = 2131361851;

  public static final int accessibility_custom_action_7 = 2131361852;

  public static final int accessibility_custom_action_8 = 2131361853;

  /**
   * The last value of the series, _9 at 2131361854, is 2131361823 + 31, so the thirty-two entries
   * fill that range with no repeats. Only the spelling of a name, never arithmetic, picks the
   * right entry.
   */
  public static final int accessibility_custom_action_9 = 2131361854;

  public static final int actionButton = 2131361857;

  public static final int actionDown = 2131361858;

  public static final int actionDownUp = 2131361859;

  public static final int actionUp = 2131361865;

  /**
   * actionUp and action_bar are different fields despite the shared stem: 2131361865 and
   * 2131361867. Code must use the exact form, camelCase or underscore, that its counterpart uses.
   */
  public static final int action_bar = 2131361867;

  public static final int action_bar_activity_content = 2131361868;

  public static final int action_bar_container = 2131361869;

  public static final int action_bar_root = 2131361870;

  public static final int action_bar_spinner = 2131361871;

  public static final int action_bar_subtitle = 2131361872;

  public static final int action_bar_title = 2131361873;

  public static final int action_container = 2131361874;

  public static final int action_context_bar = 2131361875;

  public static final int action_divider = 2131361876;

  public static final int action_image = 2131361895;

  public static final int action_menu_divider = 2131361896;

  public static final int action_menu_presenter = 2131361897;

  public static final int action_mode_bar = 2131361899;

  public static final int action_mode_bar_stub = 2131361900;

  public static final int action_mode_close_button = 2131361901;

  public static final int action_text = 2131361947;

  public static final int actions = 2131361948;

  public static final int activity_chooser_view_content = 2131361955;

  public static final int add = 2131361956;

  public static final int adjust_height = 2131361966;

  public static final int adjust_width = 2131361967;

  public static final int advance = 2131361968;

  public static final int alertTitle = 2131361972;

  public static final int aligned = 2131361973;

  public static final int allStates = 2131361975;

  public static final int all_glyphs_rasterized_locally = 2131361976;

  public static final int altitude = 2131361977;

  public static final int animateToEnd = 2131361990;

  public static final int animateToStart = 2131361991;

  public static final int anonymousLayout = 2131361992;

  public static final int antiClockwise = 2131361993;

  public static final int anticipate = 2131361994;

  public static final int arc = 2131362000;

  public static final int asConfigured = 2131362001;

  public static final int async = 2131362004;

  public static final int auto = 2131362006;

  public static final int autoComplete = 2131362007;

  public static final int autoCompleteToEnd = 2131362008;

  public static final int autoCompleteToStart = 2131362009;

  public static final int autoHide = 2131362010;

  public static final int autoLimit = 2131362011;

  public static final int availableSpace = 2131362012;

  public static final int avg_bpm = 2131362021;

  public static final int avg_speed = 2131362022;

  public static final int axisRelative = 2131362024;

  public static final int barFullImageView = 2131362027;

  public static final int barLowImageView = 2131362028;

  public static final int barMediumImageView = 2131362029;

  public static final int barrier = 2131362031;

  public static final int baseline = 2131362035;

  public static final int below = 2131362039;

  public static final int bestChoice = 2131362040;

  public static final int blocking = 2131362042;

  public static final int blurView = 2131362043;

  public static final int bottom = 2131362048;

  public static final int bottomTextView = 2131362057;

  public static final int bounce = 2131362062;

  public static final int bpm = 2131362066;

  public static final int browser_actions_header_text = 2131362068;

  public static final int browser_actions_menu_item_icon = 2131362069;

  public static final int browser_actions_menu_item_text = 2131362070;

  public static final int browser_actions_menu_items = 2131362071;

  public static final int browser_actions_menu_view = 2131362072;

  public static final int button = 2131362074;

  public static final int buttonPanel = 2131362075;

  public static final int callMeasure = 2131362081;

  public static final int calories = 2131362082;

  public static final int cancel_button = 2131362084;

  public static final int carryVelocity = 2131362089;

  /**
   * center holds 2131362091 and is unrelated to android.view.Gravity.CENTER (17). Passing it where
   * a gravity flag is expected would hand over an identifier, not a gravity.
   */
  public static final int center = 2131362091;

  public static final int centerCrop = 2131362093;

  public static final int centerInside = 2131362095;

  public static final int chain = 2131362099;

  public static final int chain2 = 2131362100;

  public static final int checkIcon = 2131362107;

  public static final int checkbox = 2131362109;

  /**
   * checked (2131362110) and unchecked, further down at 2131363517, are both nonzero ints. Code
   * that treated a nonzero value as true would read both as true, so compare against the field
   * itself.
   */
  public static final int checked = 2131362110;

  public static final int chipGroup = 2131362112;

  public static final int chronometer = 2131362113;

  public static final int circle_center = 2131362115;

  public static final int circularProgress = 2131362116;

  public static final int clear_text = 2131362118;

  public static final int clockwise = 2131362122;

  public static final int closest = 2131362125;

  public static final int column = 2131362132;

  public static final int column_reverse = 2131362133;

  public static final int composeView = 2131362141;

  public static final int compress = 2131362142;

  public static final int confirm_button = 2131362151;

  public static final int constraint = 2131362152;

  public static final int container = 2131362154;

  public static final int content = 2131362155;

  public static final int contentPanel = 2131362157;

  public static final int contiguous = 2131362158;

  public static final int continuousVelocity = 2131362160;

  public static final int coordinator = 2131362164;

  public static final int cos = 2131362167;

  public static final int countLabelCaption = 2131362176;

  public static final int countLabelSubtitle = 2131362177;

  public static final int countLabelValue = 2131362178;

  /**
   * countTextView (2131362179) and count_text_view (2131362180) differ only in spelling style, yet
   * they are separate fields with separate values. An id compared against one never equals the
   * other.
   */
  public static final int countTextView = 2131362179;

  public static final int count_text_view = 2131362180;

  public static final int counterclockwise = 2131362181;

  public static final int countries = 2131362182;

  public static final int course = 2131362184;

  public static final int cradle = 2131362186;

  public static final int currentState = 2131362194;

  public static final int custom = 2131362195;

  public static final int customPanel = 2131362196;

  public static final int cut = 2131362199;

  public static final int dark = 2131362203;

  public static final int date_picker_actions = 2131362210;

  public static final int days = 2131362214;

  public static final int days_recorded = 2131362216;

  public static final int decelerate = 2131362219;

  public static final int decelerateAndComplete = 2131362220;

  public static final int decor_content_parent = 2131362221;

  public static final int default_activity_button = 2131362222;

  public static final int default_viewport = 2131362223;

  public static final int deltaRelative = 2131362227;

  public static final int design_bottom_sheet = 2131362233;

  public static final int design_menu_item_action_area = 2131362234;

  public static final int design_menu_item_action_area_stub = 2131362235;

  public static final int design_menu_item_text = 2131362236;

  public static final int design_navigation_view = 2131362237;

  public static final int deviceTextView = 2131362241;

  public static final int dialog_button = 2131362242;

  public static final int difficultyBorder = 2131362243;

  public static final int difficultyImageView = 2131362244;

  public static final int difficulty_text_view = 2131362245;

  public static final int direct = 2131362248;

  public static final int disabled = 2131362254;

  public static final int disjoint = 2131362255;

  public static final int distance = 2131362257;

  public static final int dotsIndicatorView = 2131362265;

  public static final int downwards = 2131362269;

  public static final int dragAnticlockwise = 2131362270;

  public static final int dragClockwise = 2131362271;

  public static final int dragDown = 2131362272;

  public static final int dragEnd = 2131362273;

  public static final int dragLeft = 2131362274;

  public static final int dragRight = 2131362275;

  public static final int dragStart = 2131362276;

  public static final int dragUp = 2131362277;

  public static final int dropdown_menu = 2131362279;

  public static final int duration = 2131362280;

  public static final int duration_days = 2131362283;

  public static final int duration_hours = 2131362284;

  public static final int easeIn = 2131362285;

  public static final int easeInOut = 2131362286;

  public static final int easeOut = 2131362287;

  public static final int east = 2131362288;

  public static final int edge = 2131362291;

  public static final int edit_query = 2131362302;

  public static final int edit_text_id = 2131362303;

  public static final int elastic = 2131362304;

  public static final int embed = 2131362308;

  public static final int end = 2131362313;

  public static final int endToStart = 2131362320;

  public static final int entireSpace = 2131362324;

  public static final int epoxy_model_group_child_container = 2131362326;

  public static final int epoxy_recycler_view_child_initial_size_id = 2131362327;

  public static final int epoxy_saved_view_style = 2131362328;

  public static final int epoxy_touch_helper_selection_status = 2131362329;

  public static final int epoxy_visibility_tracker = 2131362330;

  public static final int escape = 2131362335;

  public static final int expand_activities_button = 2131362339;

  public static final int expanded_menu = 2131362340;

  public static final int fade = 2131362347;

  public static final int featureStatusLabel = 2131362355;

  public static final int fill = 2131362357;

  public static final int filled = 2131362360;

  public static final int fitCenter = 2131362371;

  public static final int fitEnd = 2131362372;

  public static final int fitStart = 2131362373;

  public static final int fitXY = 2131362375;

  public static final int fixed = 2131362379;

  public static final int flex_end = 2131362382;

  public static final int flex_start = 2131362383;

  public static final int flip = 2131362384;

  public static final int flipped_y = 2131362385;

  public static final int floating = 2131362386;

  public static final int forever = 2131362389;

  public static final int fragment_container_view_tag = 2131362392;

  public static final int frost = 2131362416;

  public static final int fullscreen_header = 2131362417;

  public static final int garminTextView = 2131362421;

  public static final int ghost_view = 2131362424;

  public static final int ghost_view_holder = 2131362425;

  public static final int glide_custom_view_target_tag = 2131362426;

  /**
   * gone holds 2131362430 and is not View.GONE (8). Likewise invisible and visible are not
   * View.INVISIBLE (4) or View.VISIBLE (0), so none of these three is a value for setVisibility.
   */
  public static final int gone = 2131362430;

  public static final int ground = 2131362441;

  public static final int group_divider = 2131362442;

  public static final int guideline = 2131362445;

  public static final int header_title = 2131362455;

  public static final int heading = 2131362456;

  public static final int headlineTextView = 2131362457;

  public static final int height_only = 2131362465;

  public static final int hidden = 2131362468;

  public static final int hide_ime_id = 2131362469;

  public static final int highest_peak = 2131362473;

  public static final int home = 2131362488;

  public static final int honorRequest = 2131362490;

  /**
   * horizontal (2131362491) and vertical (2131363548) are not LinearLayout.HORIZONTAL (0) or
   * LinearLayout.VERTICAL (1). They must not be passed to setOrientation in place of those.
   */
  public static final int horizontal = 2131362491;

  public static final int horizontal_and_vertical = 2131362493;

  public static final int horizontal_only = 2131362494;

  public static final int icon = 2131362498;

  public static final int iconButton = 2131362499;

  public static final int iconImageView = 2131362500;

  public static final int iconLabelIcon = 2131362501;

  public static final int iconLabelText = 2131362502;

  public static final int iconLayout = 2131362503;

  public static final int icon_group = 2131362505;

  public static final int icon_only = 2131362506;

  public static final int iconsLayout = 2131362507;

  public static final int ideographs_rasterized_locally = 2131362508;

  public static final int ignore = 2131362510;

  public static final int ignoreRequest = 2131362512;

  public static final int image = 2131362514;

  public static final int imageBarrier = 2131362515;

  public static final int imageLayout = 2131362518;

  /**
   * Name order puts Three between One and Two. So imageLayoutThree is 2131362520, between
   * imageLayoutOne at 2131362519 and imageLayoutTwo at 2131362521; the numbers carry no meaning
   * from the word in the name.
   */
  public static final int imageLayoutOne = 2131362519;

  public static final int imageLayoutThree = 2131362520;

  public static final int imageLayoutTwo = 2131362521;

  public static final int imageStackView = 2131362523;

  public static final int imageTextLayout = 2131362525;

  public static final int imageView = 2131362526;

  /**
   * The same text order applies to imageViewOne (2131362530), imageViewThree (2131362532) and
   * imageViewTwo (2131362533). Sorting these fields by value gives One, Three, Two, not One, Two,
   * Three.
   */
  public static final int imageViewOne = 2131362530;

  public static final int imageViewThree = 2131362532;

  public static final int imageViewTwo = 2131362533;

  public static final int immediateStop = 2131362539;

  public static final int included = 2131362548;

  public static final int indeterminate = 2131362549;

  public static final int indirect = 2131362550;

  public static final int info = 2131362551;

  public static final int infoIcon = 2131362553;

  public static final int innerCircle = 2131362562;

  public static final int invisible = 2131362572;

  public static final int inward = 2131362574;

  public static final int italic = 2131362576;

  public static final int item_touch_helper_previous_elevation = 2131362577;

  public static final int jumpToEnd = 2131362583;

  public static final int jumpToStart = 2131362584;

  public static final int kilojoules = 2131362585;

  public static final int labelIcon = 2131362587;

  public static final int labelTextView = 2131362588;

  public static final int labeled = 2131362589;

  public static final int layout = 2131362594;

  /**
   * Since these values are compile-time constants, they may serve as case labels in a switch over
   * an int identifier. Two labels with equal values would not compile. left (2131362602) and right
   * (2131363108) differ, so both can be labels, and neither is Gravity.LEFT (3) or Gravity.RIGHT
   * (5).
   */
  public static final int left = 2131362602;

  public static final int leftToRight = 2131362606;

  public static final int lefttwards = 2131362607;

  public static final int legacy = 2131362608;

  public static final int lifetime_vertical = 2131362619;

  public static final int lift_capacity = 2131362621;

  public static final int light = 2131362622;

  public static final int line1 = 2131362624;

  public static final int line3 = 2131362625;

  public static final int linear = 2131362626;

  public static final int listMode = 2131362627;

  public static final int list_item = 2131362628;

  public static final int loadingTitleView = 2131362635;

  public static final int location_puck_2_d = 2131362654;

  public static final int location_puck_3_d = 2131362655;

  public static final int longest_run = 2131362681;

  public static final int m3_side_sheet = 2131362683;

  public static final int madeWithSlopesImageView = 2131362684;

  public static final int madeWithTextView = 2131362686;

  public static final int map = 2131362692;

  public static final int mapView = 2131362702;

  public static final int marquee = 2131362708;

  public static final int masked = 2131362709;

  public static final int match_constraint = 2131362710;

  /**
   * match_parent (2131362711) and wrap_content (2131363596) are positive identifiers, not
   * ViewGroup.LayoutParams.MATCH_PARENT (-1) or WRAP_CONTENT (-2). Using them as a width or height
   * would request a size in the billions of pixels.
   */
  public static final int match_parent = 2131362711;

  public static final int material_clock_display = 2131362712;

  public static final int material_clock_display_and_toggle = 2131362713;

  public static final int material_clock_face = 2131362714;

  public static final int material_clock_hand = 2131362715;

  public static final int material_clock_level = 2131362716;

  public static final int material_clock_period_am_button = 2131362717;

  public static final int material_clock_period_pm_button = 2131362718;

  public static final int material_clock_period_toggle = 2131362719;

  public static final int material_hour_text_input = 2131362720;

  public static final int material_hour_tv = 2131362721;

  public static final int material_label = 2131362722;

  public static final int material_minute_text_input = 2131362723;

  public static final int material_minute_tv = 2131362724;

  public static final int material_textinput_timepicker = 2131362725;

  public static final int material_timepicker_cancel_button = 2131362726;

  public static final int material_timepicker_container = 2131362727;

  public static final int material_timepicker_mode_button = 2131362728;

  public static final int material_timepicker_ok_button = 2131362729;

  public static final int material_timepicker_view = 2131362730;

  public static final int material_value_index = 2131362731;

  public static final int matrix = 2131362732;

  public static final int max_bpm = 2131362735;

  public static final int menu = 2131362738;

  public static final int message = 2131362743;

  public static final int middle = 2131362752;

  public static final int middleCircle = 2131362753;

  public static final int mini = 2131362757;

  public static final int month_grid = 2131362759;

  public static final int month_navigation_bar = 2131362760;

  public static final int month_navigation_fragment_toggle = 2131362761;

  public static final int month_navigation_next = 2131362762;

  public static final int month_navigation_previous = 2131362763;

  public static final int month_title = 2131362764;

  public static final int most_visited = 2131362769;

  public static final int motion_base = 2131362770;

  public static final int mtrl_calendar_day_selector_frame = 2131362773;

  public static final int mtrl_calendar_days_of_week = 2131362774;

  public static final int mtrl_calendar_frame = 2131362775;

  public static final int mtrl_calendar_main_pane = 2131362776;

  public static final int mtrl_calendar_months = 2131362777;

  public static final int mtrl_calendar_selection_frame = 2131362778;

  public static final int mtrl_calendar_text_input_frame = 2131362779;

  public static final int mtrl_calendar_year_selector_frame = 2131362780;

  public static final int mtrl_card_checked_layer_id = 2131362781;

  public static final int mtrl_child_content_container = 2131362782;

  public static final int mtrl_internal_children_alpha_tag = 2131362783;

  public static final int mtrl_motion_snapshot_view = 2131362784;

  public static final int mtrl_picker_edit_text_date = 2131362785;

  public static final int mtrl_picker_edit_text_range_end = 2131362786;

  public static final int mtrl_picker_edit_text_range_start = 2131362787;

  public static final int mtrl_picker_fullscreen = 2131362788;

  public static final int mtrl_picker_header = 2131362789;

  public static final int mtrl_picker_header_selection_text = 2131362790;

  public static final int mtrl_picker_header_title_and_selection = 2131362791;

  public static final int mtrl_picker_header_toggle = 2131362792;

  public static final int mtrl_picker_text_input_date = 2131362793;

  public static final int mtrl_picker_text_input_range_end = 2131362794;

  public static final int mtrl_picker_text_input_range_start = 2131362795;

  public static final int mtrl_picker_title_text = 2131362796;

  public static final int mtrl_snackbar_close = 2131362797;

  public static final int mtrl_view_tag_bottom_padding = 2131362798;

  public static final int multiply = 2131362802;

  public static final int nameTextView = 2131362805;

  public static final int navigation_bar_item_active_indicator_view = 2131362812;

  public static final int navigation_bar_item_content_container = 2131362813;

  public static final int navigation_bar_item_icon_container = 2131362814;

  public static final int navigation_bar_item_icon_view = 2131362815;

  public static final int navigation_bar_item_inner_content_container = 2131362816;

  public static final int navigation_bar_item_labels_group = 2131362817;

  public static final int navigation_bar_item_large_label_view = 2131362818;

  public static final int navigation_bar_item_small_label_view = 2131362819;

  public static final int navigation_header_container = 2131362821;

  public static final int navigation_menu_subheader_label = 2131362823;

  public static final int negative = 2131362828;

  public static final int neverCompleteToEnd = 2131362832;

  public static final int neverCompleteToStart = 2131362833;

  public static final int noState = 2131362841;

  public static final int no_glyphs_rasterized_locally = 2131362842;

  public static final int none = 2131362845;

  public static final int normal = 2131362846;

  public static final int north = 2131362847;

  public static final int notification_background = 2131362851;

  public static final int notification_main_column = 2131362852;

  public static final int notification_main_column_container = 2131362853;

  public static final int nowrap = 2131362856;

  /**
   * off (2131362860) and on (2131362868) are both nonzero ints, not booleans. Code must compare an
   * incoming id to one of them with ==, since truthiness or sign cannot tell them apart.
   */
  public static final int off = 2131362860;

  public static final int often_rode_with = 2131362867;

  public static final int on = 2131362868;

  public static final int open_percentage = 2131362882;

  public static final int open_search_bar_placeholder_text_view = 2131362883;

  public static final int open_search_bar_text_view = 2131362884;

  public static final int open_search_bar_text_view_container = 2131362885;

  public static final int open_search_view_background = 2131362886;

  public static final int open_search_view_clear_button = 2131362887;

  public static final int open_search_view_content_container = 2131362888;

  public static final int open_search_view_divider = 2131362889;

  public static final int open_search_view_dummy_text_view = 2131362890;

  public static final int open_search_view_dummy_toolbar = 2131362891;

  public static final int open_search_view_edit_text = 2131362892;

  public static final int open_search_view_header_container = 2131362893;

  public static final int open_search_view_root = 2131362894;

  public static final int open_search_view_scrim = 2131362895;

  public static final int open_search_view_search_prefix = 2131362896;

  public static final int open_search_view_status_bar_spacer = 2131362897;

  public static final int open_search_view_text_container = 2131362898;

  public static final int open_search_view_toolbar = 2131362899;

  public static final int open_search_view_toolbar_container = 2131362900;

  public static final int outerCircle = 2131362909;

  public static final int outline = 2131362910;

  public static final int outward = 2131362915;

  public static final int overflow_button = 2131362918;

  public static final int overshoot = 2131362922;

  public static final int packed = 2131362932;

  public static final int parallax = 2131362936;

  public static final int parent = 2131362937;

  public static final int parentPanel = 2131362938;

  public static final int parentRelative = 2131362939;

  public static final int parent_matrix = 2131362940;

  public static final int participants = 2131362950;

  public static final int password_toggle = 2131362960;

  public static final int path = 2131362962;

  public static final int pathRelative = 2131362963;

  public static final int percent = 2131362967;

  public static final int pillBackgroundView = 2131362985;

  public static final int pillLayout = 2131362986;

  public static final int pillTextView = 2131362987;

  public static final int pin = 2131362988;

  public static final int playIcon = 2131363008;

  public static final int plusImage = 2131363014;

  public static final int position = 2131363016;

  public static final int postLayout = 2131363018;

  public static final int pressed = 2131363029;

  public static final int primary = 2131363031;

  public static final int progressBar = 2131363040;

  public static final int progressIndicator = 2131363042;

  public static final int progress_circular = 2131363045;

  public static final int progress_horizontal = 2131363046;

  public static final int protection_layout = 2131363047;

  public static final int radio = 2131363058;

  public static final int rectangles = 2131363074;

  public static final int recyclerView = 2131363075;

  public static final int report_drawn = 2131363083;

  public static final int resorts = 2131363094;

  public static final int retreat = 2131363101;

  public static final int reverseSawtooth = 2131363105;

  public static final int right = 2131363108;

  public static final int rightAccessoryButton = 2131363109;

  public static final int rightChevron = 2131363111;

  public static final int rightToLeft = 2131363113;

  public static final int right_icon = 2131363114;

  public static final int right_side = 2131363115;

  public static final int rightwards = 2131363116;

  public static final int root = 2131363129;

  public static final int rounded = 2131363133;

  public static final int row = 2131363134;

  public static final int row_index_key = 2131363135;

  public static final int row_reverse = 2131363136;

  public static final int runs = 2131363145;

  public static final int save_non_transition_alpha = 2131363153;

  public static final int save_overlay_view = 2131363154;

  public static final int sawtooth = 2131363156;

  public static final int scale = 2131363157;

  public static final int screen = 2131363160;

  public static final int scrollIndicatorDown = 2131363163;

  public static final int scrollIndicatorUp = 2131363164;

  public static final int scrollView = 2131363165;

  public static final int scrollable = 2131363167;

  public static final int sea = 2131363169;

  public static final int search_badge = 2131363178;

  public static final int search_bar = 2131363179;

  public static final int search_button = 2131363180;

  public static final int search_close_btn = 2131363181;

  public static final int search_edit_frame = 2131363182;

  public static final int search_go_btn = 2131363183;

  public static final int search_mag_icon = 2131363184;

  public static final int search_plate = 2131363185;

  public static final int search_src_text = 2131363186;

  public static final int search_voice_btn = 2131363187;

  public static final int season_vertical = 2131363193;

  public static final int season_vertical_uphill = 2131363194;

  public static final int secondary = 2131363195;

  public static final int secondaryContainer = 2131363196;

  public static final int secondaryIconButton = 2131363197;

  public static final int segmentsLayout = 2131363200;

  public static final int select_dialog_listview = 2131363203;

  public static final int selected = 2131363204;

  public static final int selection_type = 2131363206;

  public static final int shared = 2131363224;

  public static final int sharedValueSet = 2131363225;

  public static final int sharedValueUnset = 2131363226;

  public static final int shortcut = 2131363227;

  public static final int sin = 2131363233;

  public static final int skipped = 2131363239;

  public static final int slide = 2131363242;

  public static final int slope = 2131363245;

  public static final int slopesTextView = 2131363247;

  public static final int snackbar_action = 2131363248;

  public static final int snackbar_text = 2131363249;

  public static final int snappingCarousel = 2131363252;

  public static final int solo_days = 2131363259;

  public static final int south = 2131363260;

  public static final int space_around = 2131363261;

  public static final int space_between = 2131363262;

  public static final int space_evenly = 2131363263;

  public static final int spacer = 2131363264;

  public static final int special_effects_controller_view_tag = 2131363266;

  public static final int speed = 2131363267;

  public static final int spline = 2131363269;

  public static final int split_action_bar = 2131363275;

  /**
   * sportImageOne (2131363276) and sportImageTwo (2131363277) happen to be adjacent because no
   * name sorts between them. Code should still refer to each by name rather than derive the second
   * from the first.
   */
  public static final int sportImageOne = 2131363276;

  public static final int sportImageTwo = 2131363277;

  public static final int spread = 2131363279;

  public static final int spread_inside = 2131363280;

  public static final int spring = 2131363281;

  public static final int square = 2131363282;

  public static final int src_atop = 2131363284;

  public static final int src_in = 2131363285;

  public static final int src_over = 2131363286;

  public static final int standard = 2131363287;

  public static final int start = 2131363290;

  public static final int startHorizontal = 2131363295;

  public static final int startToEnd = 2131363298;

  public static final int startVertical = 2131363300;

  public static final int start_center = 2131363301;

  public static final int statCardChevron = 2131363304;

  public static final int statCardView = 2131363305;

  public static final int statLabel = 2131363307;

  public static final int statLabelIcon = 2131363309;

  public static final int statLabelType = 2131363310;

  public static final int statLabelValue = 2131363311;

  public static final int staticLayout = 2131363316;

  public static final int staticPostLayout = 2131363317;

  public static final int statsContainer = 2131363321;

  public static final int statusLabelTextView = 2131363332;

  public static final int statusTitleTextView = 2131363336;

  public static final int stop = 2131363337;

  public static final int stretch = 2131363340;

  public static final int submenuarrow = 2131363341;

  public static final int submit_area = 2131363343;

  public static final int subtitleTextView = 2131363346;

  public static final int subtitleView = 2131363347;

  public static final int surface_view = 2131363356;

  public static final int switchView = 2131363358;

  public static final int tabMode = 2131363362;

  public static final int tag_accessibility_actions = 2131363365;

  public static final int tag_accessibility_clickable_spans = 2131363366;

  public static final int tag_accessibility_heading = 2131363367;

  public static final int tag_accessibility_pane_title = 2131363368;

  public static final int tag_compat_insets_dispatch = 2131363369;

  public static final int tag_on_apply_window_listener = 2131363370;

  public static final int tag_on_receive_content_listener = 2131363371;

  public static final int tag_on_receive_content_mime_types = 2131363372;

  public static final int tag_screen_reader_focusable = 2131363373;

  public static final int tag_state_description = 2131363374;

  public static final int tag_system_bar_state_monitor = 2131363375;

  public static final int tag_transition_group = 2131363376;

  public static final int tag_unhandled_key_event_manager = 2131363377;

  public static final int tag_unhandled_key_listeners = 2131363378;

  public static final int tag_window_insets_animation_callback = 2131363379;

  /**
   * text (2131363388) and text2 (2131363389) are independent fields; the digit in the second name
   * is part of its spelling, not an index into a series.
   */
  public static final int text = 2131363388;

  public static final int text2 = 2131363389;

  public static final int textSpacerNoButtons = 2131363391;

  public static final int textSpacerNoTitle = 2131363392;

  public static final int textView = 2131363395;

  public static final int text_input_end_icon = 2131363397;

  public static final int text_input_error_icon = 2131363398;

  public static final int text_input_start_icon = 2131363399;

  public static final int textinput_counter = 2131363403;

  public static final int textinput_error = 2131363404;

  public static final int textinput_helper_text = 2131363405;

  public static final int textinput_placeholder = 2131363406;

  public static final int textinput_prefix_text = 2131363407;

  public static final int textinput_suffix_text = 2131363408;

  public static final int texture_view = 2131363409;

  public static final int time = 2131363416;

  public static final int timeLabelCircle = 2131363422;

  public static final int timeLabelSubtext = 2131363423;

  public static final int timeLabelText = 2131363424;

  public static final int timeLabelValue = 2131363425;

  public static final int title = 2131363441;

  public static final int titleBarrier = 2131363442;

  public static final int titleDividerNoCustom = 2131363443;

  public static final int titleTextView = 2131363446;

  public static final int titleView = 2131363447;

  public static final int title_template = 2131363448;

  public static final int top = 2131363454;

  public static final int topPanel = 2131363458;

  public static final int topTextView = 2131363467;

  public static final int top_center = 2131363469;

  public static final int top_speed = 2131363470;

  public static final int touch_outside = 2131363485;

  public static final int trackedWithTextView = 2131363488;

  public static final int trail_count = 2131363490;

  public static final int transition_clip = 2131363493;

  public static final int transition_current_scene = 2131363494;

  public static final int transition_image_transform = 2131363495;

  public static final int transition_layout_save = 2131363496;

  public static final int transition_pause_alpha = 2131363497;

  public static final int transition_position = 2131363498;

  public static final int transition_scene_layoutid_cache = 2131363499;

  public static final int transition_transform = 2131363500;

  public static final int treeBorder = 2131363502;

  public static final int treeImageView = 2131363503;

  public static final int treeLayout = 2131363504;

  public static final int triangle = 2131363505;

  public static final int unchecked = 2131363517;

  public static final int uniform = 2131363519;

  public static final int unique = 2131363520;

  public static final int unknown = 2131363521;

  public static final int unlabeled = 2131363522;

  public static final int up = 2131363525;

  public static final int upwards = 2131363529;

  public static final int valueTextView = 2131363543;

  public static final int vertical = 2131363548;

  public static final int vertical_only = 2131363550;

  public static final int vertical_uphill = 2131363551;

  public static final int view_model_state_saving_id = 2131363555;

  public static final int view_offset_helper = 2131363556;

  public static final int view_transition = 2131363558;

  public static final int view_tree_disjoint_parent = 2131363559;

  public static final int view_tree_lifecycle_owner = 2131363560;

  public static final int view_tree_on_back_pressed_dispatcher_owner = 2131363562;

  public static final int view_tree_saved_state_registry_owner = 2131363563;

  public static final int view_tree_view_model_store_owner = 2131363564;

  public static final int viewport = 2131363565;

  /**
   * visible (2131363566) is an identifier like its neighbours, unrelated to View.VISIBLE (0). Code
   * checking a view's visibility must compare against the View constants, not this field.
   */
  public static final int visible = 2131363566;

  public static final int visible_removing_fragment_view_tag = 2131363567;

  public static final int web_view = 2131363572;

  public static final int west = 2131363579;

  public static final int wide = 2131363590;

  public static final int width_and_height = 2131363591;

  public static final int with_icon = 2131363593;

  public static final int withinBounds = 2131363594;

  public static final int wrap = 2131363595;

  public static final int wrap_content = 2131363596;

  public static final int wrap_content_constrained = 2131363597;

  public static final int wrap_reverse = 2131363598;

  public static final int x_left = 2131363603;

  public static final int x_right = 2131363604;

  /**
   * your_crew holds 2131363606, which is 16120041 below Integer.MAX_VALUE (2147483647), so it
   * stays positive as an int. Widening it to long or storing it in an int array or Integer keeps
   * the same number.
   */
  public static final int your_crew = 2131363606;

  /**
   * Private and empty, and nothing inside the class calls it, so code outside cannot create an
   * instance through it. The class exists only to carry its static fields.
   */
  private R$id() {}
}
