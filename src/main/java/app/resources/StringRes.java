/*
 * Holds integer identifiers for strings under the upper half 0x7f11, ascending in declaration
 * order, with some values set where declared and the rest assigned once in the static block when
 * the class is initialized.
 */
package app.resources;

public final class StringRes {
	public static final int abc_action_bar_home_description = 0x7f110000;
	/**
	 * Blank final; the static block gives it 0x7f110001, filling the slot between
	 * abc_action_bar_home_description at 0x7f110000 and abc_action_menu_overflow_description at
	 * 0x7f110002.
	 */
	public static final int abc_action_bar_up_description;
	public static final int abc_action_menu_overflow_description = 0x7f110002;
	public static final int abc_action_mode_done = 0x7f110003;
	public static final int abc_activity_chooser_view_see_all;
	public static final int abc_activitychooserview_choose_application;
	public static final int abc_capital_off = 0x7f110006;
	public static final int abc_capital_on = 0x7f110007;
	/**
	 * The ten shortcut label fields from here through abc_prepend_shortcut_label take the
	 * consecutive values 0x7f110008 to 0x7f110011.
	 */
	public static final int abc_menu_alt_shortcut_label;
	public static final int abc_menu_ctrl_shortcut_label;
	public static final int abc_menu_delete_shortcut_label;
	public static final int abc_menu_enter_shortcut_label;
	public static final int abc_menu_function_shortcut_label;
	public static final int abc_menu_meta_shortcut_label;
	public static final int abc_menu_shift_shortcut_label;
	public static final int abc_menu_space_shortcut_label;
	public static final int abc_menu_sym_shortcut_label;
	public static final int abc_prepend_shortcut_label;
	public static final int abc_search_hint = 0x7f110012;
	public static final int abc_searchview_description_clear = 0x7f110013;
	public static final int abc_searchview_description_query = 0x7f110014;
	public static final int abc_searchview_description_search;
	public static final int abc_searchview_description_submit = 0x7f110016;
	public static final int abc_searchview_description_voice = 0x7f110017;
	public static final int abc_shareactionprovider_share_with;
	public static final int abc_shareactionprovider_share_with_application;
	public static final int abc_toolbar_collapse_description = 0x7f11001a;
	/**
	 * After abc_toolbar_collapse_description at 0x7f11001a the values jump to 0x7f110120 and then
	 * 0x7f110123, so neighbours here differ by more than one.
	 */
	public static final int search_menu_title = 0x7f110120;
	public static final int status_bar_notification_info_overflow = 0x7f110123;

	static {
		// Every blank final above is assigned once here; in this class only the fields initialized
		// where declared are compile-time constants, so only they can be switch case labels in
		// other code.
		abc_action_bar_up_description = 0x7f110001;
		abc_activity_chooser_view_see_all = 0x7f110004;
		abc_activitychooserview_choose_application = 0x7f110005;
		abc_menu_alt_shortcut_label = 0x7f110008;
		abc_menu_ctrl_shortcut_label = 0x7f110009;
		abc_menu_delete_shortcut_label = 0x7f11000a;
		abc_menu_enter_shortcut_label = 0x7f11000b;
		abc_menu_function_shortcut_label = 0x7f11000c;
		abc_menu_meta_shortcut_label = 0x7f11000d;
		abc_menu_shift_shortcut_label = 0x7f11000e;
		abc_menu_space_shortcut_label = 0x7f11000f;
		abc_menu_sym_shortcut_label = 0x7f110010;
		abc_prepend_shortcut_label = 0x7f110011;
		abc_searchview_description_search = 0x7f110015;
		abc_shareactionprovider_share_with = 0x7f110018;
		abc_shareactionprovider_share_with_application = 0x7f110019;
	}
}
