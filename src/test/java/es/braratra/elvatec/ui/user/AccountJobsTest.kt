/*
 * Walks the account's features from a launched store home and checks both the intents each click
 * starts and the records the backend keeps. Screens.startedBy reads the intent a screen started,
 * Screens.open builds the target activity from that intent, and Screens.giveResult hands the
 * target's result back to the screen that asked. Flows that return to the log-in home or the
 * address book therefore call these three in that order. Screens.idleUntil waits for asynchronous
 * work and returns whether its condition came true. Results are read from State.users,
 * AccountRoutes and Backend.requests, and the helpers at the end build starting points on top of
 * one another, from the seed user's account to the address book.
 */
package es.braratra.elvatec.ui.user

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import es.braratra.elvatec.FileImageDecoderShadow
import es.braratra.elvatec.R
import es.braratra.elvatec.TestApp
import es.braratra.elvatec.di.DIManager
import es.braratra.elvatec.ui.crm.ActivateClubFeelActivity
import es.braratra.elvatec.ui.crm.ClubFeelCmsActivity
import es.braratra.elvatec.ui.user.Screens.check
import es.braratra.elvatec.ui.user.Screens.click
import es.braratra.elvatec.ui.user.Screens.follow
import es.braratra.elvatec.ui.user.Screens.startedBy
import es.braratra.elvatec.ui.user.Screens.type
import com.google.gson.JsonObject
import es.braratra.backend.routes.AccountRoutes
import es.braratra.elvatec.ui.base.SimpleWebViewActivity
import es.braratra.elvatec.ui.user.activity.ChangePasswordActivity
import es.braratra.elvatec.ui.user.activity.ContactActivity
import es.braratra.elvatec.ui.user.activity.OptionTypeContactQuestionActivity
import es.braratra.elvatec.ui.user.activity.PasswordChangedSuccessActivity
import es.braratra.elvatec.ui.widget.input.TextInputView
import es.braratra.elvatec.util.StoreUtils
import es.braratra.elvatec.ui.user.activity.AddressBookActivity
import es.braratra.elvatec.ui.user.activity.EditAddressActivity
import es.braratra.elvatec.ui.user.activity.LoginActivity
import es.braratra.elvatec.ui.user.activity.MyAccountActivity
import es.braratra.elvatec.ui.user.activity.MyInfoActivity
import es.braratra.elvatec.ui.splash.activity.LaunchActivity
import es.braratra.elvatec.ui.base.activity.ClubFeelWebViewActivity
import es.braratra.elvatec.ui.base.activity.MicrositeActivity
import es.braratra.elvatec.ui.newsletter.activity.NewsletterActivity
import es.braratra.elvatec.ui.home.HomeJobsTest
import es.braratra.elvatec.ui.user.activity.MyQRFeelActivity
import es.braratra.elvatec.ui.user.activity.RegisterWidgetActivity
import es.braratra.elvatec.ui.user.activity.RecoverPasswordActivity
import es.braratra.elvatec.ui.chat.activity.ChatConversationActivity
import es.braratra.elvatec.ui.termsandconditions.activity.PrivacyPolicyActivity
import es.braratra.elvatec.util.mspots.MspotPdfDownloader
import es.braratra.elvatec.ui.user.fragment.AddressBookFragment
import es.braratra.elvatec.ui.myreturns.activity.MyReturnsActivity
import es.braratra.elvatec.ui.purchase.activity.MyPurchasesActivity
import es.braratra.elvatec.ui.ticket.activity.ElectronicTicketActivity
import es.braratra.elvatec.ui.wallet.activity.MyWalletActivity
import es.braratra.elvatec.ui.wishCart.activity.MultipleWishlistActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The account's jobs, each from the app's start on the backend stand-in.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [FileImageDecoderShadow::class])
class AccountJobsTest {

    /**
     * Each test runs between TestApp.start here and TestApp.stop in tearDown.
     */
    @Before
    fun setUp() = TestApp.start()

    @After
    fun tearDown() = TestApp.stop()

    /**
     * If the id is not in the activity's layout, findViewById gives null and reading the text
     * throws, which fails the test.
     */
    private fun text(activity: Activity, id: Int) = activity.findViewById<TextView>(id).text.toString()

    /** My account, opened from the bar's account tab of [home] (a user logged in). */
    private fun myAccount(home: Activity) = TestApp.tapTab(home, R.string.bottom_bar_my_account) as MyAccountActivity

    /** The log-in home, from the bar's account tab of a guest's [home]. */
    private fun loginHome(home: Activity) = TestApp.tapTab(home, R.string.bottom_bar_my_account)

