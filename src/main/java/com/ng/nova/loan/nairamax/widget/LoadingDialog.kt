/*
 * Shows the dialog_loading layout as a modal loading indicator, using the TransparentDialog style
 * and centred in its window.
 */
package com.ng.nova.loan.nairamax.widget

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.widget.TextView
import com.ng.nova.loan.nairamax.R

class LoadingDialog(context: Context) : Dialog(context, R.style.TransparentDialog) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)


        setContentView(R.layout.dialog_loading)

        val message = findViewById<TextView>(R.id.loading_text)

        // Neither the back key nor a touch outside closes it, so code that shows it must dismiss
        // it.
        setCancelable(false);
        setCanceledOnTouchOutside(false);


        val window = window
        window?.let {
            val layoutParams = it.attributes
            layoutParams.gravity = Gravity.CENTER

            // A transparent window background leaves only the layout's own drawing visible.
            it.setBackgroundDrawableResource(android.R.color.transparent)
        }
    }
}
