/*
 * Groups resource ids and styleable arrays from the app's R class into nested holder classes that
 * views look them up through. Each field is a direct alias of an R field and holds the same value.
 * Some ids appear in two groups, and the class names id/Id and Styleable/styleable differ only by
 * case.
 */
package com.lorranix.ngtv;

import ua.in.wifihouse.tv.R;

/**
 * The app's view ids and styleables under the groups the views look them up by.
 */
public final class ViewIds {

    /**
     * The private constructor means only the static nested holders are used, never an instance.
     */
    private ViewIds() {
    }

    /**
     * Channel row ids; looking one up here gives the same integer as R.id.
     */
    public static final class id {
        public static final int bg_selector_item_focused = R.id.bg_selector_item_focused;
        public static final int bg_selector_item_selected = R.id.bg_selector_item_selected;
        public static final int item_selector_tv_channel_number = R.id.item_selector_tv_channel_number;
        public static final int item_selector_iv_channel_logo = R.id.item_selector_iv_channel_logo;
        public static final int item_selector_tv_channel_name = R.id.item_selector_tv_channel_name;
        public static final int item_selector_iv_blocked_channel_fg = R.id.item_selector_iv_blocked_channel_fg;
        public static final int item_channel_iv_favorite = R.id.item_channel_iv_favorite;
        public static final int item_selector_channel_iv_paid = R.id.item_selector_channel_iv_paid;
    }

    /**
     * ItemIds repeats four of these category ids, so changing one R id changes both groups.
     */
    public static final class Id {
        public static final int item_category_bg_focused = R.id.item_category_bg_focused;
        public static final int item_category_bg_expanded = R.id.item_category_bg_expanded;
        public static final int item_category_tv_category_name = R.id.item_category_tv_category_name;
        public static final int item_category_iv_category_image = R.id.item_category_iv_category_image;
        public static final int item_category_pb_category = R.id.item_category_pb_category;
    }

    /**
     * A mixed group of menu item, web view, programme info and viewport header ids, plus four
     * category ids shared with Id.
     */
    public static final class ItemIds {
        public static final int web_view = R.id.web_view;
        public static final int go_to_back = R.id.go_to_back;
        public static final int iv_icon_menu_item = R.id.iv_icon_menu_item;
        public static final int tv_title_menu_item = R.id.tv_title_menu_item;
        public static final int bg_focused_menu_item = R.id.bg_focused_menu_item;
        public static final int bg_selected_menu_item = R.id.bg_selected_menu_item;
        public static final int iv_right_arrow = R.id.iv_right_arrow;
        public static final int program_info_title = R.id.program_info_title;
        public static final int program_info_time = R.id.program_info_time;
        public static final int program_info_date = R.id.program_info_date;
        public static final int item_category_bg_focused = R.id.item_category_bg_focused;
        public static final int item_category_bg_expanded = R.id.item_category_bg_expanded;
        public static final int item_category_tv_category_name = R.id.item_category_tv_category_name;
        public static final int item_category_iv_category_image = R.id.item_category_iv_category_image;
        public static final int mediatekaViewPortHeader = R.id.mediatekaViewPortHeader;
    }

    /** Each array holds its attributes in the index order the views read them by. */
    public static final class Styleable {
        /**
         * The array is shared with R, not copied, so writing into it also changes R.styleable.
         */
        public static final int[] HeaderView = R.styleable.HeaderView;
        public static final int[] HeaderDrawerView = R.styleable.HeaderDrawerView;
        public static final int[] CirclePagerIndicator = R.styleable.CirclePagerIndicator;
        public static final int[] MediatekaViewPort = R.styleable.MediatekaViewPort;
    }

    /**
     * This class differs from Styleable only by case, so code must name the exact one that holds
     * the array it needs.
     */
    public static final class styleable {
        public static final int[] ExpandableTextView = R.styleable.ExpandableTextView;
    }
}
