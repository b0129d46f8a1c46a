/*
 * Shows a list of strings as tappable rows and reports the tapped string to a listener. Each
 * holder wires its click when it is created, and each row is announced to accessibility as a
 * button.
 */
package es.braratra.elvatec.ui.searchproducts.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import es.braratra.elvatec.R
import es.braratra.elvatec.inditexaccessibility.AccessibilityHelper
import es.braratra.elvatec.ui.base.RecyclerBaseAdapter

class SimpleTextAdapter(val data: List<String>, val listener: SimpleTextListener) :
    RecyclerBaseAdapter<String, SimpleTextAdapter.SimpleTextHolder>(data) {

    override fun onCreateViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup, viewType: Int): SimpleTextHolder {
        val view = layoutInflater.inflate(R.layout.row_simple_text, parent, false)

        return SimpleTextHolder(view)
    }

    override fun bindViewHolder(holder: SimpleTextHolder, item: String, position: Int) {
        // The label lookup is nullable, so a row layout without that id shows no text instead of
        // crashing.
        holder.textLabel?.text = item
    }

    inner class SimpleTextHolder(itemView: View) : RecyclerBaseAdapter.BaseViewHolder<String>(itemView) {

        var textLabel: TextView? = itemView.findViewById(R.id.simple_text__label__text)

        init {
            AccessibilityHelper.simulateElementAsButtonForAccessibility(textLabel)
            itemView.setOnClickListener {
                // layoutPosition is read at click time, so the string matches the row as it is
                // currently laid out.
                listener.onTextClick(data[layoutPosition])
            }
        }
    }

    interface SimpleTextListener {
        fun onTextClick(text: String)
    }
}
