/*
 * Plain note record, Serializable so it can travel as an Intent extra.
 */
package com.galtenor.noteescriber.models

import java.io.Serializable

class Notes(val note_id: Int, val title: String, val description: String, val date: String) : Serializable {
}
