/*
 * Lets the user change app-wide settings: turning push notifications on or off, picking the note
 * background and text colours, clearing all notes, and opening the app's store page. Each setting
 * is read from and written straight to Preferencehelper under keys from Note_Constants. Other
 * screens, such as the note details, pick up the colours the next time they read them. The
 * activity registers itself as the click, checked-change and dialog listener. The clear-all dialog
 * therefore calls back into onClickyes, which empties the database through NoteDBHelper.
 */
package com.galtenor.noteescriber.activities

import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.view.View
import android.widget.CompoundButton

import com.galtenor.noteescriber.DatabaseHelper.NoteDBHelper
import com.galtenor.noteescriber.R
import com.galtenor.noteescriber.Sharedpreferencehelper.Preferencehelper
import com.galtenor.noteescriber.dialogs.Dialoghelper
import com.galtenor.noteescriber.literals.DBTables.Note_Constants
import com.galtenor.noteescriber.services.Dialogclicklistener

import kotlinx.android.synthetic.main.activity_settings.*

import top.defaults.colorpicker.ColorPickerPopup

class SettingsActivity : AppCompatActivity(), View.OnClickListener,
    CompoundButton.OnCheckedChangeListener,
    Dialogclicklistener {

    /**
     * set click listeners, restore the notification checkbox and show the saved note and text colours
     */

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_settings)

        imgbtn_back.setOnClickListener(this)

        txt_clear_allnotes.setOnClickListener(this)
        txt_clear_allnotes_head.setOnClickListener(this)

        img_round_txtcolor.setOnClickListener(this)
        img_round_note.setOnClickListener(this)

        txt_changenote.setOnClickListener(this)
        txt_notecolortitle.setOnClickListener(this)
        txt_textcolor.setOnClickListener(this)
        txt_changetextcolor.setOnClickListener(this)

        cb_enable_notification.setOnCheckedChangeListener(this)

        txt_rate_head.setOnClickListener(this)
        txt_ratethisapp.setOnClickListener(this)

        // Notifications count as enabled when no value has been saved yet.
        if (Preferencehelper(this).getBoolean(Note_Constants().Enablepush, true)) {
            cb_enable_notification.setChecked(true)
        } else {
            cb_enable_notification.setChecked(false)
        }


        // The swatches show the saved colours. The note colour falls back to #ffe793 and the text
        // colour to #000000 when nothing is saved.
        val note_colour = Preferencehelper(this).getInt(
            Note_Constants().note_Colour,
            Color.parseColor("#ffe793")
        )
        img_round_note.setColorFilter(note_colour)

        val txt_colour = Preferencehelper(this).getInt(
            Note_Constants().note_TextColour,
            Color.parseColor("#000000")
        )
        img_round_txtcolor.setColorFilter(txt_colour)

    }

    /**
     * Writes the new checkbox state under Enablepush at once; there is no separate save step.
     */
    override fun onCheckedChanged(compoundButton: CompoundButton?, isChecked: Boolean) {
        if (isChecked) {
            Preferencehelper(this).putBoolean(Note_Constants().Enablepush, true)
        } else {
            Preferencehelper(this).putBoolean(Note_Constants().Enablepush, false)
        }
    }

    override fun onClick(v: View) {
        when (v.getId()) {

            R.id.imgbtn_back -> onBackPressed()

            // Each colour has three views that open the same picker, so tapping the swatch or
            // either of its labels does the same thing.
            R.id.img_round_note, R.id.txt_changenote, R.id.txt_notecolortitle ->
                showNoteColourPicker()

            R.id.img_round_txtcolor, R.id.txt_textcolor, R.id.txt_changetextcolor ->
                showTextColourPicker()

            // The activity is passed both as the context and as the Dialogclicklistener, so the
            // user's answer comes back in onClickyes or onClickno.
            R.id.txt_clear_allnotes, R.id.txt_clear_allnotes_head -> Dialoghelper()
                .showAlertBeforeDelete(this, this)

            R.id.txt_ratethisapp, R.id.txt_rate_head -> {
                // An implicit ACTION_VIEW on the store URL opens it in whichever app handles the
                // link.
                val browserIntent = Intent()
                browserIntent.setAction(Intent.ACTION_VIEW)
                browserIntent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.galtenor.noteescriber"))
                startActivity(browserIntent)
            }
        }
    }

    /*
    Show color picker for note text color
     */
    private fun showTextColourPicker() {

        // The #000000 fallback only seeds the picker. It is stored only if the user confirms it.
        val txt_colour = Preferencehelper(this).getInt(
            Note_Constants().note_TextColour,
            Color.parseColor("#000000")
        )

        // Alpha is enabled, so the stored colour int can carry transparency. The popup is shown
        // from the text-colour swatch view.
        ColorPickerPopup.Builder(this)
            .initialColor(txt_colour)
            .enableAlpha(true)
            .okTitle("Choose")
            .cancelTitle("Cancel")
            .showIndicator(true)
            .showValue(true)
            .build()

            .show(img_round_txtcolor,object : ColorPickerPopup.ColorPickerObserver{
                // Colour changes made while dragging are ignored. Only the colour delivered to
                // onColorPicked is applied.
                override fun onColor(color: Int, fromUser: Boolean) {

                }

                // Tints the swatch and saves the colour under note_TextColour, the key
                // NoteDetailsActivity reads when colouring a note's title and description.
                override fun onColorPicked(color: Int) {

                    img_round_txtcolor.setColorFilter(color)
                    Preferencehelper(this@SettingsActivity).putInt(
                        Note_Constants().note_TextColour,
                        color)

                }
            })

    }

    /**
     * Show color picker for notes background color
     */
    private fun showNoteColourPicker() {

        // Seeds the picker with the saved background colour, using the same #ffe793 fallback as
        // onCreate.
        val note_colour = Preferencehelper(this).getInt(
            Note_Constants().note_Colour,
            Color.parseColor("#ffe793")
        )

        ColorPickerPopup.Builder(this)
            .initialColor(note_colour)
            .enableAlpha(true)
            .okTitle("Choose")
            .cancelTitle("Cancel")
            .showIndicator(true)
            .showValue(true)
            .build()

            .show(img_round_note,object : ColorPickerPopup.ColorPickerObserver{
                // Tints the background swatch and saves the colour under note_Colour. Nothing is
                // written until this callback runs.
                override fun onColorPicked(color: Int) {

                    img_round_note.setColorFilter(color)
                    Preferencehelper(this@SettingsActivity).putInt(
                        Note_Constants().note_Colour,
                        color)

                }

                override fun onColor(color: Int, fromUser: Boolean) {

                }
            })

    }

    /**
     * Runs once the user confirms the clear-all dialog, and deletes every note through
     * NoteDBHelper without asking again.
     */
    override fun onClickyes() {
        NoteDBHelper(this).deleteAllnotes()
    }

    /**
     * Declining the dialog changes nothing.
     */
    override fun onClickno() {

    }

}
