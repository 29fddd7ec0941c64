/*
 * Handles a Firebase token refresh only by calling the superclass.
 */
package com.galtenor.noteescriber.pushmessageservices

import com.google.firebase.iid.FirebaseInstanceIdService

class FirebaseIDService : FirebaseInstanceIdService() {
    override fun onTokenRefresh() {
        super.onTokenRefresh()

    }
}