    /** The log-in form that [loginHome]'s log-in button opens, with Ana's e-mail and [password] sent. */
    private fun logInThroughTheForm(loginHome: Activity, password: String): Pair<Intent, LoginActivity> {
        // The log-in button starts the form, and its intent is kept so the form's result can later
        // go back to loginHome.
        click(loginHome, R.id.login_home__btn__login)
        val request = startedBy(loginHome)
        // The form is built from the intent rather than followed, so the caller gets both the
        // request and the live form.
        val login = Screens.open<LoginActivity>(request)
        type(login, R.id.login__input__email, "ana@example.com")
        type(login, R.id.login__input__password, password)
        click(login, R.id.login__btn__login)
        // Both values are returned because Screens.giveResult needs the request and the form
        // together.
        return request to login
    }

    @Test
    fun myAccountsRowsOpenPurchasesReturnsWalletETicketWishlistAndShare() {
        val account = anasAccount()
        // Pairs each account row with the activity class its click must start, and each pair is
        // checked in turn.
        val rows = listOf(R.id.account_orders to MyPurchasesActivity::class.java, R.id.my_account__container__returns to MyReturnsActivity::class.java,
                R.id.account_wallet to MyWalletActivity::class.java, R.id.account_ticket_data to ElectronicTicketActivity::class.java,
                R.id.account_wishlist to MultipleWishlistActivity::class.java)
        for ((row, screen) in rows) {
            // isShown also needs every parent to be visible, so a row hidden through its container
            // fails here.
            assertTrue(account.findViewById<View>(row).isShown)
            click(account, row)
            // Class names are compared because startedBy gives the started intent, not a running
            // activity.
            assertEquals(screen.name, startedBy(account).component?.className)
        }
        click(account, R.id.account_share)
        // The share row starts a chooser whose wrapped intent sits in EXTRA_INTENT. The !! fails
        // the test if that intent is missing.
        val share = startedBy(account).getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        // The shared text is built from the package name, so it follows the build's application
        // id.
        assertEquals("https://play.google.com/store/apps/details?id=${account.packageName}", share.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun registerThenMyAccountShowsTheNewUsersName() {
        // With no arguments, launchInStore opens the default store, and the guest's account tab
        // gives the log-in home.
        val loginHome = loginHome(TestApp.launchInStore())
        click(loginHome, R.id.login_home__btn__register)
        val request = startedBy(loginHome)
        val register = Screens.open<RegisterWidgetActivity>(request)
        type(register, R.id.register__input__email, "eva@example.com")
        type(register, R.id.register__input__password, "Secret123")
        type(register, R.id.register__input__name, "Eva")
        type(register, R.id.register__input__lastname, "Lopez")
        val state = register.findViewById<TextInputView>(R.id.register__input__state)
        // The state is set by selecting the first item the field offers. The call goes straight to
        // the TextInputView instead of through a tap.
        state.onItemSelected(state.selectionItems.first())
        check(register, R.id.register__check__policy)
        click(register, R.id.register__btn__register)

        // Back on the log-in home (which asked for the sign-up), the new user goes on to the account.
        Screens.giveResult(loginHome, request, register)
        // Once the result is delivered, the log-in home moves on to MyAccountActivity. Its name
        // label is the typed first and last names joined by one space.
        val account = follow<MyAccountActivity>(loginHome)
        assertEquals("Eva Lopez", text(account, R.id.account_name))
        assertEquals("eva@example.com", text(account, R.id.account_email))
    }

    @Test
    fun logInThroughTheLoginScreenOpensMyAccount() {
        val loginHome = loginHome(TestApp.launchInStore())
        val (request, login) = logInThroughTheForm(loginHome, "secret1")
        // Waits until the form is finishing before its result is handed back, so giveResult
        // carries the result the form set.
        Screens.idleUntil { login.isFinishing }

        Screens.giveResult(loginHome, request, login)
        val account = follow<MyAccountActivity>(loginHome)
        assertEquals("Ana Garcia", text(account, R.id.account_name))
    }

    @Test
    fun aWrongPasswordShowsTheError() {
        // The password given is not the seed user's one, so the log-in is refused.
        val (_, login) = logInThroughTheForm(loginHome(TestApp.launchInStore()), "wrong99")

        val error = login.findViewById<TextView>(R.id.login__label__error)
        // idleUntil returns whether its condition came true, which is why it can sit inside
        // assertTrue.
        assertTrue(Screens.idleUntil { error.isShown })
        assertEquals("The e-mail or the password is not right", error.text.toString())
        // The refused log-in leaves the session with no user.
        assertEquals(null, DIManager.getAppComponent().sessionData.user)
    }

    @Test
    fun theClubActivationReachesTheServerAndTheAccountOpensTheCard() {
        val home = TestApp.launchInStore()
        // TestApp.logIn signs the seed user in from the home before the account tab is tapped.
        TestApp.logIn(home)
        val account = myAccount(home)
        click(account, R.id.account_feel)
        val club = follow<ClubFeelCmsActivity>(account)
        // The club's landing: the CMS's homevip page.
        TestApp.await("the club's page") { HomeJobsTest.shownTexts(club.window.decorView).any { it.startsWith("EL CLUB: TUS COMPRAS") }.takeIf { it } }
        // The sign-up button starts the activation, and its intent is kept for Screens.open.
        click(club, R.id.club_feel_cms__button__sign_up)
        val request = startedBy(club)
        val activate = Screens.open<ActivateClubFeelActivity>(request)
        check(activate, R.id.activate_club_feel__check__legal_conditions)
        click(activate, R.id.activate_club_feel__button__activate_account)
        // The shadow's result code is read only once the activation is finishing.
        Screens.idleUntil { activate.isFinishing }
        assertEquals(Activity.RESULT_OK, org.robolectric.Shadows.shadowOf(activate).resultCode)

        // The backend's record of the user now has user360 set to true. A new account screen
        // opened below then treats the user as a member.
        val member = es.braratra.backend.State.users()["ana@example.com"] as JsonObject
        assertTrue(member.get("user360").asBoolean)

        // A club member's account opens the card.
        val memberAccount = myAccount(home)
        click(memberAccount, R.id.account_feel)
        val card = follow<MyQRFeelActivity>(memberAccount)
        assertEquals("ana@example.com", text(card, R.id.my_qr_feel__label__user_mail))
        // The QR drawable is set after the screen opens, so the check waits for it.
        assertTrue(Screens.idleUntil { card.findViewById<ImageView>(R.id.my_qr_feel__image__qr).drawable != null })
    }

    @Test
    fun helpAndContactShowsTheStorePhoneAndOpensTheFaq() {
        val account = anasAccount()
        click(account, R.id.account_contact)
        val contact = follow<ContactActivity>(account)
        // endsWith allows other text before the store's number in the label.
        assertTrue(text(contact, R.id.contact_phone_text).endsWith("+34 900 000 000"))
        // The store has no chat and no WhatsApp number.
        assertFalse(contact.findViewById<View>(R.id.contact__container__chat).isShown || contact.findViewById<View>(R.id.contact__button__whatsapp).isShown)
        click(contact, R.id.contact__btn__faq)
        val faq = startedBy(contact)
        assertEquals(SimpleWebViewActivity::class.java.name, faq.component?.className)
        // The FAQ opens SimpleWebViewActivity with the help URL that StoreUtils gives for the
        // current store.
        assertEquals(StoreUtils.getHelpUrl(), faq.getStringExtra(SimpleWebViewActivity.KEY_URL))
    }

    @Test
    fun aContactQuestionIsSent() {
        // This starts from a guest's log-in home, because the contact row needs no log-in.
        val loginHome = loginHome(TestApp.launchInStore())
        click(loginHome, R.id.login_home__row__contact)
        val contact = follow<ContactActivity>(loginHome)
        click(contact, R.id.contact_email)
        val form = follow<OptionTypeContactQuestionActivity>(contact)
        type(form, R.id.contact_question__input__name, "Luis")
        type(form, R.id.contact_question__input__lastname, "Martin")
        type(form, R.id.contact_question__input__email, "luis@example.com")
        type(form, R.id.contact_question__input__phone, "600111222")
        type(form, R.id.contact_question__input__subject, "Sizes")
        type(form, R.id.contact_question__input__comment, "Does the coat come in XL?")
        // The shop option is chosen by its code, not by its shown name.
        form.findViewById<TextInputView>(R.id.contact_question__selector__shop_option).setItemSelectedByCode("0")
        check(form, R.id.contact_question__check__policy)
        click(form, R.id.contact_question__btn__send_message)

        // AccountRoutes keeps each question the backend received. The wait ends at the first one,
        // and single() below requires exactly one.
        Screens.idleUntil { AccountRoutes.contactQuestions().isNotEmpty() }
        val sent = AccountRoutes.contactQuestions().values.single() as JsonObject
        // The typed e-mail and comment arrive as the email and message fields.
        assertEquals("luis@example.com", sent.get("email").asString)
        assertEquals("Does the coat come in XL?", sent.get("message").asString)
    }

    @Test
    fun aChangedPasswordIsTheOneThatLogsIn() {
        val account = anasAccount()
        click(account, R.id.account_my_info)
        val info = follow<MyInfoActivity>(account)
        click(info, R.id.my_info__row__password)
        val change = follow<ChangePasswordActivity>(info)
        // The old password must be the seed user's current one, or the change is refused.
        type(change, R.id.change_password__input__old_pass, "secret1")
        type(change, R.id.change_password__input__new_pass, "Newpass123")
        type(change, R.id.change_password__input__confirm_new_pass, "Newpass123")
        click(change, R.id.change_password__btn__update)
        // A successful change starts PasswordChangedSuccessActivity.
        assertEquals(PasswordChangedSuccessActivity::class.java.name, startedBy(change).component?.className)

        // Logging out from the same account screen leads through follow to the screen that
        // logInThroughTheForm treats as the log-in home.
        click(account, R.id.account_logout)
        val (_, login) = logInThroughTheForm(follow(account), "Newpass123")
        Screens.idleUntil { login.isFinishing }
        // RESULT_OK from the form shows that the new password is the one now accepted.
        assertEquals(Activity.RESULT_OK, org.robolectric.Shadows.shadowOf(login).resultCode)
    }

    @Test
    fun anAddressSavedInTheFormIsListed() {
        // The seed user's book starts with one address, so two rows after saving means the new one
        // was added.
        val book = addressBook()
        click(book, R.id.address_book__btn__add)
        val request = startedBy(book)
        val form = Screens.open<EditAddressActivity>(request)
        type(form, R.id.address_name, "Ana")
        type(form, R.id.address_lastname, "Garcia")
        type(form, R.id.address_address, "Gran Via 12")
        type(form, R.id.address_zipcode, "28013")
        saveInMadrid(form)

        // The form's result goes back to the book. The book's list is then awaited until it holds
        // two addresses.
        Screens.giveResult(book, request, form)
        Screens.idleUntil { fragment(book).addresses.size == 2 }
        // City and state come from the choices saveInMadrid makes, not from typed text.
        assertTrue(fragment(book).addresses.any { it.addressLines.contains("Gran Via 12") && it.city == "Capital of M" && it.stateName == "Madrid" })
    }

    @Test
    fun aPasswordResetThroughTheMailedLinkIsTheOneThatLogsIn() {
        val loginHome = loginHome(TestApp.launchInStore())
        click(loginHome, R.id.login_home__btn__login)
        val login = follow<LoginActivity>(loginHome)
        click(login, R.id.login__label__recover_password)
        val recover = follow<RecoverPasswordActivity>(login)
        type(recover, R.id.recover_password__input__email, "ana@example.com")
        click(recover, R.id.recover_password__btn__send)
        // AccountRoutes.passwordHashes keeps each hash the recovery request created, keyed by the
        // hash. The wait ends once one exists.
        Screens.idleUntil { AccountRoutes.passwordHashes().isNotEmpty() }

        // The link of the e-mail opens the app on the form, with its hash.
        val link = "https://www.brand.example/es/reset-password?hash=" + AccountRoutes.passwordHashes().keys.single()
        // LaunchActivity gets an ACTION_VIEW intent on the link, the way the platform opens an app
        // for a link, and it must route straight to the reset form.
        val launch = Robolectric.buildActivity(LaunchActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup().get()
        // The reset form is a ChangePasswordActivity, but it uses its own reset_password input
        // ids.
        val reset = follow<ChangePasswordActivity>(launch)
        type(reset, R.id.reset_password__input__new_pass, "Fresh4567")
        type(reset, R.id.reset_password__input__confirm_new_pass, "Fresh4567")
        click(reset, R.id.reset_password__btn__ok)

        val user = es.braratra.backend.State.users()["ana@example.com"] as JsonObject
        // The wait ends when the backend record holds the new password. If it never does,
        // idleUntil's false result fails the assertion.
        assertTrue(Screens.idleUntil { user.get("password").asString == "Fresh4567" })
        // The hash is removed once used, so the link works only once.
        assertTrue(AccountRoutes.passwordHashes().isEmpty())
    }

    @Test
    fun theAddressFieldOffersThePlacesThatMatchTheStreetTypedAndOnePickedFillsTheAddress() {
        val book = addressBook()
        click(book, R.id.address_book__btn__add)
        val form = Screens.open<EditAddressActivity>(startedBy(book))
        // Text is set on the field's inner input, and the suggestion search runs from that text.
        form.findViewById<TextInputView>(R.id.address_address).input.setText("gran via")

        var popup: android.widget.ListPopupWindow? = null
        val application = org.robolectric.Shadows.shadowOf(form.application)
        // The shadow application keeps the latest ListPopupWindow. The condition saves it in popup
        // once it is showing, because the condition itself must be a Boolean.
        Screens.idleUntil { application.latestListPopupWindow?.takeIf { it.isShowing }?.also { popup = it } != null }
        val list = popup!!.listView!!
        // Each adapter row is read through toString. This gives three places and then the
        // attribution row as the last of four.
        val shown = (0 until list.adapter.count).map { list.adapter.getItem(it).toString() }
        // The Spanish places on a "Gran Via", each of them; the last row is the service's attribution.
        assertEquals(listOf("Gran Via 12, 28013 Madrid, Spain", "Gran Via 30, 28013 Madrid, Spain",
                "Gran Via de les Corts Catalanes 1, 08014 Barcelona, Spain", "powered by Google"), shown)
        // Position 1 is the second row, so the details request must carry that place's id.
        list.performItemClick(null, 1, 1)
        // The count must be exactly one, so a second details call would leave it at 2 and the wait
        // would not end true.
        assertTrue(Screens.idleUntil { es.braratra.backend.Backend.calls("GET", "/maps/api/place/details/json") == 1 })
        // Takes the placeid query parameter of the last request whose text contains "details".
        assertEquals("place-gran-via-30", es.braratra.backend.Backend.requests().last { it.toString().contains("details") }.query("placeid"))
        // The place's position gives its address (the device's geocoder): street and number, postcode, city.
        Screens.idleUntil { form.findViewById<TextInputView>(R.id.address_zipcode).value.isNotEmpty() }
        // The details fill three fields, and the wait above uses the postcode as the sign they are
        // filled. The expected list gives the address, postcode and city in that order.
        assertEquals(listOf("Gran Via, 30", "28013", "Madrid"), listOf(R.id.address_address, R.id.address_zipcode, R.id.address_city)
                .map { form.findViewById<TextInputView>(it).value })
    }

    @Test
    fun myAccountInAStoreWithTicketlessPurchasesShowsTheQrOfTheUsersTicketlessCard() {
        // Store 10704 has "ticketless" on in its configuration.
        val home = TestApp.launchInStore(10704L)
        TestApp.logIn(home)
        val account = myAccount(home)
        // The ticketless view appears only in a store whose configuration turns ticketless on,
        // here 10704.
        val ticketless = TestApp.await("the in-store purchases QR") { account.findViewById<View>(R.id.account__view__ticketless)?.takeIf { it.isShown } }
        // The image file the view shows (Robolectric's decoder of a file leaves its pixels blank): read as a PNG.
        val qrView = ticketless.findViewById<ImageView>(R.id.ticketless_my_account__image__qr_code)
        // ReflectionHelpers reads ImageView's private mUri field, where setImageURI keeps the URI.
        // The wait ends when both the drawable and that URI exist.
        val uri = TestApp.await("its image") { qrView.drawable?.let { org.robolectric.util.ReflectionHelpers.getField<Uri?>(qrView, "mUri") } }
        // ImageIO reads the file at the URI's path on the test JVM, outside Robolectric's decoder.
        val qr = javax.imageio.ImageIO.read(java.io.File(uri.path!!))
        // getRGB fills an array of width times height pixels row by row, with the image width as
        // the scan width.
        val pixels = qr.getRGB(0, 0, qr.width, qr.height, null, 0, qr.width)
        // The pixels become luminance, HybridBinarizer turns that into black and white, and
        // QRCodeReader decodes the result. decode throws if it finds no QR code, which fails the
        // test.
        val code = com.google.zxing.qrcode.QRCodeReader().decode(com.google.zxing.BinaryBitmap(com.google.zxing.common.HybridBinarizer(
                com.google.zxing.RGBLuminanceSource(qr.width, qr.height, pixels)))).text
        // The code of Ana's ticketless card at the stand-in
        assertEquals("TL5001", code)
    }

    @Test
    fun thePrivacyPolicyOfMyAccountIsDownloadedAndHandedToThePdfViewer() {
        val home = TestApp.launchInStore()
        TestApp.logIn(home)
        // The device has an app that shows PDFs.
        val viewer = android.content.ComponentName("org.example.pdf", "org.example.pdf.ViewerActivity")
        // Registers a viewer activity with an ACTION_VIEW filter for application/pdf in the
        // default category, so a request to view a PDF resolves to an installed activity.
        org.robolectric.Shadows.shadowOf(home.packageManager).apply {
            addActivityIfNotPresent(viewer)
            addIntentFilterForActivity(viewer, android.content.IntentFilter(android.content.Intent.ACTION_VIEW).apply {
                addCategory(android.content.Intent.CATEGORY_DEFAULT)
                addDataType("application/pdf")
            })
        }
        val account = myAccount(home)
        click(account, R.id.my_account_fragment__label__policies)
        val policy = follow<PrivacyPolicyActivity>(account)
        // The info-rights button gets the policy and starts an intent to view it.
        click(policy, R.id.privacy_policy__btn__info_rights)

        val shown = startedBy(policy)
        assertEquals(android.content.Intent.ACTION_VIEW, shown.action)
        assertEquals("application/pdf", shown.type)
        // What the viewer reads through the app's file provider: the store country's policy saved in the app's files.
        val document = policy.contentResolver.openInputStream(shown.data!!)!!.use { String(it.readBytes(), Charsets.ISO_8859_1) }
        assertTrue(document.startsWith("%PDF-") && document.contains("Privacy policy ES"))
        // The same bytes must be in privacy_policy.pdf in MspotPdfDownloader.PDF_FOLDER_PATH.
        assertEquals(document, java.io.File(MspotPdfDownloader.PDF_FOLDER_PATH, "privacy_policy.pdf").readText(Charsets.ISO_8859_1))
    }

    @Test
    fun anAddressIsDeletedFromItsForm() {
        val book = addressBook()
        // tapAddress lays out the list and taps its first row, which is the seed user's only
        // address.
        val request = tapAddress(book)
        val form = Screens.open<EditAddressActivity>(request)
        click(form, R.id.address__btn__delete)
        Screens.idleUntil { form.isFinishing }

        Screens.giveResult(book, request, form)
        // The empty-book label shows once the book holds no addresses.
        assertTrue(Screens.idleUntil { book.findViewById<View>(R.id.address_book__label__empty).isShown })
        // The backend record's addresses array must also be empty.
        assertEquals(0, (es.braratra.backend.State.users()["ana@example.com"] as JsonObject).getAsJsonArray("addresses").size())
    }

    @Test
    fun theSeedUsersMainAddressIsShownAsMainAndStaysMainWhenSaved() {
        val book = addressBook()
        // The seed address's row carries the main label.
        assertTrue(addressRow(book).findViewById<View>(R.id.row_address_book__label__main).isShown)
        val request = tapAddress(book)
        val form = Screens.open<EditAddressActivity>(request)
        // The form opens with the default-address box already checked for the main address.
        assertTrue(form.findViewById<android.widget.CompoundButton>(R.id.address_default_address_check).isChecked)
        saveInMadrid(form)

        Screens.idleUntil { form.isFinishing }
        // Index 0 is the seed user's one address, the one just edited.
        val stored = (es.braratra.backend.State.users()["ana@example.com"] as JsonObject).getAsJsonArray("addresses")[0].asJsonObject
        assertEquals("Capital of M", stored.get("city").asString)
        // Saving with the box still checked keeps primary true.
        assertTrue(stored.get("primary").asBoolean)
    }

    @Test
    fun theHomesClubLinkOpensTheClubsWebPage() {
        val home = TestApp.launchInStore()
        // The CMS row is found by its text on page 0 of the default store's home and clicked
        // through its parent container.
        HomeJobsTest.widgetRow(HomeJobsTest.page(home, 0), "button-club").findViewById<View>(R.id.cms_row__container__parent).performClick()

        val club = startedBy(home)
        assertEquals(ClubFeelWebViewActivity::class.java.name, club.component?.className)
        // The URL travels in the extra named by MicrositeActivity.KEY_URL.
        assertEquals("https://www.brand.example/ES/club-feel.html?categoryId=1900", club.getStringExtra(MicrositeActivity.KEY_URL))
    }

    @Test
    fun theContactsChatRowShowsTheChatHoursAndOpensTheChat() {
        // Store 10703 in English has a chat row on its contact screen.
        val contact = contact(TestApp.launchInStore(10703L, "en"))
        val chatRow = contact.findViewById<View>(R.id.contact__container__chat)
        // The row is shown only after the chat's hours have loaded.
        assertTrue(Screens.idleUntil { chatRow.isShown })
        // The chat server's English work group: Monday to Friday, 08:00 to 18:00 UTC, in the device's time.
        val hour = { utc: Int -> java.text.SimpleDateFormat("HH:mm").format(java.util.Calendar.getInstance(java.util.TimeZone.getTimeZone("UTC")).apply { set(java.util.Calendar.HOUR_OF_DAY, utc); set(java.util.Calendar.MINUTE, 0) }.time) }
        // hour(h) sets a UTC calendar to h:00, and SimpleDateFormat formats it in the device's
        // default zone. For example, with a default zone of UTC+2, hour(8) gives "10:00" and the
        // subtitle reads "Monday to Friday, 10:00 - 20:00".
        assertEquals("Monday to Friday, ${hour(8)} - ${hour(18)}", text(contact, R.id.chat_button__label__subtitle))

        click(contact, R.id.contact__container__chat)
        val chat = follow<ChatConversationActivity>(contact)
        chat.findViewById<android.widget.EditText>(R.id.chat_general__input__name).setText("Luis")
        chat.findViewById<android.widget.EditText>(R.id.chat_general__input__email).setText("luis@example")
        check(chat, R.id.chat_general__check__social_policy)
        click(chat, R.id.chat_general__button__start_chat)
        // A malformed e-mail keeps the user on the form.
        assertTrue(chat.findViewById<View>(R.id.chat_conversation__web__chat) == null)

        // Only the e-mail is corrected, and the name and checked policy from the first try stay.
        chat.findViewById<android.widget.EditText>(R.id.chat_general__input__email).setText("luis@example.com")
        click(chat, R.id.chat_general__button__start_chat)
        // The chat's web view now exists, so the form moved on.
        assertTrue(chat.findViewById<View>(R.id.chat_conversation__web__chat) != null)
        val session = DIManager.getAppComponent().sessionData
        // The session keeps the address under CHAT_USER_EMAIL_ENCRYPTED, and reading it as a
        // String gives back the typed e-mail. The "" argument is the default used when the key is
        // missing.
        assertEquals("luis@example.com", session.getData("CHAT_USER_EMAIL_ENCRYPTED", String::class.java, ""))
    }

    @Test
    fun theWhatsAppRowWritesToTheStoresNumber() {
        val contact = contact(TestApp.launchInStore(10703L, "en"))
        click(contact, R.id.contact__button__whatsapp)

        val whatsapp = startedBy(contact)
        // The intent targets the messaging app by its package and names the store's number through
        // the jid extra.
        assertEquals("com.whatsapp", whatsapp.`package`)
        assertEquals("447700900123@s.whatsapp.net", whatsapp.getStringExtra("jid"))
    }

    @Test
    fun theNewsletterLinksToTheBrandsSocialNetworks() {
        val account = anasAccount()
        click(account, R.id.account_newsletter)
        val newsletter = follow<NewsletterActivity>(account)
        click(newsletter, R.id.social_buttons__button__instagram)

        val shown = startedBy(newsletter)
        assertEquals(Intent.ACTION_VIEW, shown.action)
        // The social button opens the profile as a plain view intent on its URL.
        assertEquals("https://www.instagram.com/shop.example", shown.dataString)
    }

    @Test
    fun aFacebookSignInWhosePolicyIsAcceptedOpensMyAccount() {
        // Facebook's sign-in (a stand-in) gives the token of Ana's linked account.
        com.facebook.login.LoginManager.signInResult(com.facebook.login.LoginResult(
                com.facebook.AccessToken("fb-token-ana", "app", "fb-5001", null, null, null, null, null, null, null)))
        // The finally block clears signInResult even when an assertion fails, so this test's
        // sign-in result does not reach other tests.
        try {
            val loginHome = loginHome(TestApp.launchInStore())
            click(loginHome, R.id.login_home__btn__login)
            val request = startedBy(loginHome)
            val login = Screens.open<LoginActivity>(request)
            click(login, R.id.login__btn__facebook)
            // The social sign-in first starts the policy screen, and its intent is kept so that
            // screen's result can go back to the log-in form.
            val policyRequest = startedBy(login)
            // The policy screen is opened as a plain Activity, because only its views are used.
            val policy = Screens.open<Activity>(policyRequest)
            check(policy, R.id.social_policy__check__policy)
            click(policy, R.id.social_policy__btn__start_session)
            // The policy's result goes to the log-in form, which then finishes. The form's own
            // result then goes to the log-in home.
            Screens.giveResult(login, policyRequest, policy)
            Screens.idleUntil { login.isFinishing }

            Screens.giveResult(loginHome, request, login)
            val account = follow<MyAccountActivity>(loginHome)
            assertEquals("Ana Garcia", text(account, R.id.account_name))
        } finally {
            com.facebook.login.LoginManager.signInResult(null)
        }
    }

    @Test
    fun theWeChatButtonOfAChineseStoreAsksTheWeChatApp() {
        // Store 10706 in English shows the WeChat button, which the other stores' tests do not
        // check for.
        val loginHome = loginHome(TestApp.launchInStore(10706L, "en"))
        click(loginHome, R.id.login_home__btn__login)
        val login = follow<LoginActivity>(loginHome)
        assertTrue(login.findViewById<View>(R.id.login__btn__wechat).isShown)
        click(login, R.id.login__btn__wechat)

        // The WeChat SDK asks the WeChat app for the sign-in; this device has none, so the form says so.
        val error = login.findViewById<TextView>(R.id.login__label__error)
        assertTrue(Screens.idleUntil { error.isShown })
        // The error shown is the app's default_error string.
        assertEquals(login.getString(R.string.default_error), error.text.toString())
    }

    @Test
    fun theAppInOurStoresRowShowsTheStoresFeaturesPage() {
        val home = TestApp.launchInStore(10703L, "en")
        TestApp.logIn(home)
        val account = myAccount(home)
        click(account, R.id.wallet_ticket__label__app_features)
        val page = follow<MicrositeActivity>(account)

        // The WebView's shadow records the last URL it was told to load, and OkHttp then fetches
        // that URL directly.
        val url = org.robolectric.Shadows.shadowOf(page.findViewById<android.webkit.WebView>(R.id.webview_base__web)).lastLoadedUrl
        // use closes the response after its body is read, and the !! fails if the body is missing.
        val body = okhttp3.OkHttpClient().newCall(okhttp3.Request.Builder().url(url).build()).execute().use { it.body()!!.string() }
        // The body is passed as the assertion's message, so a failure prints the page.
        assertTrue(body, body.contains("United Kingdom: the e-ticket"))
    }

    @Test
    fun thePrivacyTextOfMyAccountLinksToTheStoresPolicy() {
        val home = TestApp.launchInStore(10703L, "en")
        TestApp.logIn(home)
        val account = myAccount(home)
        val rgpd = account.findViewById<TextView>(R.id.my_account__label__rgpd)
        assertTrue(Screens.idleUntil { rgpd.isShown })
        // The rendered text must match exactly, with the link's text included in it.
        assertEquals("UTERQÜE uses your data to manage your account and your orders, as its privacy policy tells.", rgpd.text.toString())

        // Its one link, the policy, is the view's click for a screen reader (Robolectric lays out no text to touch a link in).
        val document = TestApp.pdfShownBy(account) { rgpd.performAccessibilityAction(android.view.accessibility.AccessibilityNodeInfo.ACTION_CLICK, null) }
        // The document is passed as the message. The expected text is the GB English policy, which
        // matches store 10703's country and language.
        assertTrue(document, document.startsWith("%PDF-") && document.contains("Privacy policy GB en"))
    }

    /** Help and contact, from the log-in home of a guest's [home]. */
    private fun contact(home: Activity): ContactActivity {
        val loginHome = loginHome(home)
        click(loginHome, R.id.login_home__row__contact)
        // follow gives the contact screen the log-in home started.
        return follow(loginHome)
    }

    /** My account of Ana, logged in from the default store's home. */
    private fun anasAccount(): MyAccountActivity {
        val home = TestApp.launchInStore()
        // The user is logged in before the account tab is tapped, so myAccount's cast to
        // MyAccountActivity holds.
        TestApp.logIn(home)
        return myAccount(home)
    }

    /** The address book, from my account of Ana in the default store. */
    private fun addressBook(): AddressBookActivity {
        val account = anasAccount()
        click(account, R.id.account_address_book)
        return follow(account)
    }

    /** Saves the address of [form] in the state of Madrid, its capital, with a phone. */
    private fun saveInMadrid(form: EditAddressActivity) {
        // Choosing state "M" makes the city list load for that state.
        form.findViewById<TextInputView>(R.id.address_state).setItemSelectedByCode("M")
        val city = form.findViewById<TextInputView>(R.id.address_city)
        // The city items arrive only after the state is chosen, so this wait must come before
        // selecting a city by name.
        Screens.idleUntil { city.selectionItems.isNotEmpty() }
        city.setItemSelectedByName("Capital of M")
        type(form, R.id.address_phone1, "600111222")
        // Save sends the address, and the caller decides whether to wait on the form finishing or
        // hand its result back.
        click(form, R.id.address__btn__save)
    }

    /** The first address's row of [book], once the book is read. */
    private fun addressRow(book: AddressBookActivity): View {
        val list = book.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.address_book__list__addresses)
        // The holders exist only after the fragment has its addresses, so the wait comes first.
        Screens.idleUntil { fragment(book).addresses.isNotEmpty() }
        // Robolectric does not lay out the RecyclerView by itself. Measuring 1080 wide and at most
        // 1920 high, then laying it out, creates the holder for position 0. Without this,
        // findViewHolderForAdapterPosition gives null and the !! fails.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 1080, list.measuredHeight)
        return list.findViewHolderForAdapterPosition(0)!!.itemView
    }

    /** Taps the first address of [book]: the form's request. */
    private fun tapAddress(book: AddressBookActivity): Intent {
        addressRow(book).performClick()
        // The row's click starts the edit form, and its intent is returned for Screens.open and
        // Screens.giveResult.
        return startedBy(book)
    }

    /**
     * first throws NoSuchElementException if the book has no AddressBookFragment attached yet.
     */
    private fun fragment(book: AddressBookActivity) =
            book.supportFragmentManager.fragments.first { it is AddressBookFragment } as AddressBookFragment
}
