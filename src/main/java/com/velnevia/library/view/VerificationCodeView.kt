/*
 * Builds a row of boxCount single-character EditText boxes for entering a code and moves input
 * through them in order. Only the box at currentPosition is meant to take input: onTextChanged
 * advances the index and enables the next box, afterTextChanged marks the filled box and reports
 * completeness, and onKey steps back and clears the previous box when delete is pressed in an
 * empty one. editTextList holds the boxes in child order, so list index, child index and view id
 * match. Size, spacing, backgrounds, text size and input kind come from XML attributes read before
 * the boxes are created.
 */
package com.velnevia.library.view

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.text.method.PasswordTransformationMethod
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.velnevia.library.R
import java.lang.reflect.Field

class VerificationCodeView : LinearLayout, TextWatcher, View.OnKeyListener  {

    /**
     * Holds the same EditText objects as the children, in the same order; the index lookups in the
     * listeners depend on that.
     */
    private val editTextList: ArrayList<EditText> = ArrayList()
    private var boxCount = 4
    private var onCompleteListener: OnCompleteListener? = null
    /**
     * Index of the box now accepting input, from 0 to boxCount - 1.
     */
    private var currentPosition = 0
    /**
     * Horizontal gap in pixels between boxes; onMeasure may replace the attribute value.
     */
    private var boxPadding = 0
    private var boxWidth = 80
    private var boxHeight = 80
    private var boxBgFill: Drawable? = null
    private var boxBgNormal: Drawable? = null
    private var boxBgFocus: Drawable? = null
    private var inputType = "number"
    /**
     * Treated as a pixel size, since createBoxes applies it with COMPLEX_UNIT_PX.
     */
    private var textSize = 10f

