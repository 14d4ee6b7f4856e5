/*
 * Provides a list preference whose summary shows only the text before the first newline, and a
 * dialog fragment that shows each entry's optional second line in small type. The dialog reads the
 * entries and current value from getPreference() to build a single-choice list, and a
 * ListPreferenceClickListener built from the same preference handles taps.
 */
package com.motorola.gamemode.ui

import android.content.Context
import android.text.Html
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.preference.ListPreference
import androidx.preference.ListPreferenceDialogFragmentCompat
import app.callbacks.ListPreferenceClickListener
import com.motorola.gamemode.R
import app.firstlaunch.StyleableAttrs

class CustomListPreference : ListPreference {
    @JvmField
    var firstLineSummary = false

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        // Reads a boolean at index 0 of the styled attributes, false by default, then recycles the
        // pooled TypedArray.
        val a = context.obtainStyledAttributes(attrs, StyleableAttrs.secondAttrIds)
        firstLineSummary = a.getBoolean(0, false)
        a.recycle()
    }
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes)

    /**
     * notifyChanged makes the preference redraw with the new flag.
     */
    fun setFirstLineSummary(firstLineSummary: Boolean) {
        this.firstLineSummary = firstLineSummary
        notifyChanged()
    }

    /**
     * Never returns null: a null summary becomes empty, and "Fast", a newline, then "Uses more
     * power" comes back as "Fast".
     */
    override fun getSummary(): CharSequence {
        var summary = super.getSummary()
        if (summary == null) {
            summary = ""
        }
        return if (!summary.contains("\n")) summary else summary.split("\n")[0]
    }
    class ListDialogFragment  : ListPreferenceDialogFragmentCompat() {

        override fun onPrepareDialogBuilder(builder: AlertDialog.Builder) {
            val preference = getPreference() as ListPreference
            val context = requireContext()
            val adapter = ChoiceItemAdapter(preference, context, preference.entries)
            // findIndexOfValue gives -1 when the value is null or not among the entry values, so
            // no row starts checked.
            val selectedValuePos = preference.findIndexOfValue(preference.value)
            val listener = ListPreferenceClickListener(preference)
            builder.apply{
                setSingleChoiceItems(adapter, selectedValuePos, listener)

                // With a null label the dialog shows no positive button.
                setTitle(preference.title).setPositiveButton(null, null)
            }
        }

        internal class ChoiceItemAdapter(
            private val preference: ListPreference,
            context: Context,
            sequences: Array<CharSequence>
        ) : ArrayAdapter<CharSequence>(context, R.layout.select_dialog_singlechoice, sequences) {
            /**
             * Inflates a new row for every position. An entry with a newline shows its first line
             * normally and its second in small type, so "Balanced", a newline, "Default" becomes
             * the HTML "Balanced<br><small> Default</small>"; text after a second newline is
             * dropped.
             */
            override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
                val itemView = LayoutInflater.from(context).inflate(
                    R.layout.select_dialog_singlechoice,
                    parent,
                    false
                )
                val textView = itemView.findViewById<TextView>(android.R.id.text1)
                val value = if (preference.entries[position].contains("\n")) {
                    val firstLineItem = preference.entries[position].split("\n")[0]
                    val secondLineItem = preference.entries[position].split("\n")[1]
                    Html.fromHtml("$firstLineItem<br><small> $secondLineItem</small>",0)
                } else {
                    preference.entries[position]
                }
                textView.setText(value)

                return itemView
            }
        }

        companion object{
            const val DEFAULT_CHOICE = 0
        }
    }
}
