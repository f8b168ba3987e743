/*
 * Maps a card type string to four drawable resource ids, always in the same order: the payments
 * title icon, the dialog header icon, the content background and the 14dp background. The types
 * "week", "halfyear", "year" and "month" each have their own set. Any other string gets the
 * generic subsidy set, so every call returns exactly four entries, and callers can index positions
 * 0 to 3.
 */
package com.allalix.hfs

object V2WaitPayOrderIcons : Function1<String, Array<Int>> {
  override fun invoke(cardType: String): Array<Int> = when (cardType) {
    "week" -> arrayOf(
        R.drawable.icon_week_subsidy_payments_title,
        R.drawable.dialog_header_icon_week_subsidy,
        R.drawable.dialog_bg_subsidy_week_content,
        R.drawable.bg_week_14dp
    )
    "halfyear" -> arrayOf(
        R.drawable.icon_half_subsidy_payments_title,
        R.drawable.dialog_header_icon_half_subsidy,
        R.drawable.dialog_bg_subsidy_half_content,
        R.drawable.bg_half_14dp
    )
    "year" -> arrayOf(
        R.drawable.icon_year_subsidy_payments_title,
        R.drawable.dialog_header_icon_year_subsidy,
        R.drawable.dialog_bg_subsidy_year_content,
        R.drawable.bg_year_14dp
    )
    "month" -> arrayOf(
        R.drawable.icon_month_subsidy_payments_title,
        R.drawable.dialog_header_icon_month_subsidy,
        R.drawable.dialog_bg_subsidy_month_content,
        R.drawable.bg_month_14dp
    )
    else -> arrayOf(
        R.drawable.icon_subsidy_payments_title,
        R.drawable.dialog_subsidy_header_icon,
        R.drawable.dialog_bg_subsidy_content,
        R.drawable.bg_subsidy_14dp
    )
  }
}
