/*
 * Lists the iDEAL banks and turns a tapped bank into the cart's payment data before opening the
 * order summary. initializeView binds the list and observes a local LiveData, then asks the
 * payment repository for the banks, whose callback sets that LiveData. The observer maps loading,
 * success and error to the loading state, the adapter and an error message. The fragment itself is
 * the row click listener.
 */
package es.braratra.elvatec.ui.order.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import es.braratra.elvatec.R
import es.braratra.elvatec.constants.PaymentKind
import es.braratra.elvatec.data.bo.PaymentBankBO
import es.braratra.elvatec.data.bo.PaymentDataBO
import es.braratra.elvatec.data.repository.RepositoryCallback
import es.braratra.elvatec.data.repository.Resource
import es.braratra.elvatec.data.repository.Status
import es.braratra.elvatec.di.DIManager
import es.braratra.elvatec.ui.base.BaseFragment
import es.braratra.elvatec.ui.base.RecyclerBaseAdapter
import es.braratra.elvatec.ui.order.activity.OrderSummaryActivity
import es.braratra.elvatec.util.canUse

/**
 * The banks of iDEAL: the bank tapped pays the order (iDEAL with that bank), and the summary
 * opens.
 */
class IdealListFragment : BaseFragment(), RecyclerBaseAdapter.OnItemClickListener<PaymentBankBO> {

    /**
     * Local to this fragment and filled only by the repository callback; since the request is made
     * in initializeView, each new view asks again.
     */
    private val banks = MutableLiveData<Resource<List<PaymentBankBO>>>()
    private val adapter = BankAdapter()

    override fun getLayoutResource(): Int = R.layout.fragment_ideal_list

    override fun initializeView(savedInstanceState: Bundle?) {
        val root = view ?: return
        val list: RecyclerView = root.findViewById(R.id.ideal_list__list__banks)
        list.layoutManager = LinearLayoutManager(context)
        list.adapter = adapter
        adapter.setItemClickListener(this)
        // The LiveData keeps its last value, so an answer that arrives while the view is stopped
        // is shown when it starts again.
        banks.observe(viewLifecycleOwner, Observer { resource ->
            resource ?: return@Observer
            setLoading(resource.status == Status.LOADING)
            when (resource.status) {
                // A success without data shows an empty list.
                Status.SUCCESS -> adapter.setData(resource.data.orEmpty())
                Status.ERROR -> showErrorMessage(resource.error?.description)
                else -> Unit
            }
        })
        DIManager.getAppComponent().paymentRepository.requestPaymentBanks(PaymentKind.IDEAL, RepositoryCallback { banks.value = it })
    }

    override fun onItemClickListener(rowView: View?, position: Int, item: PaymentBankBO?) {
        // A click without an item does nothing.
        val bank = item ?: return
        // Kind and type are both IDEAL, and the bank travels as its id in text form with its name
        // as title; for example, id 7 gives the code 7.
        DIManager.getAppComponent().cartRepository.setPaymentData(PaymentDataBO().apply {
            paymentMethodKind = PaymentKind.IDEAL
            paymentMethodType = PaymentKind.IDEAL
            paymentCode = bank.id.toString()
            title = bank.name
        })
        val activity = activity
        // The summary opens and this activity closes only while it can still be used, but the
        // payment data is set either way.
        if (activity.canUse()) {
            OrderSummaryActivity.startActivity(activity)
            activity.finish()
        }
    }

    /**
     * A static nested class, so it holds no reference to the fragment; rows show only the bank
     * name.
     */
    private class BankAdapter : RecyclerBaseAdapter<PaymentBankBO, BankAdapter.ViewHolder>(ArrayList()) {

        override fun onCreateViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup?, viewType: Int): ViewHolder =
            ViewHolder(layoutInflater.inflate(R.layout.row_payment_method, parent, false))

        override fun bindViewHolder(holder: ViewHolder, item: PaymentBankBO?, position: Int) {
            holder.nameLabel.text = item?.name
        }

        class ViewHolder(view: View) : RecyclerBaseAdapter.BaseViewHolder<PaymentBankBO>(view) {
            val nameLabel: TextView = view.findViewById(R.id.row_payment_method__label__name)
        }
    }

    companion object {
        @JvmStatic
        fun newInstance() = IdealListFragment()
    }
}
