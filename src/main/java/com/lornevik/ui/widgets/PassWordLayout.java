/*
 * Collects a fixed-length code one character at a time into passCodes and mirrors it on a row of
 * PassWordView boxes, which the first onMeasure creates. Keys reach PassKeyListener as digits,
 * letters or delete, and onCreateInputConnection lets a soft keyboard feed the same path.
 * appendPass, the delete key, clearPass and state restore move inputIndex along with the size of
 * passCodes. When the list reaches passLength the PwdChangeListener gets onPassFilled with the
 * joined string, and emptying it gives onPassCleared. Entered characters are carried across view
 * recreation by SavedState.
 */
package com.lornevik.ui.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;

import app.utils.TraceLog;

import app.widget.PassWordClickListener;
import app.widget.PassWordFocusListener;

import com.lornevik.launcher.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * 验证码布局
 */
public class PassWordLayout extends LinearLayout {

	/**
	 * Entered characters in order, one string per box; appendPass never grows it past passLength.
	 */
	public List<String> passCodes;
    public InputMethodManager inputMethodManager;
    public PwdChangeListener changeListener;

    //未输入时,背景颜色
    public int noInputColor;
    //已输入时,背景颜色
    public int inputStateColor;
    
    /**
     * Index of the box that takes the next character, so it follows the number of entries in
     * passCodes.
     */
    public int inputIndex = 0;

    /**
     * Read from the attributes and passed unchanged to every PassWordView in onMeasure; the same
     * holds for showPassType.
     */
    public int boxDrawType;
    //填充方框间隔
    public int boxSpacing;
    public int showPassType;
    //密码位数
    public int passLength = 4;
    //每个方框宽度
    public int boxWidth;
    //每个方框高度
    public int boxHeight;
    //画框线宽
    public int drawBoxLineSize;
    //画框字体的大小
    public int drawTextSize;
    //画框字体的颜色
    public int inputStateTextColor;
    //是否显示提示小线条
    public boolean showRemindLine;
    //提示小线条的颜色
    public int remindLineColor;

	public PassWordLayout(Context context) {
        this(context,null);
    }

    public PassWordLayout(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    /**
     * Reads the styled attributes by raw index. The four color fields store resource ids, not
     * color values, and go to the PassWordView setters as they are. Dimension defaults such as 4
     * or 40 are used as pixels, because getDimensionPixelOffset returns the default without
     * conversion.
     */
    public PassWordLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PassWordLayoutStyle);
        inputStateColor = typedArray.getResourceId(1, 2131034299);
        noInputColor = typedArray.getResourceId(2, 2131034308);
        remindLineColor = typedArray.getResourceId(5, 2131034299);
        inputStateTextColor = typedArray.getResourceId(12, 2131034299);

