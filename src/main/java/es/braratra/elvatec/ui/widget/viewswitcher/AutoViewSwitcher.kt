/*
 * Extends ViewSwitcher so it flips between two children on a repeating timer. The children are
 * either declared in the layout or made by an AutoViewFactory of ViewHolders. Attributes set the
 * interval and the enabled flag, and setting the flag starts or cancels the timer at once. A
 * one-shot global layout listener then records whether the layout has children, installs the
 * stored or default slide animations and notifies the listener with the current view. Each tick
 * calls switchView and then reschedules, while isAlreadyRunning stops a second tick from being
 * queued.
 */
package es.braratra.elvatec.ui.widget.viewswitcher

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewTreeObserver
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ViewSwitcher
import es.braratra.elvatec.R
import kotlin.DeprecationLevel
import kotlin.ReplaceWith

open class AutoViewSwitcher<VH : AutoViewSwitcher.ViewHolder>(context: Context,
                                                               attrs: AttributeSet
) : ViewSwitcher(context, attrs)
{
    /**
     * Values of zero or less are ignored. For example, setting 0 keeps 1000, so the interval stays
     * positive.
     */
    var autoSwitchInterval: Long = 1000
        set(value) {
            field = if (value > 0) value else field
        }

    var autoSwitchEnabled: Boolean = true
        set(value) {
            field = value
            // Re-running setUpTimer means enabling schedules a tick, and disabling cancels the
            // pending tick and clears the running flag.
            setUpTimer()
        }

    var viewsAreDeclaredInLayout = false

    var usesViewFactory = false

    var inSwitcherAnimation: Animation? = null
    var outSwitcherAnimation: Animation? = null

    /**
     * Guards against double scheduling. The call made from loadAttributes sets it, so the later
     * setUpTimer in onGlobalLayout does not post a second tick.
     */
    var isAlreadyRunning = false
    var onLayoutViewChangeListener: OnLayoutViewChangeListener? = null

    // Kept so that disabling can cancel it; declared before init, whose setter call posts it.
    private val autoSwitchTick = Runnable {
        switchView()
        reSetUpTimer()
    }

    init {
        loadAttributes(attrs)
        setUp()
    }

    fun setOnLayoutViewChangeListener(listener: (viewToBeDisplayed: View) -> Unit) {
        this.onLayoutViewChangeListener = object : OnLayoutViewChangeListener {
            override fun onLayoutViewChangeListener(viewToBeDisplayed: View) {
                listener(viewToBeDisplayed)
            }
        }
    }

    private fun loadAttributes(attrs: AttributeSet) {
        val types = context.obtainStyledAttributes(attrs, R.styleable.AutoViewSwitcher)

        // The interval is read before the enabled flag. The flag's setter schedules the first
        // tick, and it must use the loaded interval: an attribute of 3000 means the first switch
        // comes after 3000 ms.
        autoSwitchInterval = types.getInt(1, autoSwitchInterval.toInt()).toLong()
        autoSwitchEnabled = types.getBoolean(0, true)

        types.recycle()
    }

    private fun setUp() {
        viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // This is computed once, on the first layout pass. Children added later do not
                // change it.
                viewsAreDeclaredInLayout = childCount > 0

                // An animation set before the first layout is applied here. Otherwise the default
                // slide resources are loaded, and the overrides below store them too.
                inSwitcherAnimation?.let { setInAnimation(it) }
                        ?: setInAnimation(context, R.anim.slide_from_right_enter)

                outSwitcherAnimation?.let { setOutAnimation(it) }
                        ?: setOutAnimation(context, R.anim.slide_from_left_exit)

                setUpTimer()

                onLayoutViewChangeListener?.onLayoutViewChangeListener(getCurrentByLayout())

                // The listener removes itself, so this setup runs only for the first global
                // layout.
                viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        })
    }

    @JvmOverloads
    open fun switchView(changes: (nextView: VH) -> Unit = {}) {
        // Does nothing until the switcher has layout children or a factory. Before the first
        // layout, ticks switch nothing unless a factory is set.
        if(viewsAreDeclaredInLayout || usesViewFactory) {
            if(usesViewFactory) {
                getNext()?.let {
                    // In factory mode, the incoming holder sees the outgoing one first, then the
                    // caller's changes run, all before showNext animates it in.
                    it.onViewAboutToChange(getCurrent())
                    changes(it)
                }
            }

            showNext()
        }
    }

    override fun showNext() {
        if(viewsAreDeclaredInLayout) {
            // In layout mode, listeners hear about the view before it is shown, because the
            // notification comes before super.showNext.
            onLayoutViewChangeListener?.onLayoutViewChangeListener(getNextByLayout())
        }

        super.showNext()
    }

    @Suppress("UNCHECKED_CAST")
    open fun getCurrent(): VH {
        // The unchecked cast assumes the children are VH instances, which holds only when they
        // come from the AutoViewFactory.
        return super.getCurrentView() as VH
    }

    open fun getCurrentByLayout(): View {
        return super.getCurrentView()
    }

    @Suppress("UNCHECKED_CAST")
    open fun getNext(): VH? {
        return super.getNextView() as VH?
    }

    open fun getNextByLayout(): View {
        return super.getNextView()
    }

    /**
     * This method is disabled because it won't work with ViewHolder.
     */
    @Deprecated(
            "This method is disabled because it won't work with ViewHolder.",
            ReplaceWith(
                    "setFactory(object: AutoViewSwitcher.AutoViewFactory<VH>() { })",
                    "es.braratra.janedoe.fragmentchan.AutoViewSwitcher",
                    "es.braratra.janedoe.fragmentchan.AutoViewSwitcher.AutoViewFactory<VH>"
            ),
            DeprecationLevel.WARNING
    ) override fun setFactory(factory: ViewSwitcher.ViewFactory) { }

    /**
     * Setting a factory turns on factory mode, which switchView uses to prepare the next holder.
     */
    fun setFactory(factory: AutoViewFactory<VH>) {
        usesViewFactory = true

        super.setFactory(factory)
    }

    override fun setInAnimation(context: Context, resourceID: Int) {
        super.setInAnimation(context, resourceID)

        // The animation is loaded again here so the stored field is set. A later layout pass can
        // then reapply it through the Animation overload.
        inSwitcherAnimation = AnimationUtils.loadAnimation(context, resourceID)
    }

    override fun setOutAnimation(context: Context, resourceID: Int) {
        super.setOutAnimation(context, resourceID)

        outSwitcherAnimation = AnimationUtils.loadAnimation(context, resourceID)
    }

    override fun setInAnimation(animation: Animation) {
        super.setInAnimation(animation)

        inSwitcherAnimation = animation
    }

    override fun setOutAnimation(animation: Animation) {
        super.setOutAnimation(animation)

        outSwitcherAnimation = animation
    }

    open fun setUpTimer() {
        when {
            autoSwitchInterval > 0 -> {
                // While enabled and idle, one tick is posted. When disabled, the pending tick is
                // removed and the flag is cleared, so enabling again posts a fresh one.
                if(autoSwitchEnabled && !isAlreadyRunning) {
                    isAlreadyRunning = true

                    postDelayed(autoSwitchTick, autoSwitchInterval)
                } else if(!autoSwitchEnabled) {
                    removeCallbacks(autoSwitchTick)
                    isAlreadyRunning = false
                }
            }
            else -> isAlreadyRunning = false
        }
    }

    private fun reSetUpTimer() {
        // Clearing the flag first lets setUpTimer post the next tick. Each tick therefore
        // schedules one successor for as long as switching stays enabled.
        isAlreadyRunning = false
        setUpTimer()
    }

    interface OnLayoutViewChangeListener {
        fun onLayoutViewChangeListener(viewToBeDisplayed: View)
    }

    abstract class AutoViewFactory<VH: ViewHolder>
        : ViewSwitcher.ViewFactory
    {
        abstract fun onCreateViewHolder(): VH

        // Every holder the switcher requests gets onViewCreated called before it is returned.
        override fun makeView() = onCreateViewHolder().apply { onViewCreated() }
    }

    abstract class ViewHolder(context: Context)
        : FrameLayout(context)
    {
        init {
            // getLayout runs during the superclass init, before subclass properties are set, so it
            // must not read them.
            inflate(context, getLayout(), this)
        }

        abstract fun getLayout(): Int

        open fun onViewCreated() {}

        open fun onViewAboutToChange(currentVisibleViewHolder: ViewHolder?) { }
    }
}
