package menu

/**
 * The entries of the More tab's menu; MoreFragment opens the screen that belongs to each.
 */
enum class MoreEnums {
    EDITPROFILE,
    ORDERHISTORY,
    SETLOCATION,
    LOGACTIVITY,
    INVITEAFRIEND,
    APPTUTORIALS,
    FAQS,
    CONTACTUS,
    APPLANGUAGE,
    PERMISSION,
    APPSETTINGS,
    MANAGESUBSCRIPTION,
    USAGEHISTORY
}
