/*
 * Drives the notes screens from start to finish under Robolectric. Each test puts notes straight
 * into the database helper or enters them through the editor. It moves between screens with
 * launch, go and back. It then checks both the stored rows and what the list, editor and details
 * screens show. Feedback is read back from snackbar text, toolbar titles and the intents that
 * clicks fire. The helper shares its store with the activities, so rows written on either side are
 * seen by the other once the list is shown again.
 */
package com.galtenor.noteescriber

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.support.design.R.id.snackbar_text
import android.widget.EditText
import android.widget.TextView
import com.galtenor.noteescriber.DatabaseHelper.NoteDBHelper
import com.galtenor.noteescriber.Sharedpreferencehelper.Preferencehelper
import com.galtenor.noteescriber.literals.DBTables.Note_Constants
import com.galtenor.noteescriber.models.Notes
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowCloseGuard

@RunWith(RobolectricTestRunner::class)
class NotesTest {
    /**
     * Built on the same application the activities run in, so notes added here appear on the next
     * list refresh, and notes saved through the editor can be read back here.
     */
    private val db = NoteDBHelper(RuntimeEnvironment.getApplication())

    /**
     * Adds two notes in a fixed order. The tests then expect the first at card 0 with id 1 and the
     * second at card 1 with id 2. So the 0 passed as id is not kept as the row id, and the list
     * keeps insertion order.
     */
    private fun seed() {
        db.addNotestoDB(Notes(0, "Milk", "Buy two", "01/12/2026 09:00:00 AM"))
        db.addNotestoDB(Notes(0, "Call", "Ring Ann", "02/12/2026 10:00:00 AM"))
    }

    /**
     * Returns the snackbar message. click idles the main looper, so the save has run and the
     * snackbar exists before its text is read.
     */
    private fun save(editor: Activity, title: String, description: String): String {
        editor.findViewById<EditText>(R.id.editText_title).setText(title)
        editor.findViewById<EditText>(R.id.editText_description).setText(description)
        click(editor, R.id.imgbtn_save)
        return editor.findViewById<TextView>(snackbar_text).text.toString()
    }

    private fun titles() = db.getAllNotes().map { it.title }

    @Test
    fun addStoresEachNoteAndTheListShowsThemOnReturn() {
        // The editor is reached through the add button. go pauses and stops the list meanwhile,
        // and back later restarts it so it shows the new notes.
        val main = launch()
        val editor = go(main, R.id.fab).get()
        assertEquals("Add note", text(editor, R.id.txt_toolbar_title))
        assertEquals("Note added successfully", save(editor, "Milk", "Buy two"))
        // After an add the editor clears both fields, so a second note can be typed into the same
        // editor.
        assertEquals("", text(editor, R.id.editText_title) + text(editor, R.id.editText_description))
        save(editor, "Call", "Ring Ann")
        click(editor, R.id.imgbtn_back)
        assertTrue(editor.isFinishing)
        // The app stamps the save time itself, so the test reads it back from the first row
        // instead of fixing it. The regex checks only its shape: two digits, two digits, four
        // digits, a time, then one more word.
        val date = db.getAllNotes()[0].date
        assertTrue(date, date.matches(Regex("""\d\d/\d\d/\d{4} \d\d:\d\d:\d\d \S+""")))
        // The first card must carry the stored date exactly. For the second card only the title
        // and description are checked.
        assertTrue(screen(back(main).get()).startsWith("Milk | Buy two | $date\nCall | Ring Ann | "))
        // Any close-guard error whose message mentions a cursor fails the test, so the queries
        // behind saving and listing must close their cursors.
        assertEquals(listOf<String>(), ShadowCloseGuard.getErrors().map { "${it.message}" }.filter { "Cursor" in it })
    }

    @Test
    fun emptyFieldsAreRefusedAndStoreNothing() {
        val editor = go(launch(), R.id.fab).get()
        // Each save leaves one field empty. The refusal names the missing field in the snackbar,
        // and the table stays empty afterwards.
        assertEquals("Enter the title", save(editor, "", "Buy two"))
        assertEquals("Enter Description", save(editor, "Milk", ""))
        assertEquals(emptyList<String>(), titles())
    }

    @Test
    fun eachPartOfACardOpensItsNoteInTheStoredTextColour() {
        seed()
        val main = launch()
        // The text colour is written after the list is already up, so the details screen must read
        // it from preferences when it opens.
        Preferencehelper(main.get()).putInt(Note_Constants().note_TextColour, Color.BLUE)
        // The card itself and each of its three text views must all open the same note's details.
        for (id in listOf(R.id.card, R.id.textView_heading, R.id.textView_description, R.id.textView_date)) {
            val details = go(main, id, card = 1).get()
            assertEquals("Call Ring Ann", text(details, R.id.txt_title) + " " + text(details, R.id.txt_description))
            assertEquals(Color.BLUE, details.findViewById<TextView>(R.id.txt_title).currentTextColor)
            assertEquals(Color.BLUE, details.findViewById<TextView>(R.id.txt_description).currentTextColor)
            // Restarts and resumes the list, which go paused and stopped, before the next part is
            // clicked.
            back(main)
        }
    }

    @Test
    fun editUpdatesTheSameNoteAndTheListShowsIt() {
        seed()
        val main = launch()
        val details = go(main, R.id.card, card = 0)
        // Edit is opened from details, and details finishes as the editor starts, so finishing the
        // editor leads back to the list.
        val editor = go(details, R.id.imgbtn_edit).get()
        assertTrue(details.get().isFinishing)
        assertEquals("Edit note", text(editor, R.id.txt_toolbar_title))
        assertEquals("Milk Buy two", text(editor, R.id.editText_title) + " " + text(editor, R.id.editText_description))
        // Unlike an add, saving an edit closes the editor at once. It also keeps the note's id:
        // the rows stay ids 1 and 2, and only the first description changes.
        assertEquals("Note updated successfully", save(editor, "Milk", "Buy three"))
        assertTrue(editor.isFinishing)
        assertEquals(listOf(1 to "Buy three", 2 to "Ring Ann"), db.getAllNotes().map { it.note_id to it.description })
        assertTrue(screen(back(main).get()).startsWith("Milk | Buy three | "))
    }

    @Test
    fun deleteRemovesOnlyThatNote() {
        seed()
        val main = launch()
        val details = go(main, R.id.card, card = 0).get()
        // Deleting from details finishes that screen and removes only its note. Deleting the
        // remaining note then leaves the list showing its empty text.
        click(details, R.id.fab_delete)
        assertTrue(details.isFinishing)
        assertEquals("Call | Ring Ann | 02/12/2026 10:00:00 AM", screen(back(main).get()))
        click(go(main, R.id.card, card = 0).get(), R.id.fab_delete)
        assertEquals("No notes found", screen(back(main).get()))
    }

    @Test
    fun shareOffersTheNoteAsPlainText() {
        seed()
        val details = go(launch(), R.id.card, card = 1).get()
        click(details, R.id.imgbtn_share)
        // The share button starts a chooser that wraps a plain-text send intent.
        val chooser = shadowOf(details).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        assertEquals("Share note via", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE))
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals("text/plain", send.type)
        val body = send.getStringExtra(Intent.EXTRA_TEXT)!!
        // The body is checked only for containing the note's title, description and date and the
        // app's store page, not for its exact layout.
        for (part in listOf("Call", "Ring Ann", "02/12/2026 10:00:00 AM", "https://play.google.com/store/apps/details?id=com.galtenor.noteescriber")) {
            assertTrue(body, body.contains(part))
        }
    }
}
