/*
 * Builds the label and action pairs for the More screen's account, help and app sections, reading
 * the localized labels from the context. The account and app lists add extra entries only when
 * app.util.isLoggedIn is true, and list order is display order.
 */
package com.fenlatro.torribex.ui.main.more

import android.content.Context
import com.fenlatro.torribex.R
import menu.MoreEnums
import app.util.isLoggedIn

fun getMyAccountItems(context: Context): List<Pair<String, MoreEnums>> = mutableListOf<Pair<String, MoreEnums>>().apply {
    add(context.getString(R.string.manage_profile) to MoreEnums.EDITPROFILE)
    add(context.getString(R.string.order_history) to MoreEnums.ORDERHISTORY)
    add(context.getString(R.string.set_location) to MoreEnums.SETLOCATION)

    // The flag is read on each call, so a logged-out user gets three account items and a logged-in
    // user gets five, with logs and invite at the end.
    val isLoggedIn = app.util.isLoggedIn
    if (isLoggedIn) {
        add(context.getString(R.string.app_logs) to MoreEnums.LOGACTIVITY)
        add(context.getString(R.string.invite_a_friend) to MoreEnums.INVITEAFRIEND)
    }
}

fun getHelpItems(context: Context): List<Pair<String, MoreEnums>> = listOf(
    context.getString(R.string.tutorials) to MoreEnums.APPTUTORIALS,
    context.getString(R.string.faqs) to MoreEnums.FAQS,
    context.getString(R.string.contact_us) to MoreEnums.CONTACTUS
)

fun getAppItems(context: Context): List<Pair<String, MoreEnums>> = mutableListOf<Pair<String, MoreEnums>>().apply {
    add(context.getString(R.string.language_cell_text) to MoreEnums.APPLANGUAGE)

    val isLoggedIn = app.util.isLoggedIn
    // Permission sits between language and settings only when logged in, so a logged-out list is
    // just language and then settings.
    if (isLoggedIn) {
        add(context.getString(R.string.permisson) to MoreEnums.PERMISSION)
    }
    add(context.getString(R.string.settings) to MoreEnums.APPSETTINGS)
}
