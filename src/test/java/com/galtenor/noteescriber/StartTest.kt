/*
 * Tests first start: with no notes the list shows its empty text, and starting stores a default
 * note colour and a black text colour. A note is then written straight to the database. A second
 * launch must list it with its date unchanged and draw its card in those defaults.
 */
package com.galtenor.noteescriber

import android.graphics.Color
import android.support.v7.widget.CardView
import android.widget.TextView
import com.galtenor.noteescriber.DatabaseHelper.NoteDBHelper
import com.galtenor.noteescriber.Sharedpreferencehelper.Preferencehelper
import com.galtenor.noteescriber.literals.DBTables.Note_Constants
import com.galtenor.noteescriber.models.Notes
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StartTest {
    @Test
    fun firstStartStoresDefaultColoursAndListsSavedNotes() {
        val empty = launch().get()
        assertEquals("No notes found", screen(empty))
        // These helpers are built on the activity, so they read and write the same stores the app
        // uses.
        val prefs = Preferencehelper(empty)
        assertEquals(Color.parseColor("#ffe793"), prefs.getInt(Note_Constants().note_Colour, 0))
        assertEquals(Color.BLACK, prefs.getInt(Note_Constants().note_TextColour, 0))

        NoteDBHelper(empty).addNotestoDB(Notes(0, "Milk", "Buy two", "16/12/2026 09:00:00 AM"))
        // A second launch is needed because the first list was built while the table was empty.
        val main = launch().get()
        assertEquals("Milk | Buy two | 16/12/2026 09:00:00 AM", screen(main))
        val card = main.findViewById<CardView>(R.id.card)
        assertEquals(Color.parseColor("#ffe793"), card.cardBackgroundColor.defaultColor)
        assertEquals(Color.BLACK, card.findViewById<TextView>(R.id.textView_heading).currentTextColor)
    }
}
