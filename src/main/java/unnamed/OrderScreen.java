/*
 * Draws an order from the controller's state. A null cancel reason means no cancel dialog is open,
 * and any string, even an empty one, means it is. The cancel button opens the dialog by setting an
 * empty reason, and confirm launches the controller's task with code 15 through Widgets.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/** An order: its status, and cancelling it with a reason (DialogLambda kinds 1 and 0). */
public final class OrderScreen implements Function2 {
    public final ScreenController s;

    public OrderScreen(ScreenController s) {
        this.s = s;
    }

    @Override
    public Object invoke(Object a, Object b) {
        Composer c = (Composer) a;
        Order order = (Order) s.order.getValue();
        Widgets.button(c, "Back", true, () -> s.back());
        Widgets.text(c, "Order " + order.id);
        // Underscores become spaces for display: in_progress shows as in progress.
        Widgets.text(c, "Status: " + order.status.replace("_", " "));
        if (s.cancelReason.getValue() == null) {
            // An order already cancelled gets no cancel button.
            if (!order.status.equals("cancelled")) {
                Widgets.button(c, "Cancel order", true, () -> {
                    s.cancelReason.setValue("");
                    return Unit.INSTANCE;
                });
            }
        } else {
            c.startGroup(13);
            new DialogLambda(s.cancelReason, s.cancelling, 1).invoke(c, 0);
            new DialogLambda(s.cancelReason, s.cancelling, 0).invoke(c, 0);
            c.endGroup(false);
            // Confirm is disabled while cancelling is true; unboxing needs that state non-null,
            // which its false default gives.
            Widgets.button(c, "Confirm cancel", !(Boolean) s.cancelling.getValue(), () -> {
                Widgets.launch(c, s, 15);
                return Unit.INSTANCE;
            });
        }
        return Unit.INSTANCE;
    }
}
