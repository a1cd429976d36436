/*
 * Composes the signed-in home from the shared states of s each time it is invoked with a Composer.
 * The effects it launches are handed those states to fill. The branch shown and the tabs are then
 * read back from the same states, so a tap only writes state or launches a coroutine, and the next
 * composition shows the result.
 */
package unnamed;

import java.util.Arrays;
import java.util.List;

import dev.convex.android.ConvexClient;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import net.run4me.user.MainActivity;

/**
 * Home of a signed-in session: the open chat or order, else the services, orders and chats tabs.
 * A live session first hands its Convex token on (SuspendBlock 11), then loads the dashboard
 * through SupportChatLoader label 0 each time the tabs show; label 2 builds it.
 */
public final class HomeScreen implements Function2 {
    public final MutableState screenState;
    public final ScreenController s;

    public HomeScreen(MutableState screenState, ScreenController s) {
        this.screenState = screenState;
        this.s = s;
    }

    @Override
    public Object invoke(Object a, Object b) {
        Composer c = (Composer) a;
        Session session = (Session) s.session.getValue();
        // Only mode "debug" counts as not live; sessions from parseSession carry "live".
        boolean live = !session.mode.equals("debug");
        // The group is started and ended on both paths, so the optional effect always sits inside
        // group 6.
        c.startGroup(6);
        if (live) {
            ChatUtils.launchedEffect(new SuspendBlock(s, null, 11), c, session);
        }
        c.endGroup(false);
        // Keyed on the current loads count and conversation, both of which the loaders launched
        // below write to.
        ChatUtils.launchedEffect(new SupportChatLoader(session, s.dashboard, s.loading, s.services, s.orders, s.conversation, null), c, Arrays.asList(s.loads.getValue(), s.conversation.getValue()));
        Object link = MainActivity.pendingLink.getValue();
        c.startGroup(7);
        // A pending link starts a loader keyed on that link. The loader is handed s.chat, s.tab,
        // s.order and s.orders.
        if (link != null) ChatUtils.launchedEffect(new SupportChatLoader((String) link, session, s.chat, s.tab, s.order, s.orders, null), c, link);
        c.endGroup(false);
        // An open chat wins over an open order; the tabs show only when both are null.
        if (s.chat.getValue() != null) {
            c.startGroup(8);
            new ChatScreen(s).invoke(c, 0);
            c.endGroup(false);
        } else if (s.order.getValue() != null) {
            c.startGroup(9);
            new OrderScreen(s).invoke(c, 0);
            c.endGroup(false);
        } else {
            c.startGroup(10);
            // Backend loads start only for a live session once s.ready is true. Services go into
            // s.services, orders into s.orders and the conversation into s.conversation.
            if (live && (Boolean) s.ready.getValue()) {
                ConvexClient client = s.app.convexClient();
                SupportChatLoader loaders = new SupportChatLoader(new DataSource(client, "services:list", s.services), List.of(new DataSource(client, "orders:listMine", s.orders)), s.loads, s.message, new DataSource(client, "conversations:getMine", s.conversation), null);
                ChatUtils.launchedEffect(loaders, c, session);
            }
            tabs(c, session);
            c.endGroup(false);
        }
        return Unit.INSTANCE;
    }

    private void tabs(Composer c, Session session) {
        DashboardData data = (DashboardData) s.dashboard.getValue();
        int tab = s.tab.getIntValue();
        // The button of the shown tab is passed as disabled.
        Widgets.button(c, "Services", tab != 0, () -> select(0));
        Widgets.button(c, "Orders", tab != 1, () -> select(1));
        Widgets.button(c, "Chats (" + data.count + " unread)", tab != 2, () -> select(2));
        if ((Boolean) s.loading.getValue()) Widgets.text(c, "Loading...");
        Object opening = s.opening.getValue();
        if (tab == 0) {
            for (ChatConfig config : data.items) {
                // While any service is opening, every service button is disabled and the opening
                // one is labelled. A tap launches OpenChatAction in the composer's scope.
                Widgets.button(c, config.icon + " " + config.title + (config.id.equals(opening) ? " (opening)" : ""), opening == null, () -> CoroutineLauncher.launch(c.scope, null, new OpenChatAction(config, (MutableState) s.config, (MutableState) s.loading, s.tab, (MutableState) s.opening, session, s.api, (MutableState) s.dashboard, (MutableState) s.chat, s.messages), 3));
            }
        } else if (tab == 1) {
            // Order buttons match s.orders by position: with three labels and two loaded orders,
            // the third button sets nothing.
            for (int i = 0; i < data.groups.size(); i++) {
                int index = i;
                Widgets.button(c, data.groups.get(i), true, () -> {
                    List orders = (List) s.orders.getValue();
                    if (index < orders.size()) s.order.setValue(orders.get(index));
                    return Unit.INSTANCE;
                });
            }
        } else {
            for (ConversationSummary chat : data.conversations) {
                // A row reads, for example, "Food: Hi (2 unread)". A null last message leaves
                // "Food: ", and 0 unread drops the suffix.
                Widgets.button(c, chat.title + ": " + (chat.lastMessage != null ? chat.lastMessage : "") + (chat.unreadCount > 0 ? " (" + chat.unreadCount + " unread)" : ""), true, () -> {
                    // Setting s.chat makes the next composition take the ChatScreen branch.
                    s.chat.setValue(chat);
                    return Unit.INSTANCE;
                });
            }
        }
        Widgets.button(c, "Sign out", true, () -> {
            Widgets.launch(c, screenState, 12);
            return Unit.INSTANCE;
        });
    }

    /**
     * Writes the tab index that tabs reads on the next composition.
     */
    private Object select(int tab) {
        s.tab.setIntValue(tab);
        return Unit.INSTANCE;
    }
}
