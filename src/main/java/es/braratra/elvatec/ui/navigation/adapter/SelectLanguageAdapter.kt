/*
 * Shows a list of languages in a RecyclerView, one text row per language, and passes the tapped
 * row's language to the listener given at construction. Lists come in through swapData and are
 * diffed by ItemDiffCallback, which matches rows by id and rebinds a row when its name changes.
 * Each view holder binds its title view with ButterKnife and turns a click on its row into a
 * listener call.
 */
package es.braratra.elvatec.ui.navigation.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.ButterKnife

import es.braratra.elvatec.R
import es.braratra.elvatec.data.bo.LanguageBO

class SelectLanguageAdapter(
        val selectLanguageListener: SelectLanguageListener
) : ListAdapter<LanguageBO, SelectLanguageAdapter.SelectLanguageViewHolder>(ItemDiffCallback()) {

    /**
     * The caller's list is copied into a new one, so the list is still diffed when the caller
     * resubmits the same list object, which ListAdapter would otherwise ignore.
     */
    fun swapData(newData: List<LanguageBO>) {
        submitList(newData.toMutableList())
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SelectLanguageViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.row_select_language, parent, false)

        return SelectLanguageViewHolder(view)
    }

    override fun onBindViewHolder(holder: SelectLanguageViewHolder, position: Int) {
        val item = getItem(position)

        holder.text.text = item.name
    }

    inner class SelectLanguageViewHolder(itemView: android.view.View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {

        @BindView(R.id.select_language_title)
        lateinit var text: TextView

        init {
            ButterKnife.bind(this, itemView)

            itemView.setOnClickListener(this)
        }

        override fun onClick(view: android.view.View) {
            // -1 means the holder has no adapter position, for example when its row was removed
            // while the click was pending, and getItem would then be out of range.
            if (this.adapterPosition != -1) {
                val bo = getItem(adapterPosition)
                selectLanguageListener.onLanguageSelect(bo)
            }
        }
    }

    class ItemDiffCallback : DiffUtil.ItemCallback<LanguageBO>() {
        override fun areItemsTheSame(oldItem: LanguageBO, newItem: LanguageBO): Boolean {
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(oldItem: LanguageBO, newItem: LanguageBO): Boolean {
            return oldItem.name == newItem.name
        }
    }

    interface SelectLanguageListener {
        fun onLanguageSelect(language: LanguageBO)
    }
}
