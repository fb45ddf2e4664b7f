package com.fenvatra.vpn.utils

import android.content.Context
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import com.fenvatra.vpn.R

/**
 * A search field with a clear button: reports each change of the text and the cancel (clear) tap.
 */
class SearchView : LinearLayout {

    interface SearchCallback {
        fun onChange(search: String)
        fun onCancel()
    }

    private var searchCallback: SearchCallback? = null
    private var isCancelling = false

    private val etSearch: EditText = EditText(context)
    private val ivClear: ImageView = ImageView(context)

    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView()
    }

    private fun initView() {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL

        etSearch.hint = resources.getString(R.string.search_hint)
        etSearch.setSingleLine(true)
        etSearch.inputType = InputType.TYPE_CLASS_TEXT
        etSearch.imeOptions = EditorInfo.IME_ACTION_SEARCH
        addView(etSearch, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))

        ivClear.setImageResource(android.R.drawable.ic_menu_close_clear_cancel)
        ivClear.contentDescription = resources.getString(R.string.search_cancel)
        ivClear.visibility = View.GONE
        ivClear.setOnClickListener { cancel() }
        addView(ivClear, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))

        etSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                val search = s?.toString() ?: ""
                ivClear.visibility = if (search.isEmpty()) View.GONE else View.VISIBLE
                if (!isCancelling) {
                    searchCallback?.onChange(search)
                }
            }
        })
    }

    fun setSearchCallback(cb: SearchCallback) {
        searchCallback = cb
    }

    private fun cancel() {
        isCancelling = true
        etSearch.setText("")
        isCancelling = false
        etSearch.clearFocus()
        (context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)
            ?.hideSoftInputFromWindow(etSearch.windowToken, 0)
        searchCallback?.onCancel()
    }
}
