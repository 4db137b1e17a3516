package tracking

import android.view.View
import java.util.WeakHashMap

/**
 * A click trace event. Constants live in the ClickEvents objects; callers [clone] one before
 * adding a label, text or params so the constant stays unchanged.
 */
open class ClickEvent @JvmOverloads constructor(
    val key: String,
    name: String = "",
) : LogEvent("click", name, false) {

    /** The label, text and title set so far, or null. */
    var labelValue: String? = null
        private set
    var textValue: String? = null
        private set
    var titleValue: String? = null
        private set

    init {
        params["key"] = key
    }

    /** A copy with the same key, name, label, text, title and params. */
    open fun clone(): ClickEvent {
        val copy = ClickEvent(key, name)
        copy.labelValue = labelValue
        copy.textValue = textValue
        copy.titleValue = titleValue
        copy.params.putAll(params)
        return copy
    }

    fun setLabel(label: String?): ClickEvent {
        labelValue = label
        return put("label", label)
    }

    fun withLabel(label: String?): ClickEvent = setLabel(label)

    fun withText(text: String?): ClickEvent {
        textValue = text
        return put("text", text)
    }

    fun setTitle(title: String?): ClickEvent {
        titleValue = title
        return put("title", title)
    }

    fun putTitle(title: String?): ClickEvent = setTitle(title)

    override fun put(key: String, value: Any?): ClickEvent {
        super.put(key, value)
        return this
    }

    override fun addParam(key: String, value: Any?): ClickEvent = put(key, value)

    fun withParam(key: String, value: Any?): ClickEvent = put(key, value)

    /** Records a click of this event on view. */
    fun trace(view: View?) {
        val event = clone()
        view?.let { v -> viewName(v)?.let { event.put("view", it) } }
        event.record()
    }

    /** Links view to this event, so [forView] finds it. */
    fun attach(view: View?): ClickEvent {
        if (view != null) synchronized(bound) { bound[view] = this }
        return this
    }

    fun attachView(view: View?): ClickEvent = attach(view)

    fun bindView(view: View?): ClickEvent = attach(view)

    companion object {
        private val bound = WeakHashMap<View, ClickEvent>()

        /** The event attached to view, or null. */
        @JvmStatic
        fun forView(view: View?): ClickEvent? = view?.let { synchronized(bound) { bound[it] } }

        private fun viewName(view: View): String? {
            if (view.id == View.NO_ID) return null
            return try {
                view.resources.getResourceEntryName(view.id)
            } catch (e: RuntimeException) {
                view.id.toString()
            }
        }
    }
}
