package es.braratra.elvatec.ui.widget.input;

import android.app.DatePickerDialog;
import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.jzxiang.pickerview.data.Type;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import es.braratra.elvatec.R;
import es.braratra.elvatec.data.dto.object.InputSelectorItem;
import es.braratra.elvatec.ui.user.fragment.SelectionDialogFragment;
import es.braratra.elvatec.ui.widget.input.validator.InputValidator;
import es.braratra.elvatec.ui.widget.input.validator.ValidationListener;
import es.braratra.elvatec.util.LooperUtils;

/**
 * A form field: a text input with its hint (android:hint), an optional auxiliary text before it
 * (a phone prefix, for instance) and the error of its rules. validate() checks that a required
 * value is there and that the validator accepts it, and shows the message under the field.
 * The field can also be a selector (setSelectionItems: a tap opens the list, the picked item's
 * name is the value) or a date (enableDateDialog: a tap opens a date picker).
 */
public class TextInputView extends LinearLayout implements SelectionDialogFragment.OnItemSelectedListener {

    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";
    private static final String DATE_FORMAT = "dd/MM/yyyy";

    private final TextView auxTextView;
    private final TextInputLayout inputLayout;
    private final TextInputEditText editText;

    private InputValidator inputValidator;
    private ValidationListener requiredValidationListener;
    private boolean requiredInput;
    private boolean error;
    private TextWatcher inputWatcher;

    private final List<InputSelectorItem> selectionItems = new ArrayList<>();
    private InputSelectorItem itemSelected;
    private FragmentManager selectionFragmentManager;
    private SelectionDialogFragment.OnItemSelectedListener onItemSelectedListener;

    private Date dateSelected;
    private boolean allowPastDates = true;
    private Calendar minCalendarDate;
    private Calendar maxCalendarDate;

    public TextInputView(Context context) {
        this(context, null);
    }

