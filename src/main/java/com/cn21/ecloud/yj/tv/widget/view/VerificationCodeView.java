/*
 * Shows an entered code as a row of separate boxes while the typing itself goes into one
 * PwdEditText. Each text change reaches InputTextWatcher, which compares the edit text's length
 * with the count of leading filled boxes and then either puts the last typed character into the
 * first empty box or clears the last filled box. Box backgrounds mark the next box to fill, and
 * after each fill validateInput decides whether a delayed message goes to ClearInputHandler. XML
 * attributes, with resource defaults, fix the box count, size, colors and backgrounds, and
 * setEtNumber rebuilds the boxes.
 */
package com.cn21.ecloud.yj.tv.widget.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.smart.tv.yj.R;

/**
 * 验证码输入框
 */
public class VerificationCodeView extends RelativeLayout {

    /**
     * One box per expected character; setup replaces the whole array.
     */
    PwdEditText pwdEditText;
    PwdTextView[] textViews;
    private Context mContext;
    private int textColor;//输入框字体颜色
    private Drawable dividerDrawable;//包含输入框的布局的分割线样式
    private int etNumber;//输入框个数
    private int boxSize;  //输出框宽高
    private boolean pwdMode;//是否是密码框
    private InputTextWatcher textWatcher = new InputTextWatcher();
    /**
     * When true, the next afterTextChanged is skipped and the flag is reset, so exactly one change
     * goes unmirrored.
     */
    boolean ignoreTextChange = false;
    private LinearLayout container;//包含输入框的布局
    private float pwdTextSize;//密码大小
    private float textSize;//输入文字大小
    private InputCompleteListener inputCompleteListener;//输入完毕回调
    private Handler mHandler = new ClearInputHandler(this);
    Drawable focusDrawable;//输入框获取焦点的背景
    Drawable normalDrawable;//输入框常规的背景
    private Drawable errorDrawable;//输入框异常的背景
    /**
     * Delay in ms of the message sent after a box is filled and validateInput returns anything but
     * -1.
     */
    private final static int DEFAULT_DELAYED_CLEAR = 800;

    public VerificationCodeView(Context context) {
        this(context, null);
    }

