/*
 * Wraps two UI prompts: a short Snackbar on a given CoordinatorLayout, and a yes/no alert
 * confirming that notes are cleared, whose buttons are forwarded to a Dialogclicklistener.
 */
package com.galtenor.noteescriber.dialogs

import android.content.Context
import android.support.design.widget.CoordinatorLayout
import android.support.design.widget.Snackbar
import android.support.v7.app.AlertDialog

import com.galtenor.noteescriber.R
import com.galtenor.noteescriber.services.Dialogclicklistener

class Dialoghelper {

    fun showSnackbar(view: CoordinatorLayout, message: String) {

        Snackbar.make(view, message, Snackbar.LENGTH_SHORT).show()
    }

    fun showAlertBeforeDelete(context: Context, dialogclicklistener: Dialogclicklistener) {

        var builder = AlertDialog.Builder(context)
        builder.setTitle(R.string.app_name)
        builder.setMessage(R.string.clearnotemsg)
        // Yes calls onClickyes and No calls onClickno; dismissing the dialog another way calls
        // neither.
        builder.setPositiveButton(R.string.yes, { _, _ ->

            dialogclicklistener.onClickyes()
        })
        builder.setNegativeButton(R.string.no, { _, _ ->

            dialogclicklistener.onClickno()
        })
        builder.show()
    }

}
