/*
 * Lists stores in a RecyclerView and shows each store's country name. Stores that are open for
 * sale or redirect worldwide get a separate icon state and a spoken market label instead of a
 * catalog label. Lists arrive through swapData and are diffed by ItemDiffCallback. Each holder
 * binds its views with ButterKnife and passes the tapped store to the listener from the
 * constructor, either from the whole row or from an optional select view inside it.
 */
package es.braratra.elvatec.ui.navigation.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import butterknife.Optional

import es.braratra.elvatec.R
import es.braratra.elvatec.data.bo.StoreBO
import es.braratra.elvatec.util.ResourceUtil
import es.braratra.elvatec.util.ViewUtils

class SelectStoreAdapter(val storeSelectedListener: StoreSelectedListener) :
        ListAdapter<StoreBO, SelectStoreAdapter.SelectStoreViewHolder>(ItemDiffCallback()) {

    fun swapData(newData: List<StoreBO>) {
        // map builds a fresh list, so ListAdapter still diffs when the caller resubmits the same
        // list object.
        submitList(newData.map { it })
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SelectStoreViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.row_select_store, parent, false)

        return SelectStoreViewHolder(view)
    }

    override fun onBindViewHolder(holder: SelectStoreViewHolder, position: Int) {
        val item = getItem(position)

        // Stores that sell or redirect are announced as a market, the rest as a catalog
        ViewCompat.setAccessibilityDelegate(holder.itemView, object : AccessibilityDelegateCompat() {
            override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfoCompat) {
                super.onInitializeAccessibilityNodeInfo(host, info)
                // This is null when the store has no country name, and then neither label is set.
                // For example, a store that is open for sale in a country named Spain gets the
                // market string, a space, then Spain.
                var contentDescription = item.countryName?.let {
                    ResourceUtil.getString(R.string.catalog) + " " + it
                }

                if (item.openForSale || item.redirectToWorldWide != null) {
                    contentDescription = item.countryName?.let {
                        ResourceUtil.getString(R.string.market) + " " + it
                    }
                }

                contentDescription?.let {
                    info.contentDescription = it
                }
            }
        })

        holder.text.text = item.countryName

        // The flag is the exact negation of the market test above, so the icon and the spoken
        // label follow the same split.
        ViewUtils.setInvisible(!item.openForSale && item.redirectToWorldWide == null, holder.icon)
    }

    inner class SelectStoreViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {

        @BindView(R.id.select_store_text)
        lateinit var text: TextView

        @JvmField
        @BindView(R.id.select_store_image)
        var icon: ImageView? = null

        init {
            ButterKnife.bind(this, itemView)

            itemView.setOnClickListener(this)
        }

        @Optional
        @OnClick(R.id.select_store_select)
        fun onSelectStore() {
            // Ignores clicks on rows that have lost their adapter position.
            if (this.adapterPosition == -1) return
            val category = getItem(adapterPosition)
            category?.let {
                storeSelectedListener.onStoreSelected(category)
            }
        }

        override fun onClick(view: View) {
            if (this.adapterPosition != -1) {
                val bo = getItem(adapterPosition)
                storeSelectedListener.onStoreSelected(bo)
            }
        }
    }

    class ItemDiffCallback : DiffUtil.ItemCallback<StoreBO>() {
        override fun areItemsTheSame(oldItem: StoreBO, newItem: StoreBO): Boolean {
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(oldItem: StoreBO, newItem: StoreBO): Boolean {
            // Only the country name is compared, so a store whose id and name stay the same is not
            // rebound when fields such as openForSale change.
            return oldItem.countryName == newItem.countryName
        }
    }

    interface StoreSelectedListener {
        fun onStoreSelected(selected: StoreBO)
    }
}
