package es.braratra.elvatec.ui.widget

import android.content.Context
import android.os.Handler
import android.os.HandlerThread
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import es.braratra.elvatec.R
import es.braratra.elvatec.data.bo.StoreBO
import es.braratra.elvatec.util.common.stripAccents
import java.util.Locale

/**
 * Component to abstract the logic when the user search a store.
 *
 */
internal open class SearchStoreComponent @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {

    companion object {
        private const val THREAD_NAME = "search_thread"
    }

    /**
     * The search runs on this thread, so both listeners are called off the main thread and must
     * move any UI work to it themselves.
     */
    val handlerThread = HandlerThread(THREAD_NAME)
    lateinit var resultHandler:Handler

    val searchResultRunnable: Runnable = object : Runnable {
        override fun run() {
            // Does nothing until stores are set; the character counter is not updated either.
            stores?.let{ storesList ->
                val input = searchInputSnapshot
                searchStoreListener?.let{ listener ->
                    with(storesList){
                        // Empty input returns the whole list unfiltered.
                        if (input.isNotEmpty()) {
                            // The match is a case- and accent-insensitive substring test on the
                            // country name. For example, "espa" matches "España".
                            val searchText = input.toString().lowercase(Locale.getDefault())
                            filter {
                                it.countryName
                                    .lowercase(Locale.getDefault())
                                    .stripAccents()
                                    .contains(searchText.stripAccents())
                            }
                        } else storesList
                    }.also{
                        listener.setSearchResults(it)
                    }
                }
                // Reports the typed length, or 0 when the input is empty.
                searchStoreCharactersCounterListener?.setCurrentTypedCharactersCount(input?.length ?: 0)
            }
        }

    }

    var searchStoreListener: SearchStoreResultInterface? = null
    var searchStoreCharactersCounterListener: SearchStoreCharactersCounterInterface? = null

    var stores: List<StoreBO>? = null

    @Volatile
    private var searchInputSnapshot: String = ""

    init {
        init(context)
    }

    fun init(context: Context) {
        // The layout must be inflated before the listeners look up their views.
        LayoutInflater.from(context).inflate(R.layout.store_search_layout, this)
        setOnDeleteClickListener()
        addSearchInputTextListener()

        // The thread must be started before its looper is read, because the looper is not
        // available until then.
        handlerThread.start()
        resultHandler = Handler(handlerThread.looper)
    }

    /**
     * The search thread ends with the component, once the searches already posted have run.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        handlerThread.quitSafely()
    }

    /**
     * Listener that when it changes its value is filtered the list of stores with the new searched text
     */
    private fun addSearchInputTextListener() {
        val searchInput = findViewById<EditText>(R.id.selectStoreSearchInputText)
        searchInputSnapshot = searchInput.text.toString()
        searchInput.addTextChangedListener(object:TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(search: CharSequence, start: Int, before: Int, count: Int){
            }

            override fun afterTextChanged(editable: Editable?) {
                // Each edit posts one search. Posts run in order, so the last edit's result
                // arrives last.
                searchInputSnapshot = editable?.toString() ?: ""
                resultHandler.post(searchResultRunnable)
            }
        })
    }

    /**
     * When press the delete icon clear all typed text
     */
    private fun setOnDeleteClickListener() {
        val searchDelete = findViewById<ImageView>(R.id.selectStoreSearchDelete)
        searchDelete.setOnClickListener{
            val searchInput = findViewById<EditText>(R.id.selectStoreSearchInputText)
            // Clearing the text fires afterTextChanged, which re-runs the search and returns the
            // full list.
            searchInput.text.clear()
        }
    }

    /**
     * Interface to set the filtered stores list to the view  in the delegate when input changes
     */
    internal interface SearchStoreResultInterface {
        fun setSearchResults(stores: List<StoreBO>?)
    }

    /**
     * Interface  to set the current typed characters counted to the character counter in the the
     * delegate
     */
    internal interface SearchStoreCharactersCounterInterface {
        fun setCurrentTypedCharactersCount(currentTypedCharacterCount: Int)
    }
}
