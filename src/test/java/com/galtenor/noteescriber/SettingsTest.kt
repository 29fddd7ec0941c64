/*
 * Tests the settings screen through real clicks: the push checkbox, the note and text colour
 * pickers, clearing all notes and the rate link. Every test starts with the list launched and
 * settings opened over it, so the list is stopped underneath. leaveSettings closes settings and
 * brings the list back so its refreshed cards can be read. The pickers are driven by finding the
 * stub dialog's hex label and sliders in its view tree. Results are checked in preferences, in the
 * swatch tints, and on the list and details screens.
 */
package com.galtenor.noteescriber

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import com.galtenor.noteescriber.DatabaseHelper.NoteDBHelper
import com.galtenor.noteescriber.Sharedpreferencehelper.Preferencehelper
import com.galtenor.noteescriber.literals.DBTables.Note_Constants
import com.galtenor.noteescriber.models.Notes
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    private val db = NoteDBHelper(RuntimeEnvironment.getApplication())
    private val prefs = Preferencehelper(RuntimeEnvironment.getApplication())
    /**
     * JUnit builds a fresh instance for each test, and these initialisers run in order, so the
     * list is launched before settings is opened from it.
     */
    private val main = launch()
    private val settings = go(main, R.id.imgbtn_settings)

    /**
     * Flattens the view tree depth first, with each parent before its children, so the dialog's
     * sliders come in the order they were added.
     */
    private fun views(v: View): List<View> =
        listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { views(v.getChildAt(it)) } else emptyList()

    /** Opens the picker from [id], moves its red, green and blue sliders and presses [button]; gives the colour it opened on. */
    private fun pick(id: Int, red: Int, green: Int, blue: Int, button: Int = DialogInterface.BUTTON_POSITIVE): String {
        click(settings.get(), id)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        val all = views(dialog.window!!.decorView)
        // The first text starting with # is the picker's hex label, which shows the colour the
        // picker opened on. first() throws and fails the test if the app leaves that label hidden.
        val opened = all.filterIsInstance<TextView>().first { it.text.startsWith("#") }.text.toString()
        // The last three sliders are red, green and blue whether or not an alpha slider comes
        // before them, so alpha keeps its opened value.
        all.filterIsInstance<SeekBar>().takeLast(3).zip(listOf(red, green, blue)).forEach { (s, v) -> s.progress = v }
        // The positive button reports the slider colour to the app. The negative button has no
        // listener, so nothing is reported.
        dialog.getButton(button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        return opened
    }

    private fun tint(id: Int) = settings.get().findViewById<ImageView>(id).colorFilter

    private fun leaveSettings(): Activity {
        click(settings.get(), R.id.imgbtn_back)
        assertTrue(settings.get().isFinishing)
        return back(main).get()
    }

    @Test
    fun pushCheckboxShowsAndStoresTheChoice() {
        val box = settings.get().findViewById<CheckBox>(R.id.cb_enable_notification)
        assertTrue(box.isChecked)
        box.performClick()
        assertFalse(prefs.getBoolean(Note_Constants().Enablepush, true))
        leaveSettings()
        assertFalse(go(main, R.id.imgbtn_settings).get().findViewById<CheckBox>(R.id.cb_enable_notification).isChecked)
    }

    @Test
    fun noteColourIsPickedFromTheSwatchOrEitherLabelAndTintsTheCards() {
        for (id in listOf(R.id.img_round_note, R.id.txt_notecolortitle)) {
            // Setting the sliders to the shown channels ff, e7 and 93 picks the same colour again,
            // so the stored colour is unchanged and each opener can be checked against it.
            assertEquals("#FFFFE793", pick(id, 0xff, 0xe7, 0x93))
        }
        // The third opener still opens on the unchanged colour. It then picks 0x11, 0x22, 0x33
        // with alpha left at FF, which equals the Color.rgb value below.
        assertEquals("#FFFFE793", pick(R.id.txt_changenote, 0x11, 0x22, 0x33))
        val colour = Color.rgb(0x11, 0x22, 0x33)
        // The swatch is tinted with the picked colour in SRC_ATOP mode, and the same value is
        // stored as the note colour.
        assertEquals(PorterDuffColorFilter(colour, PorterDuff.Mode.SRC_ATOP), tint(R.id.img_round_note))
        assertEquals(colour, prefs.getInt(Note_Constants().note_Colour, 0))
        db.addNotestoDB(Notes(0, "Milk", "Buy two", "01/12/2026 09:00:00 AM"))
        // The note is added while settings is open. screen idles and reads the refreshed list, so
        // the card exists before its background is checked.
        screen(leaveSettings())
        val card = main.get().findViewById<android.support.v7.widget.CardView>(R.id.card)
        assertEquals(colour, card.cardBackgroundColor.defaultColor)
    }

    @Test
    fun textColourIsPickedFromTheSwatchOrEitherLabelAndColoursListAndDetails() {
        for (id in listOf(R.id.img_round_txtcolor, R.id.txt_textcolor)) {
            // Black picked over black leaves the stored text colour unchanged for the next opener.
            assertEquals("#FF000000", pick(id, 0, 0, 0))
        }
        assertEquals("#FF000000", pick(R.id.txt_changetextcolor, 0x80, 0x10, 0x20))
        val colour = Color.rgb(0x80, 0x10, 0x20)
        assertEquals(PorterDuffColorFilter(colour, PorterDuff.Mode.SRC_ATOP), tint(R.id.img_round_txtcolor))
        db.addNotestoDB(Notes(0, "Milk", "Buy two", "01/12/2026 09:00:00 AM"))
        screen(leaveSettings())
        // Both text views on the list card and the details description take the picked text
        // colour.
        for (id in listOf(R.id.textView_heading, R.id.textView_description)) {
            assertEquals(colour, main.get().findViewById<TextView>(id).currentTextColor)
        }
        val details = go(main, R.id.card, card = 0).get()
        assertEquals(colour, details.findViewById<TextView>(R.id.txt_description).currentTextColor)
    }

    /**
     * The clear dialog is the support-library AlertDialog, unlike the picker's platform one, so a
     * cast to the other type would throw.
     */
    private fun clearAll(id: Int, button: Int) {
        click(settings.get(), id)
        (ShadowDialog.getLatestDialog() as android.support.v7.app.AlertDialog).getButton(button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun clearAllDeletesEveryNoteOnYes() {
        db.addNotestoDB(Notes(0, "Milk", "Buy two", "01/12/2026 09:00:00 AM"))
        db.addNotestoDB(Notes(0, "Call", "Ring Ann", "02/12/2026 10:00:00 AM"))
        // The negative button keeps both notes. The positive button, pressed from the other label,
        // deletes every row.
        clearAll(R.id.txt_clear_allnotes_head, DialogInterface.BUTTON_NEGATIVE)
        assertEquals(2, db.getAllNotes().size)
        clearAll(R.id.txt_clear_allnotes, DialogInterface.BUTTON_POSITIVE)
        assertEquals("No notes found", screen(leaveSettings()))
    }

    @Test
    fun cancelledPickerStoresNoColour() {
        // Both pickers are cancelled after their sliders move. Preferences keep the first-start
        // defaults and the text swatch keeps its black tint, so a colour is stored only on the
        // positive button.
        pick(R.id.img_round_note, 1, 2, 3, DialogInterface.BUTTON_NEGATIVE)
        pick(R.id.img_round_txtcolor, 1, 2, 3, DialogInterface.BUTTON_NEGATIVE)
        assertEquals(Color.parseColor("#ffe793"), prefs.getInt(Note_Constants().note_Colour, 0))
        assertEquals(Color.BLACK, prefs.getInt(Note_Constants().note_TextColour, 0))
        assertEquals(PorterDuffColorFilter(Color.BLACK, PorterDuff.Mode.SRC_ATOP), tint(R.id.img_round_txtcolor))
    }

    @Test
    fun rateOpensTheStorePageFromEitherLabel() {
        // The rate label and its heading must each fire a view intent for the app's store page.
        for (id in listOf(R.id.txt_ratethisapp, R.id.txt_rate_head)) {
            click(settings.get(), id)
            val view = shadowOf(settings.get()).nextStartedActivity
            assertEquals(Intent.ACTION_VIEW, view.action)
            assertEquals("https://play.google.com/store/apps/details?id=com.galtenor.noteescriber", view.dataString)
        }
    }
}
