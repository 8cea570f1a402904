/*
 * Shared spacing, size, radius and text-size constants for Compose layouts, kept as top-level
 * values so every screen draws from one scale. Most are Dp values for margins, component sizes,
 * borders and radii. The text-size constants come in two kinds: the text_size_H series is declared
 * as Dp, while the last three values are sp.
 */
package com.fenrito.beautycentermanagement.presentation.theme

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

// ---- SPACE & SIZE ------------------------------------------------------------------------------

val margin_no = 0.dp
val margin_xxx_small: Dp = 1.dp
val margin_xx_small: Dp = 2.dp
/**
 * Negative values like this one only suit offsets or arrangement spacing; Compose padding
 * modifiers reject negative padding with an exception.
 */
val margin_x_small_negative: Dp = (-3).dp
val margin_x_small: Dp = 3.dp
val margin_small = 5.dp
val margin_minus = 7.dp
val margin_normal = 10.dp
val margin_normal_negative = (-15).dp
val margin_medium = 15.dp
val margin_plus = 17.dp
val margin_large = 20.dp
val margin_x_large = 25.dp
val margin_x_large_negative = (-25).dp
val margin_xx_large = 40.dp
val margin_xxx_large = 50.dp
val margin_xxxx_large = 60.dp
val margin_xxxxx_large = 70.dp
val margin_xxxxxx_large = 90.dp
val margin_bottom_button_float = 90.dp

val button_border: Dp = 2.dp
val button_width = 300.dp
val button_height = 50.dp
val button_float_margin = 16.dp

val inputfield_width = 300.dp
val inputfield_heigth = 60.dp

val background_height_radius = 10.dp
val background_height_small = 30.dp
val background_height_medium = 60.dp
val background_height_large = 110.dp
val background_height_x_large = 125.dp
val background_height_xx_large = 160.dp

/**
 * The heading sizes are Dp rather than TextUnit, so they must be converted, for example with
 * Density.toSp, before being used as a font size.
 */
val text_size_H0: Dp = 40.dp
val text_size_H1: Dp = 30.dp
val text_size_H2: Dp = 25.dp
val text_size_H3: Dp = 20.dp
val text_size_H4: Dp = 18.dp
val text_size_H5: Dp = 16.dp
val text_size_H6: Dp = 14.dp
val text_size_H7: Dp = 12.dp
val text_size_H8: Dp = 10.dp

val toolbar_height: Dp = 55.dp
val toolbar_font_size: Dp = 22.dp

val nav_header_horizontal_margin: Dp = 16.dp
val nav_header_vertical_margin: Dp = 16.dp
val nav_header_vertical_spacing: Dp = 8.dp
val nav_header_height: Dp = 176.dp

val icon_size_x_small: Dp = 12.dp
val icon_size_small: Dp = 15.dp
val icon_size_medium: Dp = 20.dp
val icon_size_large: Dp = 25.dp
val icon_size_x_large: Dp = 30.dp
val icon_size_xx_large: Dp = 38.dp

val img_profile_size: Dp = 60.dp
val img_profile_size_large: Dp = 80.dp
val img_profile_upload_size: Dp = 130.dp

val border_no_size: Dp = 0.dp
/**
 * Fractional widths map to under one pixel on low-density screens; at density 2.0, 0.25 dp is half
 * a pixel, and 0.5 dp is one pixel.
 */
val border_size_xx_small = 0.25.dp
val border_size_x_small = 0.5.dp
val border_size_small = 0.75.dp
val border_size = 1.dp
val border_size_medium = 2.dp
val border_size_large = 5.dp

val pinview_cursor_width = 2.dp
val pinview_item_height = 48.dp
val pinview_item_radius = 8.dp
/**
 * Zero spacing places adjacent pin items edge to edge.
 */
val pinview_item_spacing = 0.dp
val pinview_item_width = 48.dp
val pinview_line_width = 2.dp

/**
 * Each half hour takes 50 dp, so one hour spans 100 dp and a full 24-hour day column is 2400 dp
 * tall.
 */
val dayview_half_hour_height: Dp = 50.dp
val dayview_hour_label_width: Dp = 55.dp

val zxing_height = 280.dp
val zxing_width = 280.dp

val chips_radius = 8.dp
val chips_height = 25.dp

val line_height_small: Dp = 0.5.dp
val line_height: Dp = 1.dp
val line_height_medium: Dp = 2.dp

val color_size: Dp = 35.dp
val row_size: Dp = 60.dp
val row_large_size: Dp = 80.dp
val day_shop_open_height: Dp = 20.dp

val header_blue_height: Dp = 160.dp
val header_blue_height_large: Dp = 180.dp
val row_documenti_height: Dp = 105.dp
val card_radius = 50.dp
val floating_radius: Dp = 16.dp

val event_radius: Dp = 8.dp

val view_height: Dp = 28.dp

val elevation_no_size: Dp = 0.dp
val elevation_medium: Dp = 4.dp

val progress_size: Dp = 115.dp

val adview_height: Dp = 58.dp
val chart_height: Dp = 250.dp

val help_item_height: Dp = 60.dp

val width_no: Dp = 0.dp

val textinput_min_width: Dp = 85.dp

val height_alert_service: Dp = 20.dp

val gridview_item_height: Dp = 70.dp
val card_size: Dp = 150.dp
val place_card_size: Dp = 150.dp

val calculator_button_dimen: Dp = 85.dp

val bottomsheet_radius: Dp = 12.dp

val image_radius: Dp = 250.dp

val dp_1: Dp = 1.dp
val dp_8: Dp = 8.dp
val height_icon: Dp = 40.dp
val base_icon_size: Dp = 50.dp

/**
 * These are sp, so unlike the Dp-based text_size_H values they scale with the user's font-size
 * setting.
 */
val base_text_size = 14.sp
val medium_text_size = 16.sp
val top_bar_text_size = 18.sp
