/*
 * Screen for adding a new note or editing an existing one. onCreate looks for a serialized Notes
 * extra and, if it finds one, stores it and fills the fields, which puts the screen in edit mode.
 * On save, saveNotetoDb checks the title and then the description, stamps the current time and
 * either updates the stored row or inserts a new one.
 */
package com.galtenor.noteescriber.activities

import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.view.View

import com.galtenor.noteescriber.DatabaseHelper.NoteDBHelper
import com.galtenor.noteescriber.R
import com.galtenor.noteescriber.dialogs.Dialoghelper
import com.galtenor.noteescriber.literals.DBTables
import com.galtenor.noteescriber.models.Notes

import java.text.SimpleDateFormat
import java.util.Date

import kotlinx.android.synthetic.main.activity_enternote.*

class EnternoteActivity : AppCompatActivity(),View.OnClickListener {

    // Set only when the screen opens with a note extra; saveNotetoDb uses it to choose between
    // update and insert.
    var notes:Notes?=null
    override fun onClick(v: View) {
        when(v.id)
        {
         R.id.imgbtn_back->
         {
             onBackPressed()
         }
            R.id.imgbtn_save->{
            saveNotetoDb()
            }
        }
    }

    fun saveNotetoDb() {
        // The title is checked first, so if both fields are empty only "Enter the title" is shown.
        // Only an exactly empty string fails the check, so text made of spaces passes.
        if (editText_title.text.toString()!="")
        {
            if (editText_description.text.toString()!="")
            {

                try
                {
                    if (notes!=null)
                    {
                        // The pattern gives day/month/year and a 12-hour time with an AM/PM
                        // marker, in the default locale, saved as text.
                        var date=SimpleDateFormat("dd/MM/yyyy hh:mm:ss a").format(Date())
                        // Keeps the original note_id so the update hits the same row.
                        var note=Notes(notes!!.note_id,editText_title.text.toString(),editText_description.text.toString(),date)
                        NoteDBHelper(this).updateNotes(note,notes!!.note_id.toString())
                        Dialoghelper().showSnackbar(cord1,"Note updated successfully")
                        // Edit mode closes the screen right after saving; MainActivity reloads its
                        // list in onRestart.
                        finish()
                    }
                    else
                    {
                        var date=SimpleDateFormat("dd/MM/yyyy hh:mm:ss a").format(Date())
                        // The 0 id is never written, because addNotestoDB leaves the id for SQLite
                        // to assign.
                        var note=Notes(0,editText_title.text.toString(),editText_description.text.toString(),date)
                        NoteDBHelper(this).addNotestoDB(note)
                        Dialoghelper().showSnackbar(cord1,"Note added successfully")

                    }

                    // Runs after either branch; in add mode, clearing the fields lets the user
                    // enter another note without leaving.
                    editText_title.setText("")
                    editText_description.setText("")
                }
                catch (e:Exception)
                {}

            }
            else
            {
                Dialoghelper().showSnackbar(cord1,"Enter Description")
            }

        }
        else
        {
            Dialoghelper().showSnackbar(cord1,"Enter the title")

        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_enternote)

        if (intent!=null) {
            if(intent.getSerializableExtra(DBTables.Note_Constants().note_selected)!=null)
            {
                // The extra is read twice; the second read is cast to Notes and switches the
                // screen to edit mode.
                notes=intent.getSerializableExtra(DBTables.Note_Constants().note_selected) as Notes
                if (notes!=null)
                {
                    txt_toolbar_title.setText(R.string.editnote)
                    editText_description.setText(notes!!.description)
                    editText_title.setText(notes!!.title)
                }
                else
                {
                    txt_toolbar_title.setText(R.string.addnote)

                }
            }

        }
        else
        {
            txt_toolbar_title.setText(R.string.addnote)
        }
        // Both listeners are set whatever the intent holds.
        imgbtn_back.setOnClickListener (this)
        imgbtn_save.setOnClickListener (this)
    }
}
