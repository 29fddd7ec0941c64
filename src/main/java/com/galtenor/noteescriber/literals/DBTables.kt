/*
 * Holds string keys as properties of nested classes, so a caller creates an instance to read one:
 * table and column names for notes, and preference and intent-extra keys.
 */
package com.galtenor.noteescriber.literals

class DBTables {
    class DB_Notes {
        val note_table: String = "Note_Table"
        val note_id: String = "note_id"

        val note_title = "note_title"
        val note_description = "note_description"
        val note_date = "note_date"

    }

    class Note_Constants {

        val note_selected = "Note_Selected"
        val note_TextColour = "Nottextcolour"
        val note_Colour = "Notecolour"
        val firsttime="firsttime"
        val Enablepush="Enablepush"
    }
}