    public VerificationCodeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VerificationCodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs, defStyleAttr);
    }

    private void initView(Context context, AttributeSet attrs, int defStyleAttr) {
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.yj_identifying_code_layout, this);
        container = (LinearLayout) findViewById(R.id.container_et);
        pwdEditText = (PwdEditText) findViewById(R.id.et);
        // 下标为 R.styleable.VerificationCodeView 中各属性的位置
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.VerificationCodeView, defStyleAttr, 0);
        // Defaults: one box, 42 px boxes, 16 sp text in black, password mode off and a 0 px dot
        // size.
        etNumber = typedArray.getInteger(4, 1);
        boxSize = typedArray.getDimensionPixelSize(9, 42);
        dividerDrawable = typedArray.getDrawable(3);
        textSize = typedArray.getDimensionPixelSize(8, (int) spToPx(16, context));
        textColor = typedArray.getColor(7, Color.BLACK);

        focusDrawable = typedArray.getDrawable(1);
        normalDrawable = typedArray.getDrawable(2);
        errorDrawable = typedArray.getDrawable(0);

        pwdMode = typedArray.getBoolean(5, false);
        pwdTextSize = typedArray.getDimensionPixelSize(6, 0);
        typedArray.recycle();
        // Drawables missing from the XML fall back to fixed drawable resources.
        if (dividerDrawable == null) {
            dividerDrawable = context.getResources().getDrawable(R.drawable.yj_shape_divider_identifying);
        }

        if (focusDrawable == null) {
            focusDrawable = context.getResources().getDrawable(R.drawable.yj_shape_icv_et_bg_focus);
        }

        if (normalDrawable == null) {
            normalDrawable = context.getResources().getDrawable(R.drawable.yj_shape_icv_et_bg_normal);
        }

        if (errorDrawable == null) {
            errorDrawable = context.getResources().getDrawable(R.drawable.yj_input_error);
        }
        // setup must run last, because createBoxes reads the edit text, the container and the
        // drawables assigned above.
        setup();
    }

    private void setup() {
        createBoxes(getContext(), etNumber, boxSize, dividerDrawable, textSize, textColor);
        addBoxesToContainer(textViews);
        addListeners();
    }
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize;
        // A wrap_content height arrives as AT_MOST and is forced to exactly 50 dp; EXACTLY and
        // UNSPECIFIED specs pass through unchanged.
        if (heightSpecMode == MeasureSpec.AT_MOST) {
            heightSize = (int) dipToPx(50, this.getContext());
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(heightSize, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private void createBoxes(Context context, int boxAmount, int size, Drawable dividerDrawable, float textSize, int textColor) {
        // 隐藏编辑框光标
        pwdEditText.setCursorVisible(false);
        // 设置编辑框最大输入长度
        pwdEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(boxAmount)});
        // The length filter above caps the edit text at one character per box, which keeps the
        // length seen in afterTextChanged within etNumber.
        pwdEditText.setImeOptions(EditorInfo.IME_NULL);

        if (dividerDrawable != null) {
            dividerDrawable.setBounds(0, 0,
                    dividerDrawable.getMinimumWidth(),
                    dividerDrawable.getMinimumHeight());
            // 设置线性布局的分割线
            container.setDividerDrawable(dividerDrawable);
        }

        textViews = new PwdTextView[boxAmount];
        for (int i = 0; i < textViews.length; i++) {
            PwdTextView textView = new PwdTextView(context);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            textView.setTextColor(textColor);
            textView.setWidth(size);
            textView.setHeight(size);
            // Only the first box starts with the focus background, marking it as the next one to
            // fill.
            if (i == 0) {
                textView.setBackgroundDrawable(focusDrawable);
            } else {
                textView.setBackgroundDrawable(normalDrawable);
            }
            textView.setGravity(Gravity.CENTER);
            // Boxes cannot take focus, so key input stays with the edit text.
            textView.setFocusable(false);
            textViews[i] = textView;
        }
    }

    private void addBoxesToContainer(TextView[] boxes) {
        for (TextView box : boxes) {
            container.addView(box);
        }
    }

    private void addListeners() {
        pwdEditText.addTextChangedListener(textWatcher);
        pwdEditText.setOnKeyListener(new DebugKeyListener(this));
        pwdEditText.setOnFocusChangeListener(new FocusBackgroundListener(this));
    }

    /**
     * Fills the first empty box, scanning from index 0, and stops there; if every box is filled
     * nothing changes. With 4 boxes and 2 filled, str goes into box 2 and box 3 gets the focus
     * background.
     */
    private void setText(String str) {
        for (int i = 0; i < textViews.length; i++) {
            PwdTextView box = textViews[i];
            String content = box.getText().toString().trim();
            if (content.equals("")) { //填充text
                if (pwdMode) {
                    box.showDot(pwdTextSize);
                }
                box.setText(str);
                box.setBackgroundDrawable(normalDrawable);
                // 若有下一个box， 设置其为focus状态
                if (i < etNumber - 1) {
                    // The etNumber - 1 check skips the last box, which has nothing after it.
                    textViews[i + 1].setBackgroundDrawable(focusDrawable);
                }
                // 监听用户输入完成
                if (inputCompleteListener != null && -1 != inputCompleteListener.validateInput(getInputContent())) {
                    // validateInput runs after every single fill, partial content included, and
                    // any result other than -1 posts message 1001 after 800 ms.
                    mHandler.sendEmptyMessageDelayed(1001, DEFAULT_DELAYED_CLEAR);
                }
                break;
            }
        }
    }

    /**
     * Scans from the end, clears the last filled box, gives it the focus background and gives the
     * box after it the normal one; onInputCleared fires on every single deletion.
     */
    private void removeLastChar() {
        for (int i = textViews.length - 1; i >= 0; i--) { //删除最后一个字符
            PwdTextView box = textViews[i];
            String content = box.getText().toString().trim();
            if (!content.equals("")) {
                if (pwdMode) {
                    box.hideDot();
                }
                box.setText("");

                if (inputCompleteListener != null) {
                    inputCompleteListener.onInputCleared();
                }
                box.setBackgroundDrawable(focusDrawable);
                if (i < etNumber - 1) {
                    textViews[i + 1].setBackgroundDrawable(normalDrawable);
                }
                break;
            }
        }
    }

    /**
     * Joins the trimmed box texts in order; empty boxes add nothing, so a partly filled row yields
     * a shorter string.
     */
    public String getInputContent() {
        StringBuffer result = new StringBuffer();
        for (PwdTextView tv : textViews) {
            result.append(tv.getText().toString().trim());
        }
        return result.toString();
    }

    /**
     * Resets every box to its starting look: first box focused, dots hidden in password mode, all
     * text empty; the edit text is not touched here.
     */
    public void clearInput() {
        for (int i = 0; i < textViews.length; i++) {
            if (i == 0) {
                textViews[i].setBackgroundDrawable(focusDrawable);
            } else {
                textViews[i].setBackgroundDrawable(normalDrawable);
            }
            if (pwdMode) {
                textViews[i].hideDot();
            }
            textViews[i].setText("");
        }
    }

    /**
     * The next setText, removeLastChar or clearInput replaces the error background box by box.
     */
    public void setErrorState() {
        for (int i = 0; i < textViews.length; i++) {
            textViews[i].setBackgroundDrawable(errorDrawable);
        }
    }

    /**
     * The watcher is removed first because setup adds it again and would otherwise register it
     * twice; text shown in the old boxes is lost.
     */
    public void setEtNumber(int etNumber) {
        this.etNumber = etNumber;
        pwdEditText.removeTextChangedListener(textWatcher);
        container.removeAllViews();
        setup();
    }

    public int getEtNumber() {
        return etNumber;
    }

    /**
     * Read each time a box is filled or cleared; boxes already shown are not redrawn.
     */
    public void setPwdMode(boolean pwdMode) {
        this.pwdMode = pwdMode;
    }

    private class InputTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            String inputStr = editable.toString();
            Log.i(">>>>>", "afterTextChanged, inputLength=" + inputStr.length() + ", isUsed=" + ignoreTextChange);
            if (!ignoreTextChange) {
                // Counts filled boxes only up to the first empty one, which matches setText
                // filling from left to right.
                int filledBoxesLen = 0; //已填充的box的个数
                for (PwdTextView tv : textViews) {
                    String content = tv.getText().toString().trim();
                    if (!content.equals("")) {
                        filledBoxesLen++;
                    } else {
                        break;
                    }
                }

                // If the edit text is shorter than the filled run, a character was deleted: 3
                // filled and "12" left clears box 2. Otherwise its last character is the new one:
                // 2 filled and "123" puts "3" into box 2.
                if (filledBoxesLen > inputStr.length()) { //删除了最后一位
                    removeLastChar();
                } else if (inputStr.length() > 0 && inputStr.length() <= etNumber) { // 输入了一位
                    char lastChar = inputStr.charAt(inputStr.length() - 1);
                    Log.i(">>>>>", "afterTextChanged, char entered");
                    setText(lastChar + "");
                }
            } else {
                ignoreTextChange = false;
            }
        }
    }

    /**
     * validateInput is called after each box is filled and onInputCleared after each single
     * deletion; clearInput calls neither.
     */
    public interface InputCompleteListener {

        /**
         * 判断是否合法
         * @param content
         * @return 合法返回-1 其他标识校验队则
         */
        int validateInput(String content);



        // 清除输入框
        void onInputCleared();
    }
    public void setInputCompleteListener(InputCompleteListener inputCompleteListener) {
        this.inputCompleteListener = inputCompleteListener;
    }

    public EditText getEditText() {
        return pwdEditText;
    }
    /**
     * Converts dp to pixels with the display density, so 50 dp at density 2.0 gives 100 px.
     */
    public float dipToPx(float dip, Context context){
        DisplayMetrics metrics=context.getResources().getDisplayMetrics();
        return  TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,dip,metrics);
    }
    // sp转px
    public float spToPx(float sp, Context context){
        DisplayMetrics metrics=context.getResources().getDisplayMetrics();
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,sp,metrics);
    }
}
