/*
 * Shows the user's name, e-mail and address from SessionData and opens the screens that change
 * them. The labels are refilled on every onResume, so edits made in the opened screens show on
 * return. Each row tap except the phone log in one first reports to MyInfoAnalyticsViewModel and
 * then starts its activity. The phone log in row is shown only when
 * StoreUtils.isPhoneRegisterAndLoginForChina returns true.
 */
package es.braratra.elvatec.ui.user.fragment

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProviders
import butterknife.BindView
import butterknife.OnClick
import es.braratra.elvatec.R
import es.braratra.elvatec.di.DIManager
import es.braratra.elvatec.ui.base.BaseFragment
import es.braratra.elvatec.ui.user.activity.AddressBookActivity
import es.braratra.elvatec.ui.user.activity.ChangePasswordActivity
import es.braratra.elvatec.ui.user.activity.PersonalDataActivity
import es.braratra.elvatec.ui.user.activity.UpdatePhoneLogonActivity
import es.braratra.elvatec.ui.user.viewmodel.MyInfoAnalyticsViewModel
import es.braratra.elvatec.util.StoreUtils
import es.braratra.elvatec.util.ViewUtils

/**
 * The user's data: name, e-mail and main address (kept in the session), and the rows to change
 * the personal data (the main address), the addresses, the password and (China) the log in phone.
 */
class MyInfoFragment : BaseFragment() {

    @BindView(R.id.my_info__label__name)
    lateinit var nameLabel: TextView

    @BindView(R.id.my_info__label__email)
    lateinit var emailLabel: TextView

    @BindView(R.id.my_info__label__address)
    lateinit var addressLabel: TextView

    @BindView(R.id.my_info__row__phone_logon)
    lateinit var phoneLogonRow: View

    /**
     * Created on first use and scoped to this fragment through ViewModelProviders, so the same
     * instance survives configuration changes.
     */
    private val analyticsViewModel: MyInfoAnalyticsViewModel by lazy {
        ViewModelProviders.of(this).get(MyInfoAnalyticsViewModel::class.java)
    }

    override fun getLayoutResource(): Int = R.layout.fragment_my_info

    override fun initializeView(savedInstanceState: Bundle?) {
        // Set once when the view is built; a store change while the screen is open does not update
        // it.
        ViewUtils.setVisible(StoreUtils.isPhoneRegisterAndLoginForChina(), phoneLogonRow)
    }

    override fun onResume() {
        super.onResume()
        analyticsViewModel.onResume()
        // Read from the app component each time rather than injected into a field.
        val sessionData = DIManager.getAppComponent().sessionData
        nameLabel.text = sessionData.userName
        emailLabel.text = sessionData.userEmail
        // A session without an address shows an empty label rather than leaving an earlier value.
        addressLabel.text = sessionData.address?.completeAddress ?: ""
    }

    @OnClick(R.id.my_info__row__personal_data)
    fun onPersonalDataClick() {
        analyticsViewModel.onModifyPersonalDataClicked()
        PersonalDataActivity.startActivity(activity)
    }

    @OnClick(R.id.my_info__row__addresses)
    fun onAddressesClick() {
        analyticsViewModel.onAddAddressClicked()
        AddressBookActivity.startActivity(activity)
    }

    @OnClick(R.id.my_info__row__password)
    fun onPasswordClick() {
        analyticsViewModel.onEditPasswordClicked()
        ChangePasswordActivity.startActivity(activity)
    }

    @OnClick(R.id.my_info__row__phone_logon)
    fun onPhoneLogonClick() {
        // This row sends no analytics event before opening its screen.
        UpdatePhoneLogonActivity.startActivity(activity)
    }
}
