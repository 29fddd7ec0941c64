/*
 * Shows a mutable list of Notes in a RecyclerView. Each row is inflated from
 * layout_notelistadapter and filled with the note's title, description and date. Rows are tinted
 * with card and text colours read from preferences on every bind. Tapping the card or any of its
 * three text views opens NoteDetailsActivity with the tapped Notes object as a Serializable extra
 * under the note_selected key. The adapter reads the caller's list directly, so whoever changes
 * that list must notify the adapter.
 */
package com.galtenor.noteescriber.adapter

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.support.v7.widget.CardView
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.galtenor.noteescriber.R
import com.galtenor.noteescriber.Sharedpreferencehelper.Preferencehelper
import com.galtenor.noteescriber.activities.NoteDetailsActivity
import com.galtenor.noteescriber.literals.DBTables
import com.galtenor.noteescriber.models.Notes

class NoteRecyclerAdapter(val context: Context, val list: MutableList<Notes>) :
        RecyclerView.Adapter<NoteRecyclerAdapter.NoteHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NoteHolder {
        var view =
                LayoutInflater.from(parent.context).inflate(R.layout.layout_notelistadapter, parent, false)
        return NoteHolder(view)

    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: NoteHolder, position: Int) {
        holder.txt_heading.text = list[position].title
        holder.txt_description.text = list[position].description
        holder.txt_date.text = list[position].date
        // Colours are read on each bind, so a changed setting shows once rows rebind. With nothing
        // stored, the card falls back to #ffe793 and the text to black.
        var note_colour = Preferencehelper(context).getInt(DBTables.Note_Constants().note_Colour, Color.parseColor
        ("#ffe793"))
        holder.cardView.setCardBackgroundColor(note_colour)
        var txt_colour = Preferencehelper(context).getInt(DBTables.Note_Constants().note_TextColour, Color.parseColor
        ("#000000"))

        // The date view keeps its layout colour; only the heading and description take the stored
        // text colour.
        holder.txt_description.setTextColor(txt_colour)
        holder.txt_heading.setTextColor(txt_colour)


        // Each listener indexes the list at click time, using the position captured when this row
        // was bound.
        holder.cardView.setOnClickListener { context.startActivity(Intent(context, NoteDetailsActivity::class
                .java).putExtra(DBTables.Note_Constants().note_selected, list[position]))
        }
        holder.txt_heading.setOnClickListener { context.startActivity(Intent(context, NoteDetailsActivity::class
                .java).putExtra(DBTables.Note_Constants().note_selected, list[position]))
        }

        holder.txt_description.setOnClickListener { context.startActivity(Intent(context, NoteDetailsActivity::class
                .java).putExtra(DBTables.Note_Constants().note_selected, list[position]))
        }

        holder.txt_date.setOnClickListener { context.startActivity(Intent(context, NoteDetailsActivity::class
                .java).putExtra(DBTables.Note_Constants().note_selected, list[position]))
        }
    }


    /**
     * Looks up the row's views once at creation so that binding only sets values on them.
     */
    class NoteHolder(view: View) : RecyclerView.ViewHolder(view) {

        val txt_heading: TextView = view.findViewById(R.id.textView_heading)
        val txt_description: TextView = view.findViewById(R.id.textView_description)
        val txt_date: TextView = view.findViewById(R.id.textView_date)

        val cardView = view.findViewById<CardView>(R.id.card)
    }

}