        boxDrawType = typedArray.getInt(0,0);
        boxSpacing = typedArray.getDimensionPixelOffset(6, 4);
        // The default of 6 replaces the field's initial value of 4 whenever this constructor runs.
        passLength = typedArray.getInt(11, 6);
        boxWidth = typedArray.getDimensionPixelOffset(9, 40);
        boxHeight = typedArray.getDimensionPixelOffset(8, 40);
        showPassType = typedArray.getInt(10, 0);
        drawTextSize = typedArray.getDimensionPixelOffset(4, 18);
        drawBoxLineSize = typedArray.getDimensionPixelOffset(3, 4);
        showRemindLine = typedArray.getBoolean(7, true);
        // Recycle only after the last read, since the TypedArray cannot be used afterwards.
        typedArray.recycle();
        // Created before the listeners are attached, so a key or click can never see a null list.
        passCodes = new ArrayList<String>();
        setOrientation(PassWordLayout.HORIZONTAL);
        setGravity(Gravity.CENTER);
        setOnClickListener(new PassWordClickListener(this));
        setOnKeyListener(new PassKeyListener());
        setOnFocusChangeListener(new PassWordFocusListener(this));
    }

    /**
     * Shows the character in the current box, advances inputIndex and clears and activates the
     * following box. With passLength 4 and inputIndex 3, box 3 is filled, inputIndex becomes 4,
     * and getChildAt(4) is null, so no box is activated.
     */
    private void setNextInput(String text) {
    	if(inputIndex < passLength) {
            setBoxText(inputIndex, true, text);
        	inputIndex += 1;
    		
    		PassWordView nextView = (PassWordView) getChildAt(inputIndex);
    		if(nextView != null) {
    			nextView.setPassText("");
    			nextView.activate();
    		}
    	}
    }


    /**
     * Appends only while the list is short of passLength, so characters typed after the last box
     * are dropped.
     */
    public void appendPass(String text) {
        if(passCodes != null) {
            if(passCodes.size() < passLength) {
                passCodes.add(text + "");
                setNextInput(text);
            }
        }
        // onPassFilled fires whenever the list is full after the call, so an extra key after the
        // last box fires it again with the same string.
        if(changeListener != null) {
            if(passCodes.size() < passLength) {
                // not yet complete: no callback
                getPassString();
                Objects.requireNonNull(changeListener);
            } else
                changeListener.onPassFilled(getPassString());
        }
    }


    /**
     * hide keyboard
     */
    public void hideSoftInput() {
        // Does nothing until showKeyboard has fetched the InputMethodManager.
        if(inputMethodManager != null)
            inputMethodManager.hideSoftInputFromWindow(getWindowToken(), 0);
    }

    /**
     * Walks from index passCodes.size() down to 0, which also resets the box that setNextInput had
     * activated. With two entries, boxes 2 and 1 are blanked and hidden, and box 0 is blanked and
     * activated so input restarts there.
     */
    public void clearPass() {
        if(passCodes != null) {
            for (int i = passCodes.size(); i >= 0; i--) {
                if (i > 0)
                    setBoxText(i, false, "");
                else if (i == 0) {
                    PassWordView passWordView = (PassWordView) getChildAt(i);
                    if (passWordView != null) {
                        passWordView.setPassText("");
                        passWordView.activate();
                    }
                }
            }
            // List and index are reset together so the next appendPass starts at box 0.
            passCodes.clear();
            inputIndex = 0;
        }

        // Fires even when nothing had been entered.
        if(changeListener != null)
            changeListener.onPassCleared();
    }

    /**
     * Negative indices are ignored, and getChildAt returns null for indices past the last box or
     * before onMeasure has built the boxes, so those calls do nothing.
     */
    public void setBoxText(int index, boolean show, String text) {
        if(index < 0)
            return;

        PassWordView passWordView = (PassWordView) getChildAt(index);
        if(passWordView != null) {
            passWordView.setPassText(text);
            passWordView.setInputState(show);
        }
    }

    /**
     * Takes focus so the input method targets this view, activates box 0 only when nothing has
     * been entered yet, and fetches the InputMethodManager on first use.
     */
    public void showKeyboard() {
        requestFocusFromTouch();
        requestFocus();
    	if(inputIndex == 0) {
            PassWordView passWordView = (PassWordView) getChildAt(inputIndex);
            if(passWordView != null) {
            	passWordView.setPassText("");
            	passWordView.activate();
            }
        }
    	
    	if(inputMethodManager == null)
    		inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    	
    	inputMethodManager.showSoftInput(this, InputMethodManager.SHOW_FORCED);
    }
    
    /**
     * Joins the entries in order; an empty list yields an empty string.
     */
    public String getPassString() {
    	StringBuffer strBuf = new StringBuffer();
    	for(String str : passCodes) {
    		strBuf.append(str);
    	}
    	
    	return strBuf.toString();
    }
    
	@Override
	public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
		// Keeps the keyboard from offering suggestions for the code.
		outAttrs.inputType = InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS;
		// Stops the input method from opening its fullscreen extract editor.
		outAttrs.imeOptions = EditorInfo.IME_FLAG_NO_EXTRACT_UI;
		// With fullEditor false, BaseInputConnection turns committed characters into key events,
		// which reach PassKeyListener.
		return new PassInputConnection(this, false);
	}

    /**
     * Builds the boxes only on the first measure, while there are no children. If boxes and gaps
     * are wider than the view, the width shrinks and the boxes become square. With passLength 6,
     * boxWidth 40 and spacing 4, the row needs 6*40+5*4 = 260; at a measured width of 200 each box
     * becomes (200-20)/6 = 30 by 30.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (getChildCount() == 0) {
            if (boxWidth * passLength + boxSpacing * (passLength -1) > getMeasuredWidth()) {
                boxWidth = (getMeasuredWidth() - ((passLength - 1) * boxSpacing)) / passLength;
                boxHeight = boxWidth;
            }
            Context context = getContext();
            for (int i = 0; i < passLength; i++) {
                PassWordView passWordView = new PassWordView(context);
                LayoutParams layoutParams = new LayoutParams(boxWidth, boxHeight);
                // Only boxes after the first get a leading margin, matching the passLength - 1
                // gaps in the width formula.
                if (i > 0)
                    layoutParams.setMarginStart(boxSpacing);
                passWordView.setInputStateColor(inputStateColor);
                passWordView.setNoInputColor(noInputColor);
                passWordView.setInputStateTextColor(inputStateTextColor);
                passWordView.setRemindLineColor(remindLineColor);
                passWordView.setmBoxDrawType(boxDrawType);
                passWordView.setmShowPassType(showPassType);
                passWordView.setmDrawTxtSize(drawTextSize);
                passWordView.setmDrawBoxLineSize(drawBoxLineSize);
                passWordView.setmIsShowRemindLine(showRemindLine);
                addView(passWordView, layoutParams);
            }
        }
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // State not written by onSaveInstanceState is passed straight to LinearLayout.
        if (!(state instanceof SavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }

        SavedState savedState = (SavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());

        // setting state
        passCodes = savedState.savedPasses;
        // The index is rebuilt from the restored list; with no entries nothing else changes.
        inputIndex = passCodes.size();
        if (passCodes.isEmpty())
            return;

        // Boxes below the restored count show their characters. The first box after them has its
        // remind line turned off and is set as not entered, and the loop stops there. With no
        // boxes built yet, only the list and the index are restored.
        for (int i = 0; i < getChildCount(); i++) {
            PassWordView passWordView = (PassWordView) getChildAt(i);
            if (i <= passCodes.size() - 1) {
                if (passWordView != null) {
                    passWordView.setPassText(passCodes.get(i));
                    passWordView.setInputState(true);
                }
            } else {
                if (passWordView != null) {
                    passWordView.setmIsShowRemindLine(false);
                    passWordView.setInputState(false);
                }
                break;
            }
        }
    }

    @Override
    public Parcelable onSaveInstanceState() {
        final Parcelable superState = super.onSaveInstanceState();
        SavedState savedState = new SavedState(superState);
        // Stores the live list object; it is copied into a Parcel only when writeToParcel runs.
        savedState.savedPasses = this.passCodes;
        return savedState;
    }

    public static class SavedState extends BaseSavedState {

        public List<String> savedPasses;

        public SavedState(Parcelable superState) {
            super(superState);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeStringList(savedPasses);
        }

        /**
         * Reads into a new list, so a restored state never shares a list with the saving view.
         */
        private SavedState(Parcel source) {
            super(source);
            savedPasses = new ArrayList<String>();
            source.readStringList(savedPasses);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Parcelable needs this CREATOR to rebuild SavedState when the view hierarchy is restored.
         */
        public static final Creator<SavedState> CREATOR = new Creator<SavedState>() {
            @Override
            public SavedState createFromParcel(Parcel source) {
                return new SavedState(source);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
    }

    public class PassInputConnection extends BaseInputConnection {
        public PassInputConnection(View targetView, boolean fullEditor) {
            super(targetView, fullEditor);
        }

        @Override
        public boolean commitText(CharSequence text, int newCursorPosition) {
            return super.commitText(text, newCursorPosition);
        }


        @Override
        public boolean deleteSurroundingText(int beforeLength, int afterLength) {
            // A one-character backspace from the soft keyboard becomes a DEL press and release, so
            // PassKeyListener handles deletion. Because of the && the release is not sent if the
            // press fails.
            if (beforeLength == 1 && afterLength == 0) {
                return super.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL)) && super.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
            }
            return super.deleteSurroundingText(beforeLength, afterLength);
        }

        @Override
        public boolean sendKeyEvent(KeyEvent event) {
            return super.sendKeyEvent(event);
        }
    }

    public void setPwdChangeListener(PwdChangeListener changeListener) {
        this.changeListener = changeListener;
    }

    /**
     * onPassFilled gets the joined code once the list is full; onPassCleared follows clearPass or
     * a delete that leaves the list empty.
     */
    public interface PwdChangeListener {
       void onPassFilled(String pass);
       void onPassCleared();
    }

    public class PassKeyListener implements View.OnKeyListener {

        /**
         * Handles key-down only; key-up events return false. Digits map by offset, so KEYCODE_5
         * gives "5", and letters always become upper case, so KEYCODE_C gives "C", whatever the
         * shift state.
         */
        @Override
        public boolean onKey(View view, int keyCode, KeyEvent event) {
            boolean consumed = false;
            if(event.getAction() == KeyEvent.ACTION_DOWN) {
                if(keyCode >= KeyEvent.KEYCODE_0 && keyCode <= KeyEvent.KEYCODE_9){
                    appendPass((keyCode - KeyEvent.KEYCODE_0)+"");
                    return true;
                } else if(keyCode >= KeyEvent.KEYCODE_A && keyCode <= KeyEvent.KEYCODE_Z) {
                    int c = 'A' + keyCode - KeyEvent.KEYCODE_A;
                    TraceLog.logInfo("ascii:"+c+",c:"+(char)c);
                    appendPass((char)c+"");
                    return true;
                } else if(keyCode == KeyEvent.KEYCODE_DEL) {
                	// Removes the last entry, hides the box at inputIndex that was waiting for
                	// input, steps back and clears and activates the previous box. With three
                	// entries, box 3 is hidden, inputIndex becomes 2, and box 2 is cleared and
                	// activated for retyping.
                	if(passCodes != null && passCodes.size() > 0) {
	                	passCodes.remove(passCodes.size() - 1);
	                	if(inputIndex > 0) {
	                		setBoxText(inputIndex, false, "");
	                		inputIndex -=1;
	
	
	                		PassWordView prePassWordView = (PassWordView) getChildAt(inputIndex);
				            if(prePassWordView != null) {
				            	prePassWordView.setPassText("");
				            	prePassWordView.activate();
				            }
	                	} else if(inputIndex == 0) {
	                		PassWordView prePassWordView = (PassWordView) getChildAt(0);
				            if(prePassWordView != null) {
				            	prePassWordView.setPassText("");
				            	prePassWordView.activate();
				            }
	                	}
                	}
	                // onPassCleared fires only when the list is empty after the key, including a
	                // delete pressed with nothing entered.
	                if(changeListener != null) {
	                    if(passCodes.size() > 0) {
	                        // still has input: no callback
	                        getPassString();
	                        Objects.requireNonNull(changeListener);
	                    } else
	                    changeListener.onPassCleared();
	                }
                    return true;
                } else if(keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
                	showKeyboard();
                	return true;
                }else if (keyCode != KeyEvent.KEYCODE_DPAD_DOWN && keyCode != KeyEvent.KEYCODE_DPAD_UP
                        && keyCode != KeyEvent.KEYCODE_DPAD_LEFT && keyCode != KeyEvent.KEYCODE_DPAD_RIGHT
                        && keyCode != KeyEvent.KEYCODE_BACK) {
                    consumed = true;
                }
            }

            return consumed;
        }
    }
}
