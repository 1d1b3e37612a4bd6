package com.pritavex.utilities;

public final class R {
	public static final class attr {
		public static int ambientEnabled = 2130771987;
		public static int cameraBearing = 2130771972;
		public static int cameraTargetLat = 2130771973;
		public static int cameraTargetLng = 2130771974;
		public static int cameraTilt = 2130771975;
		public static int cameraZoom = 2130771976;
		public static int circleCrop = 2130771970;
		public static int imageAspectRatio = 2130771969;
		public static int imageAspectRatioAdjust = 2130771968;
		public static int liteMode = 2130771977;
		public static int mapType = 2130771971;
		public static int uiCompass = 2130771978;
		public static int uiMapToolbar = 2130771986;
		public static int uiRotateGestures = 2130771979;
		public static int uiScrollGestures = 2130771980;
		public static int uiTiltGestures = 2130771981;
		public static int uiZoomControls = 2130771982;
		public static int uiZoomGestures = 2130771983;
		public static int useViewLifecycle = 2130771984;
		public static int zOrderOnTop = 2130771985;
	}

	public static final class color {
		public static int common_action_bar_splitter = 2131034112;
		public static int common_signin_btn_dark_text_default = 2131034113;
		public static int common_signin_btn_dark_text_disabled = 2131034114;
		public static int common_signin_btn_dark_text_focused = 2131034115;
		public static int common_signin_btn_dark_text_pressed = 2131034116;
		public static int common_signin_btn_default_background = 2131034117;
		public static int common_signin_btn_light_text_default = 2131034118;
		public static int common_signin_btn_light_text_disabled = 2131034119;
		public static int common_signin_btn_light_text_focused = 2131034120;
		public static int common_signin_btn_light_text_pressed = 2131034121;
		public static int common_signin_btn_text_dark = 2131034122;
		public static int common_signin_btn_text_light = 2131034123;
	}

	public static final class drawable {
		public static int common_full_open_on_phone = 2130837504;
		public static int common_ic_googleplayservices = 2130837505;
		public static int common_signin_btn_icon_dark = 2130837506;
		public static int common_signin_btn_icon_disabled_dark = 2130837507;
		public static int common_signin_btn_icon_disabled_focus_dark = 2130837508;
		public static int common_signin_btn_icon_disabled_focus_light = 2130837509;
		public static int common_signin_btn_icon_disabled_light = 2130837510;
		public static int common_signin_btn_icon_focus_dark = 2130837511;
		public static int common_signin_btn_icon_focus_light = 2130837512;
		public static int common_signin_btn_icon_light = 2130837513;
		public static int common_signin_btn_icon_normal_dark = 2130837514;
		public static int common_signin_btn_icon_normal_light = 2130837515;
		public static int common_signin_btn_icon_pressed_dark = 2130837516;
		public static int common_signin_btn_icon_pressed_light = 2130837517;
		public static int common_signin_btn_text_dark = 2130837518;
		public static int common_signin_btn_text_disabled_dark = 2130837519;
		public static int common_signin_btn_text_disabled_focus_dark = 2130837520;
		public static int common_signin_btn_text_disabled_focus_light = 2130837521;
		public static int common_signin_btn_text_disabled_light = 2130837522;
		public static int common_signin_btn_text_focus_dark = 2130837523;
		public static int common_signin_btn_text_focus_light = 2130837524;
		public static int common_signin_btn_text_light = 2130837525;
		public static int common_signin_btn_text_normal_dark = 2130837526;
		public static int common_signin_btn_text_normal_light = 2130837527;
		public static int common_signin_btn_text_pressed_dark = 2130837528;
		public static int common_signin_btn_text_pressed_light = 2130837529;
		public static int powered_by_google_dark = 2130837530;
		public static int powered_by_google_light = 2130837531;
	}

	public static final class id {
		public static int adjust_height = 2131165184;
		public static int adjust_width = 2131165185;
		public static int hybrid = 2131165187;
		public static int none = 2131165186;
		public static int normal = 2131165188;
		public static int satellite = 2131165189;
		public static int terrain = 2131165190;
	}

