/*
 * Declares a two-callback contract; implementers must supply both no-argument, no-result handlers.
 */
package com.galtenor.noteescriber.services

interface Dialogclicklistener {
    fun onClickyes()
    fun onClickno()
}
