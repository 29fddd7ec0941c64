/*
 * Main list screen. On the first launch it stores default note colours, then loads every note from
 * the database into a RecyclerView, or shows a not-found text when there are none. onRestart
 * repeats the loading, so edits made in EnternoteActivity appear when the user returns.
 */
package com.galtenor.noteescriber.activities

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.LinearLayoutManager
import android.util.Log
import android.view.View

import com.galtenor.noteescriber.DatabaseHelper.NoteDBHelper
import com.galtenor.noteescriber.R
import com.galtenor.noteescriber.Sharedpreferencehelper.Preferencehelper
import com.galtenor.noteescriber.adapter.NoteRecyclerAdapter
import com.galtenor.noteescriber.literals.DBTables

import kotlinx.android.synthetic.main.activity_main.*

class MainActivity : AppCompatActivity(), View.OnClickListener {
    override fun onClick(v: View) {
        if (v.id==R.id.fab)
        {
            // No extra is passed, so EnternoteActivity opens in add mode.
            startActivity(Intent(this,EnternoteActivity::class.java))
        }
        if (v.id==R.id.imgbtn_settings)
        {
            startActivity(Intent(this,SettingsActivity::class.java))
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        setSupportActionBar(toolbar)
        fab.setOnClickListener (this)
        imgbtn_settings.setOnClickListener (this)
        // The stored flag is 0 only before it has ever been written, so the default colours are
        // set once and later launches do not overwrite them.
        if (Preferencehelper(this).getInt(DBTables.Note_Constants().firsttime,0)==0)
        {
            Preferencehelper(this).putInt(DBTables.Note_Constants().note_Colour,Color.parseColor("#ffe793"))
            Preferencehelper(this).putInt(DBTables.Note_Constants().note_TextColour,Color.parseColor("#000000"))
            Preferencehelper(this).putInt(DBTables.Note_Constants().firsttime,1)
        }
        // The whole table is read on the main thread each time this screen is created.
        var listNotes=NoteDBHelper(this).getAllNotes()
        Log.e("TAG",listNotes.size.toString())
        if (listNotes.size > 0)
        {
            rec_allnotes.visibility=View.VISIBLE
            txt_notfound.visibility=View.GONE
            // A new adapter is made over the freshly read list instead of updating the old one.
            var adapter=NoteRecyclerAdapter(this,listNotes)
            rec_allnotes.layoutManager=LinearLayoutManager(this)
            rec_allnotes.adapter=adapter

        }
        else
        {
            rec_allnotes.visibility=View.GONE
            txt_notfound.visibility=View.VISIBLE
        }

    }

    // Runs when the activity comes back from the stopped state, for example after
    // EnternoteActivity finishes; onCreate does not run then, so the list is rebuilt here.
    override fun onRestart() {
        super.onRestart()
        var listNotes=NoteDBHelper(this).getAllNotes()
        Log.e("TAG",listNotes.size.toString())
        if (listNotes.size > 0)
        {
            rec_allnotes.visibility=View.VISIBLE
            txt_notfound.visibility=View.GONE
            var adapter=NoteRecyclerAdapter(this,listNotes)
            rec_allnotes.layoutManager=LinearLayoutManager(this)
            rec_allnotes.adapter=adapter

        }
        else
        {
            // If every note has been deleted, the list is hidden and the not-found text is shown
            // again.
            rec_allnotes.visibility=View.GONE
            txt_notfound.visibility=View.VISIBLE
        }
    }
}
