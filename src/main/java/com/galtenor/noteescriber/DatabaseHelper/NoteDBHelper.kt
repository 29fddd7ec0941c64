/*
 * Keeps notes in one SQLite table: an auto-increment integer id plus title, date and description,
 * all stored as text. Callers create a helper and call one method per operation, and each method
 * opens the database through SQLiteOpenHelper. The write methods catch any exception and log it or
 * drop it, so they never throw to the caller. getAllNotes has no catch and returns a new list
 * built from the current rows.
 */
package com.galtenor.noteescriber.DatabaseHelper

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import android.util.Log

import com.galtenor.noteescriber.literals.DBTables.DB_Notes
import com.galtenor.noteescriber.models.Notes

/**
 * Database file "NoteGaltenorDB" at schema version 1; onCreate runs only when the file does not
 * exist yet.
 */
class NoteDBHelper(context: Context) : SQLiteOpenHelper(context, "NoteGaltenorDB", null, 1, null) {
    override fun onCreate(db: SQLiteDatabase) {
        // Because the id column is AUTOINCREMENT, SQLite chooses each row's id on insert, so the
        // id a caller puts in a Notes object is never stored by addNotestoDB.
        db.execSQL("CREATE TABLE ${DB_Notes().note_table}( ${DB_Notes().note_id} INTEGER PRIMARY KEY AUTOINCREMENT , ${DB_Notes().note_title} TEXT ," +
                "${DB_Notes().note_date} TEXT ," +
                "${DB_Notes().note_description} TEXT )")
    }

    /**
     * Deletes every row but keeps the table; with AUTOINCREMENT, SQLite does not reuse old ids
     * after this.
     */
    fun deleteAllnotes() {
        try {
            this.writableDatabase.execSQL("DELETE FROM ${DB_Notes().note_table}")
        }
        catch (e: Exception)
        {

            Log.e("TAG",e.toString())
        }
    }

    /**
     * Runs only if the version passed to the constructor is raised above 1, and then leaves the
     * existing table as it is.
     */
    override fun onUpgrade(db: SQLiteDatabase?, oldVersion: Int, newVersion: Int) {
    }

    fun addNotestoDB(notes: Notes) {
        try {
            var db=this.writableDatabase
            var contentValues=ContentValues()
            contentValues.put(DB_Notes().note_title,notes.title)
            contentValues.put(DB_Notes().note_description,notes.description)
            contentValues.put(DB_Notes().note_date,notes.date)
            // Only the three text columns are set. The row id returned by insert, or -1 on
            // failure, is not used.
            db.insert(DB_Notes().note_table,null,contentValues)
        }
        catch (e:Exception)
        {
            Log.e("TAG",e.toString())
        }
    }

    fun updateNotes(note: Notes, id: String) {
        try {
            val db=this.writableDatabase
            val contentValues=ContentValues()
            contentValues.put(DB_Notes().note_title,note.title)
            contentValues.put(DB_Notes().note_description,note.description)
            contentValues.put(DB_Notes().note_date,note.date)
            // The id string is bound to the ? placeholder, and all three text columns are
            // overwritten. If no row has that id, nothing changes.
            db.update(DB_Notes().note_table,contentValues,"${DB_Notes().note_id} =?", arrayOf(id))
        }
        catch (e:Exception)
        {
            Log.e("TAG",e.toString())

        }
    }

    fun getAllNotes(): MutableList<Notes> {
        var notes=mutableListOf<Notes>()
        var db=this.writableDatabase
        var query="SELECT * FROM ${DB_Notes().note_table}"
        // With no ORDER BY, rows come back in whatever order SQLite returns them. An empty table
        // gives an empty list.
        var cursor=db.rawQuery(query,null)
        if (cursor!=null)
        {
            while(cursor.moveToNext())
            {
                var id=cursor.getInt(cursor.getColumnIndex(DB_Notes().note_id))
                var title=cursor.getString(cursor.getColumnIndex(DB_Notes().note_title))
                var description=cursor.getString(cursor.getColumnIndex(DB_Notes().note_description))
                var date=cursor.getString(cursor.getColumnIndex(DB_Notes().note_date))
                notes.add(Notes(id,title,description,date))
            }
            // The cursor is closed only after every row has been copied into the list.
            cursor.close()
        }
       return notes
    }

    fun deletebyID(id: String) {
        try {
            val db=this.writableDatabase
            // Removes the row whose id matches; if none matches, nothing is deleted. Any exception
            // is dropped.
            db.delete(DB_Notes().note_table,"${DB_Notes().note_id} =?", arrayOf(id))
        }
        catch (e:Exception)
        {}
    }
}