	public static final class integer {
		public static int google_play_services_version = 2131099648;
	}

	public static final class raw {
		public static int keystore_google_bad = 2130903040;
		public static int licenses = 2130903041;
		public static int tutelastore = 2130903042;
	}

	public static final class string {
		public static int auth_google_play_services_client_facebook_display_name = 2130968606;
		public static int auth_google_play_services_client_google_display_name = 2130968607;
		public static int common_android_wear_notification_needs_update_text = 2130968576;
		public static int common_android_wear_update_text = 2130968577;
		public static int common_android_wear_update_title = 2130968578;
		public static int common_google_play_services_api_unavailable_text = 2130968579;
		public static int common_google_play_services_enable_button = 2130968580;
		public static int common_google_play_services_enable_text = 2130968581;
		public static int common_google_play_services_enable_title = 2130968582;
		public static int common_google_play_services_error_notification_requested_by_msg =
				2130968583;
		public static int common_google_play_services_install_button = 2130968584;
		public static int common_google_play_services_install_text_phone = 2130968585;
		public static int common_google_play_services_install_text_tablet = 2130968586;
		public static int common_google_play_services_install_title = 2130968587;
		public static int common_google_play_services_invalid_account_text = 2130968588;
		public static int common_google_play_services_invalid_account_title = 2130968589;
		public static int common_google_play_services_needs_enabling_title = 2130968590;
		public static int common_google_play_services_network_error_text = 2130968591;
		public static int common_google_play_services_network_error_title = 2130968592;
		public static int common_google_play_services_notification_needs_update_title =
				2130968593;
		public static int common_google_play_services_notification_ticker = 2130968594;
		public static int common_google_play_services_sign_in_failed_text = 2130968595;
		public static int common_google_play_services_sign_in_failed_title = 2130968596;
		public static int common_google_play_services_unknown_issue = 2130968597;
		public static int common_google_play_services_unsupported_text = 2130968598;
		public static int common_google_play_services_unsupported_title = 2130968599;
		public static int common_google_play_services_update_button = 2130968600;
		public static int common_google_play_services_update_text = 2130968601;
		public static int common_google_play_services_update_title = 2130968602;
		public static int common_google_play_services_updating_text = 2130968603;
		public static int common_google_play_services_updating_title = 2130968604;
		public static int common_open_on_phone = 2130968605;
		public static int common_signin_button_text = 2130968608;
		public static int common_signin_button_text_long = 2130968609;
	}

	public static final class styleable {
		public static final int[] LoadingImageView = { 2130771968, 2130771969, 2130771970 };
		public static int LoadingImageView_circleCrop = 2;
		public static int LoadingImageView_imageAspectRatio = 1;
		public static int LoadingImageView_imageAspectRatioAdjust = 0;
		public static final int[] MapAttrs = { 2130771971, 2130771972, 2130771973, 2130771974,
											   2130771975, 2130771976, 2130771977, 2130771978,
											   2130771979, 2130771980, 2130771981, 2130771982,
											   2130771983, 2130771984, 2130771985, 2130771986,
											   2130771987 };
		public static int MapAttrs_ambientEnabled = 16;
		public static int MapAttrs_cameraBearing = 1;
		public static int MapAttrs_cameraTargetLat = 2;
		public static int MapAttrs_cameraTargetLng = 3;
		public static int MapAttrs_cameraTilt = 4;
		public static int MapAttrs_cameraZoom = 5;
		public static int MapAttrs_liteMode = 6;
		public static int MapAttrs_mapType = 0;
		public static int MapAttrs_uiCompass = 7;
		public static int MapAttrs_uiMapToolbar = 15;
		public static int MapAttrs_uiRotateGestures = 8;
		public static int MapAttrs_uiScrollGestures = 9;
		public static int MapAttrs_uiTiltGestures = 10;
		public static int MapAttrs_uiZoomControls = 11;
		public static int MapAttrs_uiZoomGestures = 12;
		public static int MapAttrs_useViewLifecycle = 13;
		public static int MapAttrs_zOrderOnTop = 14;
	}
}
