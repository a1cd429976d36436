/*
 * Emits or reuses a TextView node, applying its text and the optional colour, size and modifier on
 * each composition.
 */
package unnamed;

import android.widget.TextView;

public final class TextKt {
    /** A TextView node; color 0 keeps the default colour, a null style the default size (sp). */
    public static void Text(String text, Modifier modifier, long color, long fontSize, Object fontWeight, long letterSpacing, long lineHeight, int overflow, boolean softWrap, int maxLines, int minLines, Float style, Composer composer, int changed, int changed1, int defaults) {
        composer.startNode();
        if (composer.inserting) {
            composer.createNode(TextView::new);
        } else {
            composer.useNode();
        }
        TextView view = (TextView) composer.currentNode();
        view.setText(text);
        // Narrowed to int for setTextColor; a value of 0 is never applied, so the view keeps its
        // current colour.
        if (color != 0L) view.setTextColor((int) color);
        if (style != null) view.setTextSize(style);
        // The modifier runs after the text settings, so it can override them.
        if (modifier != null) modifier.apply(view);
        composer.endGroup(true);
    }
}
