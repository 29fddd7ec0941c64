/*
 * Shows one note received as a serialized Notes extra in the launching intent, colouring its title
 * and description with the saved text colour. The note read in onCreate is kept in notes. The
 * single onClick handler reuses it to delete the note from the database by id, to pass it on to
 * EnternoteActivity for editing, or to build a plain-text share message.
 */
package com.galtenor.noteescriber.activities

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.view.View

import com.galtenor.noteescriber.DatabaseHelper.NoteDBHelper
import com.galtenor.noteescriber.R
import com.galtenor.noteescriber.Sharedpreferencehelper.Preferencehelper
import com.galtenor.noteescriber.literals.DBTables.Note_Constants
import com.galtenor.noteescriber.models.Notes

import kotlinx.android.synthetic.main.activity_note_details.*

class NoteDetailsActivity : AppCompatActivity(), View.OnClickListener {


    // Stays null when the intent has no note extra. Every onClick branch except back reads it
    // through !!.
    var notes : Notes?=null

    /*
    setOnclick listeners,  set text color and fetch object and set it
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_note_details)

        val intent = this.getIntent()
        if (intent != null && intent.getSerializableExtra(Note_Constants().note_selected) != null) {
            notes = intent.getSerializableExtra(Note_Constants().note_selected) as Notes
            if (notes != null) {
                // Reads the same preference key that SettingsActivity writes for the text colour.
                // When nothing is saved, #000000 is used.
                val txtcolour=Preferencehelper(this).getInt(
                Note_Constants().note_TextColour,
                Color.parseColor("#000000"))

                txt_title.setTextColor(txtcolour)
                txt_description.setTextColor(txtcolour)

                txt_title.setText(notes!!.title)
                txt_description.setText(notes!!.description)
            }
        }

        imgbtn_back.setOnClickListener(this)
        imgbtn_edit.setOnClickListener(this)
        fab_delete.setOnClickListener(this)
        imgbtn_share.setOnClickListener(this)
    }

override fun onClick(v: View) {
    when (v.getId()) {
        R.id.fab_delete -> {
            val db = NoteDBHelper(this)
            // deletebyID takes the id as a string, so the note's id is converted first.
            // onBackPressed then leaves this screen.
            db.deletebyID(notes!!.note_id.toString())
            onBackPressed()
        }
        R.id.imgbtn_back -> onBackPressed()
        R.id.imgbtn_edit -> {
            startActivity(
                Intent(this, EnternoteActivity::class.java)
                    .putExtra(Note_Constants().note_selected, notes)
            )
            // finish removes this screen from the back stack, so going back from the editor does
            // not return here.
            finish()
        }
        R.id.imgbtn_share -> {
            // The share text puts the title, description and creation date on separate lines, then
            // adds a link to the app's store page.
            val stringBuilder = StringBuilder()
            stringBuilder.append("Title: " + notes!!.title)
            stringBuilder.append("\n Description : " + notes!!.description)
            stringBuilder.append("\n Note created on : " + notes!!.date)
            stringBuilder.append(
                "\n Download Note Galtenor application   : https://play.google.com/store/apps/details?id=com.galtenor.noteescriber"
            )

            val share = Intent()
            share.setAction(Intent.ACTION_SEND)
            share.putExtra(Intent.EXTRA_TEXT, stringBuilder.toString())
            share.setType("text/plain")

            // ACTION_SEND with type text/plain, wrapped in a chooser, lets the user pick which app
            // receives the text.
            startActivity(Intent.createChooser(share, "Share note via"))
        }
    }
}
}