    public TextInputView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextInputView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);

        auxTextView = new TextView(context);
        auxTextView.setVisibility(GONE);
        addView(auxTextView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        inputLayout = new TextInputLayout(context);
        editText = new TextInputEditText(inputLayout.getContext());
        editText.setId(View.generateViewId());
        inputLayout.addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(inputLayout, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));

        if (attrs != null) {
            int hintRes = attrs.getAttributeResourceValue(ANDROID_NS, "hint", 0);
            String hint = hintRes != 0 ? context.getString(hintRes) : attrs.getAttributeValue(ANDROID_NS, "hint");
            if (hint != null) {
                inputLayout.setHint(hint);
            }
            editText.setInputType(attrs.getAttributeIntValue(ANDROID_NS, "inputType", InputType.TYPE_CLASS_TEXT));
        } else {
            editText.setInputType(InputType.TYPE_CLASS_TEXT);
        }
        editText.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus && error) {
                validate();
            }
        });
    }

    // region value

    /**
     * The text typed (or the name of the item picked).
     */
    public String getValue() {
        return editText.getText() != null ? editText.getText().toString() : "";
    }

    public void setValue(String value) {
        dateSelected = null;
        editText.setText(value);
    }

    public boolean isEmpty() {
        return TextUtils.isEmpty(getValue().trim());
    }

    /**
     * The text field itself.
     */
    public EditText getInput() {
        return editText;
    }

    public String getHintText() {
        CharSequence hint = inputLayout.getHint();
        return hint != null ? hint.toString() : null;
    }

    public void setHintText(String hint) {
        inputLayout.setHint(hint);
    }

    /**
     * The grey text inside the empty field, besides the floating hint.
     */
    public void setEditTextHintText(@StringRes int hint) {
        editText.setHint(hint);
    }

    /**
     * The text before the field (a prefix); hidden when empty.
     */
    public String getAuxText() {
        return auxTextView.getText().toString();
    }

    public void setAuxText(String auxText) {
        auxTextView.setText(auxText);
        auxTextView.setVisibility(TextUtils.isEmpty(auxText) ? GONE : VISIBLE);
    }

    protected TextInputLayout getInputLayout() {
        return inputLayout;
    }

    public void setFilters(InputFilter[] filters) {
        editText.setFilters(filters);
    }

    public void setInputType(int inputType) {
        editText.setInputType(inputType);
    }

    @Override
    public void setTextDirection(int textDirection) {
        super.setTextDirection(textDirection);
        editText.setTextDirection(textDirection);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        editText.setEnabled(enabled);
        inputLayout.setEnabled(enabled);
    }

    public TextWatcher getInputWatcher() {
        return inputWatcher;
    }

    public void setInputWatcher(TextWatcher watcher) {
        if (inputWatcher != null) {
            editText.removeTextChangedListener(inputWatcher);
        }
        inputWatcher = watcher;
        if (watcher != null) {
            editText.addTextChangedListener(watcher);
        }
    }

    public void requestInputFocus() {
        if (editText.isFocusable()) {
            editText.requestFocus();
        } else {
            requestFocus();
        }
    }

    // endregion

    // region validation

    public InputValidator getInputValidator() {
        return inputValidator;
    }

    public void setInputValidator(InputValidator validator) {
        this.inputValidator = validator;
    }

    public boolean getRequiredInput() {
        return requiredInput;
    }

    public boolean isRequiredInput() {
        return requiredInput;
    }

    public void setRequiredInput(boolean requiredInput) {
        this.requiredInput = requiredInput;
    }

    /**
     * Hears the message of a required value left empty.
     */
    public void setRequiredValidationListener(ValidationListener listener) {
        this.requiredValidationListener = listener;
    }

    /**
     * True when the field is shown with an error.
     */
    public boolean isError() {
        return error;
    }

    /**
     * Checks the value: a required field must not be empty, and a non-empty value must follow the
     * validator. A broken rule shows its message under the field (and tells its listener); a good
     * value clears the error.
     */
    public boolean validate() {
        String value = getValue().trim();
        String message = null;
        boolean valid = true;
        if (value.isEmpty()) {
            if (requiredInput) {
                valid = false;
                message = getContext().getString(R.string.validation_required);
                if (requiredValidationListener != null) {
                    requiredValidationListener.validationError(message);
                }
            }
        } else if (inputValidator != null && !inputValidator.isValid(value)) {
            valid = false;
            message = inputValidator.getInvalidMsg(getContext());
            if (message == null) {
                message = getContext().getString(R.string.validation_invalid);
            }
            if (inputValidator.getValidationListener() != null) {
                inputValidator.getValidationListener().validationError(message);
            }
        }
        setError(valid ? null : message);
        return valid;
    }

    /**
     * Shows the message under the field; null clears it. Callable from any thread (a form may
     * validate on its own): the view changes on the main thread.
     */
    public void setError(@Nullable String message) {
        boolean shown = message != null;
        error = shown;
        LooperUtils.run(() -> {
            inputLayout.setError(message);
            inputLayout.setErrorEnabled(shown);
        });
    }

    public String getError() {
        CharSequence message = inputLayout.getError();
        return message != null ? message.toString() : null;
    }

    // endregion

    // region selector

    /**
     * Makes the field a selector of the items: a tap opens their list in a dialog.
     */
    public void setSelectionItems(List<? extends InputSelectorItem> items, FragmentManager fragmentManager) {
        selectionItems.clear();
        if (items != null) {
            selectionItems.addAll(items);
        }
        selectionFragmentManager = fragmentManager;
        makeClickable(v -> showSelectionDialog());
    }

    public List<InputSelectorItem> getSelectionItems() {
        return selectionItems;
    }

    public void setOnItemSelectedListener(SelectionDialogFragment.OnItemSelectedListener listener) {
        this.onItemSelectedListener = listener;
    }

    /**
     * The item picked, or null.
     */
    public InputSelectorItem getItemSelected() {
        return itemSelected;
    }

    /**
     * Picks the item: its name becomes the value and the listener hears it. Null clears the
     * selection.
     */
    @Override
    public void onItemSelected(InputSelectorItem inputSelectorItem) {
        itemSelected = inputSelectorItem;
        setValue(inputSelectorItem != null ? inputSelectorItem.getVisualName() : "");
        if (inputSelectorItem != null) {
            if (error) {
                validate();
            }
            if (onItemSelectedListener != null) {
                onItemSelectedListener.onItemSelected(inputSelectorItem);
            }
        }
    }

    /**
     * Picks the first item with the visual name (compared ignoring case); true when one matched.
     */
    /** Whether an item of the selector has been picked. */
    public boolean isItemSelected() {
        return getItemSelected() != null;
    }

    public boolean setItemSelectedByName(String name) {
        for (InputSelectorItem item : selectionItems) {
            if (item.getVisualName() != null && item.getVisualName().equalsIgnoreCase(name)) {
                onItemSelected(item);
                return true;
            }
        }
        return false;
    }

    /**
     * Picks the first item with the code; true when one matched.
     */
    public boolean setItemSelectedByCode(String code) {
        for (InputSelectorItem item : selectionItems) {
            if (item.getSendCode() != null && item.getSendCode().equals(code)) {
                onItemSelected(item);
                return true;
            }
        }
        return false;
    }

    public void clearSelection() {
        itemSelected = null;
        setValue("");
    }

    private void showSelectionDialog() {
        if (!isEnabled() || selectionFragmentManager == null || selectionFragmentManager.isStateSaved()) {
            return;
        }
        SelectionDialogFragment.newInstance(getHintText(), selectionItems, this)
                .show(selectionFragmentManager, SelectionDialogFragment.TAG);
    }

    // endregion

    // region date

    @SuppressWarnings("unused")
    public void enableDateDialog(FragmentManager fragmentManager, boolean cyclic, Type type) {
        enableDateDialog(fragmentManager, cyclic, type, true);
    }

    /**
     * Makes the field a date: a tap opens a date picker and the day picked is the value
     * (dd/MM/yyyy). Without past dates, the picker starts today.
     */
    public void enableDateDialog(FragmentManager fragmentManager, boolean cyclic, Type type, boolean allowPastDates) {
        this.allowPastDates = allowPastDates;
        makeClickable(v -> showDateDialog());
    }

    /**
     * The day picked (or typed as dd/MM/yyyy), or null.
     */
    public Calendar getDateSelected() {
        Date date = getDate();
        if (date == null) {
            return null;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar;
    }

    private Date getDate() {
        if (dateSelected == null && !isEmpty()) {
            try {
                SimpleDateFormat format = new SimpleDateFormat(DATE_FORMAT, Locale.US);
                format.setLenient(false);
                return format.parse(getValue().trim());
            } catch (ParseException ignored) {
                return null;
            }
        }
        return dateSelected;
    }

    /** The first day the date picker offers (null: no limit but the past dates rule). */
    public void setMinCalendarDate(Calendar minCalendarDate) {
        this.minCalendarDate = minCalendarDate;
    }

    /** The last day the date picker offers (null: no limit). */
    public void setMaxCalendarDate(Calendar maxCalendarDate) {
        this.maxCalendarDate = maxCalendarDate;
    }

    public void setDateSelected(Date date) {
        setValue(date != null ? new SimpleDateFormat(DATE_FORMAT, Locale.US).format(date) : "");
        dateSelected = date;
    }

    private void showDateDialog() {
        if (!isEnabled()) {
            return;
        }
        Calendar calendar = Calendar.getInstance();
        Date current = getDate();
        if (current != null) {
            calendar.setTime(current);
        }
        DatePickerDialog dialog = new DatePickerDialog(getContext(), (picker, year, month, day) -> {
            Calendar picked = Calendar.getInstance();
            picked.clear();
            picked.set(year, month, day);
            setDateSelected(picked.getTime());
            if (error) {
                validate();
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        if (!allowPastDates) {
            dialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
        }
        if (minCalendarDate != null) {
            dialog.getDatePicker().setMinDate(minCalendarDate.getTimeInMillis());
        }
        if (maxCalendarDate != null) {
            dialog.getDatePicker().setMaxDate(maxCalendarDate.getTimeInMillis());
        }
        dialog.show();
    }

    // endregion

    private void makeClickable(OnClickListener listener) {
        editText.setFocusable(false);
        editText.setFocusableInTouchMode(false);
        editText.setCursorVisible(false);
        editText.setOnClickListener(listener);
        setOnClickListener(listener);
    }
}
