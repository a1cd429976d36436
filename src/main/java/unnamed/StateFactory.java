/*
 * Creates observable states and the text field node that the screens use. textField follows the
 * composer's node protocol: startNode, then createNode when inserting or useNode when reusing,
 * then endGroup. It nests an EditText node inside a vertical LinearLayout node. The current
 * onValueChange lives in the EditText's tag, so a listener attached once at creation always calls
 * the latest callback.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.LinearLayout;

import kotlin.jvm.functions.Function1;

public final class StateFactory {
    public static ObservableState stateOf(Object value) {
        // EqualityPolicies.DEFAULT decides whether a later write counts as a change.
        return new ObservableState(value, EqualityPolicies.DEFAULT);
    }

    /**
     * A column holding the label, an EditText whose edits call onValueChange, and the placeholder
     * while the value is empty.
     */
    public static void textField(String value, Function1 onValueChange, Modifier modifier, boolean enabled, Object readOnly, ComposableLambda label, ComposableLambda placeholder, Object leading, Object trailing, Object prefix, boolean singleLine, int maxLines, int minLines, Object keyboard, Object colors, Composer composer, int changed, int changed1, int defaults) {
        composer.startNode();
        if (composer.inserting) {
            composer.createNode(context -> {
                LinearLayout layout = new LinearLayout(context);
                layout.setOrientation(LinearLayout.VERTICAL);
                return layout;
            });
        } else {
            composer.useNode();
        }
        if (modifier != null) modifier.apply(composer.currentNode());
        // The label is emitted inside the column before the EditText node, so it comes first in
        // the column.
        if (label != null) label.invoke(composer, 0);
        composer.startNode();
        if (composer.inserting) {
            composer.createNode(context -> {
                EditText field = new EditText(context);
                field.addTextChangedListener(new TextWatcher() {
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    // Reads the callback from the tag on each edit rather than capturing one,
                    // because the listener outlives the composition that created it.
                    public void afterTextChanged(Editable s) {
                        ((Function1) field.getTag()).invoke(s.toString());
                    }
                });
                return field;
            });
        } else {
            composer.useNode();
        }
        EditText field = (EditText) composer.currentNode();
        // Refreshed on every composition, so edits always reach the newest callback.
        field.setTag(onValueChange);
        // Set only when the text differs, because setText fires afterTextChanged and resets the
        // cursor, which would echo each edit back.
        if (!field.getText().toString().equals(value)) field.setText(value);
        field.setEnabled(enabled);
        // Closes the EditText node; the second endGroup closes the column.
        composer.endGroup(true);
        // value must not be null, since isEmpty is called on it; the placeholder shows only for
        // the empty string.
        if (placeholder != null && value.isEmpty()) placeholder.invoke(composer, 0);
        composer.endGroup(true);
    }
}