    /**
     * The only constructor needs attributes, and every attribute must be read before createBoxes
     * runs, because box creation uses them.
     */
    @Throws(IllegalAccessException::class, NoSuchFieldException::class)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.VerificationCodeView)
        boxCount = typedArray.getInt(R.styleable.VerificationCodeView_box, 4)
        boxPadding = typedArray.getDimension(R.styleable.VerificationCodeView_child_h_padding, 0f).toInt()
        boxBgFocus = typedArray.getDrawable(R.styleable.VerificationCodeView_box_bg_focus)
        boxBgFill = typedArray.getDrawable(R.styleable.VerificationCodeView_box_bg_fill)
        boxBgNormal = typedArray.getDrawable(R.styleable.VerificationCodeView_box_bg_normal)
        // An unset attribute gives null, which the template turns into the text "null"; that
        // matches no branch in createBoxes, so the boxes keep the phone input class.
        inputType = "${typedArray.getString(R.styleable.VerificationCodeView_inputType)}"
        textSize = typedArray.getDimension(R.styleable.VerificationCodeView_textSize, 10f)
        boxWidth = typedArray.getDimension(R.styleable.VerificationCodeView_child_width, boxWidth.toFloat()).toInt()
        boxHeight = typedArray.getDimension(R.styleable.VerificationCodeView_child_height, boxHeight.toFloat()).toInt()
        typedArray.recycle()

        createBoxes()
    }

    /**
     * Reports true only if every box has text, scanning from the first and stopping at the first
     * empty one; it runs after each edit, so the listener also hears false.
     */
    private fun notifyCompletion() {
        val stringBuilder = StringBuilder()
        var complete = true
        for (i in 0 until boxCount) {
            val editText = getChildAt(i) as EditText
            val str = editText.text.toString()
            if (str.isEmpty()) {
                complete = false
                break
            }
            stringBuilder.append(str)
        }
        this.onCompleteListener?.onComplete(complete)
    }

    /**
     * When the drawable for the requested state is missing, the box keeps its current background.
     */
    private fun setBoxBackground(tv: EditText, isFocus: Boolean) {
        if (boxBgNormal != null && !isFocus) {
            tv.background = boxBgNormal
        } else if (boxBgFocus != null && isFocus) {
            tv.background = boxBgFocus
        }
    }

    private fun focusFirstEmpty(){
        for (i in 0 until childCount) {
            val editText = getChildAt(i) as EditText
            if (editText.text.isEmpty()){
                editText.requestFocus()
                break
            }
        }
    }

    /**
     * 新建验证码格
     */
    @Throws(IllegalAccessException::class, NoSuchFieldException::class)
    private fun createBoxes() {
        // Every box starts with the focus background, and the last gets no right margin, so the
        // row is boxCount widths plus boxCount - 1 gaps.
        for (i in 0 until boxCount) {
            val editText = EditText(context)
            val layoutParams = LayoutParams(boxWidth, boxHeight)
            if (i != boxCount - 1) {
                layoutParams.rightMargin = boxPadding
            }
            layoutParams.gravity = Gravity.CENTER
            editText.setOnKeyListener(this)
            setBoxBackground(editText, true)
            editText.setTextColor(Color.BLACK)
            editText.layoutParams = layoutParams
            editText.gravity = Gravity.CENTER
            editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
            // 通过反射设置光标样式
            val f: Field? = try {
                // mCursorDrawableRes is a private TextView field looked up by reflection; when it
                // is not found the box keeps its default cursor.
                TextView::class.java.getDeclaredField("mCursorDrawableRes")
            } catch (e: NoSuchFieldException) {
                null
            }
            f?.run {
                isAccessible = true
                set(editText, R.drawable.edit_cursor_yellow)
            }
            // Only the first box starts enabled and focused; later boxes are enabled one at a time
            // as input advances.
            if (i != 0) {
                editText.isEnabled = false
            } else {
                editText.isFocusable = true
                editText.isFocusableInTouchMode = true
                editText.requestFocus()
            }
            // Phone is the fallback class; the when below replaces it for number, text and phone,
            // while password keeps it and only masks the character.
            editText.inputType = InputType.TYPE_CLASS_PHONE
            val filters = arrayOfNulls<InputFilter>(1)
            // One character per box is what lets onTextChanged treat any insert at offset 0 as a
            // filled box.
            filters[0] = InputFilter.LengthFilter(1)
            editText.filters = filters
            //密码输入，显示点
            when(inputType){
                "number" ->  editText.inputType=InputType.TYPE_CLASS_NUMBER
                "text"   ->  editText.inputType=InputType.TYPE_CLASS_TEXT
                "phone"  ->  editText.inputType=InputType.TYPE_CLASS_PHONE
                "password"->  editText.transformationMethod = PasswordTransformationMethod.getInstance()
            }
            editText.id = i
            editText.setEms(1)
            editText.addTextChangedListener(this)
            addView(editText, i)
            editTextList.add(editText)
        }
    }

    /**
     * TextWatcher calls onTextChanged first, so currentPosition has already moved past the box
     * just typed into and currentPosition - 1 is that box. On the last box the index does not
     * advance, so that box is filled explicitly too. An emptied box only triggers a completeness
     * report.
     */
    override fun afterTextChanged(s: Editable) {
        if (s.isEmpty()) {
            notifyCompletion()
            return
        }
        focusFirstEmpty()
        notifyCompletion()
        val tv = editTextList[currentPosition - 1]
        tv.background = boxBgFill
        if (currentPosition == boxCount - 1) {
            editTextList[currentPosition].background = boxBgFill
        }
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

    }

    override fun generateLayoutParams(attrs: AttributeSet): LayoutParams {
        return LayoutParams(context, attrs)
    }

    /**
     * Joins box texts up to the first empty box, so characters after a gap are left out.
     */
    val text:String
    get() {
        val str = StringBuilder()
        for (i in 0 until boxCount) {
            val editText = getChildAt(i) as EditText
            val tempStr = editText.text.toString()
            if (tempStr.isEmpty()) {
                break
            } else {
                str.append(tempStr)
            }
        }
        return str.toString().trim()
    }

    /**
     * Both branches return false, so the EditText still receives the key for its own handling.
     */
    override fun onKey(v: View, keyCode: Int, event: KeyEvent): Boolean {
        val editText = v as EditText
        if (keyCode == KeyEvent.KEYCODE_DEL) {
            // Delete in an empty box: key down moves back one box, enables it, disables the one
            // being left, swaps their backgrounds and clears the earlier box, whose emptied text
            // then reports an incomplete code. Example: with 4 boxes at position 2, delete moves
            // to box 1 and clears it.
            if (editText.text.isEmpty()) {
                val action = event.action
                if (currentPosition != 0) {
                    if (action == KeyEvent.ACTION_UP) {
                        if (currentPosition == boxCount - 1) {
                            setBoxBackground(editTextList[currentPosition], false)
                        }
                    }
                }
                if (currentPosition != 0 && action == KeyEvent.ACTION_DOWN) {
                    editTextList[--currentPosition].requestFocus()
                    editTextList[currentPosition].isEnabled = true
                    editTextList[currentPosition + 1].isEnabled = false
                    setBoxBackground(editTextList[currentPosition], true)
                    setBoxBackground(editTextList[currentPosition + 1], false)
                    editTextList[currentPosition].setText("")
                }
            }
            return false
        }
        return false
    }

    /**
     * Boxes sit side by side from x = 0, each (measured width + boxPadding) further right, with
     * top 0 and bottom at the box's measured height; every child is forced visible.
     */
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val count = childCount
        for (i in 0 until count) {
            val child = getChildAt(i)
            child.visibility = View.VISIBLE
            val childWidth = child.measuredWidth
            val childHeight = child.measuredHeight
            val cl = (childWidth + boxPadding) * i
            val cr = cl + childWidth
            val cb = 0
            val ct = cb + childHeight
            child.layout(cl, cb, cr, ct)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val viewWidth = View.MeasureSpec.getSize(widthMeasureSpec)
        // With an exact width and at least two boxes, the spacing is recomputed from that width;
        // otherwise the attribute spacing is kept. Example: width 400 with 4 boxes of 80 gives
        // (400 - 320) / 3 = 26.
        if (View.MeasureSpec.getMode(widthMeasureSpec) == View.MeasureSpec.EXACTLY && boxCount > 1) {
            boxPadding = (viewWidth - boxCount * boxWidth) / (boxCount - 1)
        }
        val count = childCount
        for (i in 0 until count) {
            val child = getChildAt(i)
            measureChild(child, widthMeasureSpec, heightMeasureSpec)
        }
        // Width is taken from the first child: 4 boxes of 80 with a gap of 26 give 106 * 4 - 26 =
        // 398 before resolveSize applies the spec. With no children the size set by super stays.
        if (count > 0) {
            val child = getChildAt(0)
            val childHeight = child.measuredHeight
            val childWidth = child.measuredWidth
            setMeasuredDimension(
                resolveSize((childWidth + boxPadding) * boxCount - boxPadding, widthMeasureSpec),
                resolveSize(childHeight, heightMeasureSpec)
            )
        }
    }

    interface OnCompleteListener {
        fun onComplete(isInputComplete: Boolean)
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        // An insert of at least one character at offset 0 means the current box was filled; the
        // index never advances past the last box.
        if (start == 0 && count >= 1 && currentPosition != editTextList.size - 1) {
            ++currentPosition
            editTextList[currentPosition].requestFocus()
            setBoxBackground(editTextList[currentPosition],true)
            setBoxBackground(editTextList[currentPosition -1],false)
            for ((index,editText) in editTextList.withIndex()){
                if (index == currentPosition){
                    editText.isEnabled = true
                }
            }
        }
    }

    /**
     * Applies the flag to every box; super is not called, so the layout keeps its own enabled
     * state.
     */
    override fun setEnabled(enabled: Boolean) {
        for (index in 0 until childCount){
            getChildAt(index).isEnabled = enabled
        }
    }

    fun setOnCompleteListener(onCompleteListener: OnCompleteListener) {
        this.onCompleteListener = onCompleteListener
    }

    companion object
}
