package com.google.firebase.crashlytics.internal.common

/** Data class for Firebase Installation Id and Firebase Installation Authentication Token. */
internal data class FirebaseInstallationId(val fid: String?, val authToken: String?)
