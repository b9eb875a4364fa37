package edu.zalteno.jldx;

public final class R {

	public static final class xml {
		public static final int searchable = 2131034112;
	}
	
	public static final class styleable {
		public static final int[] CircleImageView = { 2130771986, 2130771987,
			2130771988, 2130771989, 2130771990 };
		public static final int CircleImageView_border_width = 0;
		public static final int CircleImageView_border_color = 1;
		public static final int CircleImageView_is_circle = 2;
		public static final int CircleImageView_x_radius = 3;
		public static final int CircleImageView_y_radius = 4;
		public static final int[] ClassifyEditor = { 2130771991 };
		public static final int ClassifyEditor_editModeDrawable = 0;
		public static final int[] ExtAttribute = { 2130771992 };
		public static final int ExtAttribute_fadeColor = 0;
		public static final int[] GLViewSwitcher = { 2130771993, 2130771994,
			2130771995, 2130771996, 2130771997 };
		public static final int GLViewSwitcher_dynamic = 0;
		public static final int GLViewSwitcher_zOrderOnTop = 1;
		public static final int GLViewSwitcher_originZ = 2;
		public static final int GLViewSwitcher_animationDuration = 3;
		public static final int GLViewSwitcher_zdeep = 4;
		public static final int[] GridView = { 2130771998 };
		public static final int GridView_verticalSpacing = 0;
		public static final int[] MaskView = { 2130771999, 2130772000,
			2130772001 };
		public static final int MaskView_frame = 0;
		public static final int MaskView_widthPercentToParent = 1;
		public static final int MaskView_heightPercentToParent = 2;
		public static final int[] Panel = { 2130772002, 2130772003, 2130772004,
			2130772005, 2130772006, 2130772007, 2130772008, 2130772009 };
		public static final int Panel_animation_Duration = 0;
		public static final int Panel_position = 1;
		public static final int Panel_handle = 2;
		public static final int Panel_content = 3;
		public static final int Panel_linearFlying = 4;
		public static final int Panel_weight = 5;
		public static final int Panel_openedHandle = 6;
		public static final int Panel_closedHandle = 7;
		public static final int[] ProgressBarExt = { 2130772010, 2130772011,
			2130772012 };
		public static final int ProgressBarExt_progressbarBorderWidth = 0;
		public static final int ProgressBarExt_progressbarBackgroundColor = 1;
		public static final int ProgressBarExt_progressbarProgressColor = 2;
		public static final int[] PullToRefresh = { 2130772013, 2130772014,
			2130772015, 2130772016, 2130772017, 2130772018, 2130772019,
			2130772020, 2130772021, 2130772022, 2130772023, 2130772024,
			2130772025, 2130772026, 2130772027, 2130772028, 2130772029,
			2130772030, 2130772031 };
		public static final int PullToRefresh_ptrRefreshableViewBackground = 0;
		public static final int PullToRefresh_ptrHeaderBackground = 1;
		public static final int PullToRefresh_ptrHeaderTextColor = 2;
		public static final int PullToRefresh_ptrHeaderSubTextColor = 3;
		public static final int PullToRefresh_ptrMode = 4;
		public static final int PullToRefresh_ptrShowIndicator = 5;
		public static final int PullToRefresh_ptrDrawable = 6;
		public static final int PullToRefresh_ptrDrawableStart = 7;
		public static final int PullToRefresh_ptrDrawableEnd = 8;
		public static final int PullToRefresh_ptrOverScroll = 9;
		public static final int PullToRefresh_ptrHeaderTextAppearance = 10;
		public static final int PullToRefresh_ptrSubHeaderTextAppearance = 11;
		public static final int PullToRefresh_ptrAnimationStyle = 12;
		public static final int PullToRefresh_ptrScrollingWhileRefreshingEnabled = 13;
		public static final int PullToRefresh_ptrListViewExtrasEnabled = 14;
		public static final int PullToRefresh_ptrRotateDrawableWhilePulling = 15;
		public static final int PullToRefresh_ptrAdapterViewBackground = 16;
		public static final int PullToRefresh_ptrDrawableTop = 17;
		public static final int PullToRefresh_ptrDrawableBottom = 18;
		public static final int[] RecentViewGroup = { 2130772032, 2130772033 };
		public static final int RecentViewGroup_overlappedWidth = 0;
		public static final int RecentViewGroup_moveDistance = 1;
		public static final int[] RoundProgressBar = { 2130772034, 2130772035,
			2130772036, 2130772037, 2130772038, 2130772039, 2130772040,
			2130772041 };
		public static final int RoundProgressBar_roundColor = 0;
		public static final int RoundProgressBar_roundProgressColor = 1;
		public static final int RoundProgressBar_roundWidth = 2;
		public static final int RoundProgressBar_max = 3;
		public static final int RoundProgressBar_roundprogress_text = 4;
		public static final int RoundProgressBar_roundProgress_text_color = 5;
		public static final int RoundProgressBar_textIsDisplayable = 6;
		public static final int RoundProgressBar_style = 7;
		public static final int[] ScholarShipSelectBar = { 2130772042,
			2130772043, 2130772044, 2130772045, 2130772046 };
		public static final int ScholarShipSelectBar_inflateLayoutResource = 0;
		public static final int ScholarShipSelectBar_showItemNum = 1;
		public static final int ScholarShipSelectBar_bgColor = 2;
		public static final int ScholarShipSelectBar_touchColor = 3;
		public static final int ScholarShipSelectBar_scrollbarColor = 4;
		public static final int[] SliderViewSwitcher = { 2130772047, 2130772048 };
		public static final int SliderViewSwitcher_animZ = 0;
		public static final int SliderViewSwitcher_animAngle = 1;
		public static final int[] Switch_Style = { 2130772061 };
		public static final int Switch_Style_switchStyle = 0;
		public static final int[] TextAppearance = { 2130772069, 2130772070,
			2130772071, 2130772072, 2130772073, 2130772074, 2130772075,
			2130772076 };
		public static final int TextAppearance_textColorFZ = 0;
		public static final int TextAppearance_textSizeFZ = 1;
		public static final int TextAppearance_textStyle = 2;
		public static final int TextAppearance_typeface = 3;
		public static final int TextAppearance_textColorHighlight = 4;
		public static final int TextAppearance_textColorHint = 5;
		public static final int TextAppearance_textColorLink = 6;
		public static final int TextAppearance_textAllCaps = 7;
		public static final int[] Switch = { 2130772049, 2130772050, 2130772051,
			2130772052, 2130772053, 2130772054, 2130772055, 2130772056,
			2130772057, 2130772058, 2130772059, 2130772060 };
		public static final int Switch_thumb = 0;
		public static final int Switch_track = 1;
		public static final int Switch_textOn = 2;
		public static final int Switch_textOff = 3;
		public static final int Switch_thumbTextPadding = 4;
		public static final int Switch_thumbTextPaddingTop = 5;
		public static final int Switch_thumbTextPaddingBottom = 6;
		public static final int Switch_thumbTextPaddingLeft = 7;
		public static final int Switch_thumbTextPaddingRight = 8;
		public static final int Switch_switchTextAppearance = 9;
		public static final int Switch_switchMinWidth = 10;
		public static final int Switch_switchPadding = 11;
		public static final int[] TabButton = { 2130772062, 2130772063,
			2130772064, 2130772065, 2130772066 };
		public static final int TabButton_itemId = 0;
		public static final int TabButton_icon = 1;
		public static final int TabButton_label = 2;
		public static final int TabButton_selected = 3;
		public static final int TabButton_tabLayout = 4;
		public static final int[] TabButton1 = { 2130772067, 2130772068 };
		public static final int TabButton1_selectedTextColor = 0;
		public static final int TabButton1_normalTextColor = 1;
		public static final int[] TwoWayView = { 16842851, 16842852,
			16842853, 16842854, 16842855, 16842856, 16842857,
			16842879, 16842948, 16842960, 16842961, 16842962, 16842963,
			16842964, 16842965, 16842966, 16842967, 16842968, 16842969,
			16842970, 16842971, 16842972, 16842973, 16842974, 16842975,
			16842976, 16842977, 16842978, 16842979, 16842980, 16842981,
			16842982, 16842983, 16842984, 16842985, 16843003, 16843004,
			16843051, 16843071, 16843072, 16843285, 16843286, 16843342,
			16843358, 16843375, 16843379, 16843432, 16843433, 16843434,
			16843457, 16843460, 16843551, 16843552, 16843553, 16843554,
			16843555, 16843556, 16843557, 16843558, 16843559, 16843560,
			16843572, 16843580, 16843604, 16843685, 16843696, 16843697,
			16843698, 16843699, 16843700 };
		public static final int TwoWayView_android_scrollbarSize = 0;
		public static final int TwoWayView_android_scrollbarThumbHorizontal = 1;
		public static final int TwoWayView_android_scrollbarThumbVertical = 2;
		public static final int TwoWayView_android_scrollbarTrackHorizontal = 3;
		public static final int TwoWayView_android_scrollbarTrackVertical = 4;
		public static final int TwoWayView_android_scrollbarAlwaysDrawHorizontalTrack = 5;
		public static final int TwoWayView_android_scrollbarAlwaysDrawVerticalTrack = 6;
		public static final int TwoWayView_android_scrollbarStyle = 7;
		public static final int TwoWayView_android_orientation = 8;
		public static final int TwoWayView_android_id = 9;
		public static final int TwoWayView_android_tag = 10;
		public static final int TwoWayView_android_scrollX = 11;
		public static final int TwoWayView_android_scrollY = 12;
		public static final int TwoWayView_android_background = 13;
		public static final int TwoWayView_android_padding = 14;
		public static final int TwoWayView_android_paddingLeft = 15;
		public static final int TwoWayView_android_paddingTop = 16;
		public static final int TwoWayView_android_paddingRight = 17;
		public static final int TwoWayView_android_paddingBottom = 18;
		public static final int TwoWayView_android_focusable = 19;
		public static final int TwoWayView_android_focusableInTouchMode = 20;
		public static final int TwoWayView_android_visibility = 21;
		public static final int TwoWayView_android_fitsSystemWindows = 22;
		public static final int TwoWayView_android_scrollbars = 23;
		public static final int TwoWayView_android_fadingEdge = 24;
		public static final int TwoWayView_android_fadingEdgeLength = 25;
		public static final int TwoWayView_android_nextFocusLeft = 26;
		public static final int TwoWayView_android_nextFocusRight = 27;
		public static final int TwoWayView_android_nextFocusUp = 28;
		public static final int TwoWayView_android_nextFocusDown = 29;
		public static final int TwoWayView_android_clickable = 30;
		public static final int TwoWayView_android_longClickable = 31;
		public static final int TwoWayView_android_saveEnabled = 32;
		public static final int TwoWayView_android_drawingCacheQuality = 33;
		public static final int TwoWayView_android_duplicateParentState = 34;
		public static final int TwoWayView_android_listSelector = 35;
		public static final int TwoWayView_android_drawSelectorOnTop = 36;
		public static final int TwoWayView_android_choiceMode = 37;
		public static final int TwoWayView_android_minWidth = 38;
		public static final int TwoWayView_android_minHeight = 39;
		public static final int TwoWayView_android_soundEffectsEnabled = 40;
		public static final int TwoWayView_android_keepScreenOn = 41;
		public static final int TwoWayView_android_isScrollContainer = 42;
		public static final int TwoWayView_android_hapticFeedbackEnabled = 43;
		public static final int TwoWayView_android_onClick = 44;
		public static final int TwoWayView_android_contentDescription = 45;
		public static final int TwoWayView_android_scrollbarFadeDuration = 46;
		public static final int TwoWayView_android_scrollbarDefaultDelayBeforeFade = 47;
		public static final int TwoWayView_android_fadeScrollbars = 48;
		public static final int TwoWayView_android_overScrollMode = 49;
		public static final int TwoWayView_android_filterTouchesWhenObscured = 50;
		public static final int TwoWayView_android_alpha = 51;
		public static final int TwoWayView_android_transformPivotX = 52;
		public static final int TwoWayView_android_transformPivotY = 53;
		public static final int TwoWayView_android_translationX = 54;
		public static final int TwoWayView_android_translationY = 55;
		public static final int TwoWayView_android_scaleX = 56;
		public static final int TwoWayView_android_scaleY = 57;
		public static final int TwoWayView_android_rotation = 58;
		public static final int TwoWayView_android_rotationX = 59;
		public static final int TwoWayView_android_rotationY = 60;
		public static final int TwoWayView_android_verticalScrollbarPosition = 61;
		public static final int TwoWayView_android_nextFocusForward = 62;
		public static final int TwoWayView_android_layerType = 63;
		public static final int TwoWayView_android_requiresFadingEdge = 64;
		public static final int TwoWayView_android_textDirection = 65;
		public static final int TwoWayView_android_textAlignment = 66;
		public static final int TwoWayView_android_layoutDirection = 67;
		public static final int TwoWayView_android_paddingStart = 68;
		public static final int TwoWayView_android_paddingEnd = 69;
		public static final int[] color_item_view = { 2130772077, 2130772078 };
		public static final int color_item_view_color = 0;
		public static final int color_item_view_text = 1;
		public static final int[] AbsAdapterView = { 16843071, 16843072,
			2130771968, 2130771969, 2130771970, 2130771971 };
		public static final int AbsAdapterView_android_minWidth = 0;
		public static final int AbsAdapterView_android_minHeight = 1;
		public static final int AbsAdapterView_columnWidth = 2;
		public static final int AbsAdapterView_horizontalSpacing = 3;
		public static final int AbsAdapterView_translateAnimationInterpolator = 4;
		public static final int AbsAdapterView_numColumns = 5;
		public static final int[] CellLayout = { 2130771972, 2130771973 };
		public static final int CellLayout_shortAxisCells = 0;
		public static final int CellLayout_longAxisCells = 1;
		public static final int[] CellLayout_Layout = { 2130771974, 2130771975,
			2130771976, 2130771977, 2130771978, 2130771979, 2130771980,
			2130771981, 2130771982, 2130771983, 2130771984, 2130771985 };
		public static final int CellLayout_Layout_cellX = 0;
		public static final int CellLayout_Layout_cellY = 1;
		public static final int CellLayout_Layout_cellHSpan = 2;
		public static final int CellLayout_Layout_cellVSpan = 3;
		public static final int CellLayout_Layout_portraitCellX = 4;
		public static final int CellLayout_Layout_portraitCellY = 5;
		public static final int CellLayout_Layout_portraitCellHSpan = 6;
		public static final int CellLayout_Layout_portraitCellVSpan = 7;
		public static final int CellLayout_Layout_landscapeCellX = 8;
		public static final int CellLayout_Layout_landscapeCellY = 9;
		public static final int CellLayout_Layout_landscapeCellHSpan = 10;
		public static final int CellLayout_Layout_landscapeCellVSpan = 11;
	}

}
