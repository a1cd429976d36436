/*
 * Runs one of three coroutine bodies chosen by label: label 0 starts two loading tasks on the
 * collected scope, label 1 turns a pending link into an open chat or a selected order, and label 2
 * builds the dashboard from service, order and conversation state. The five value fields hold
 * different objects per label, so create must rebuild each variant with its matching constructor.
 * invoke goes through create and calls invokeSuspend once on the copy; no branch suspends, so each
 * body runs to its end in that call.
 */
package unnamed;

import android.net.Uri;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import kotlinx.coroutines.CoroutineScope;
import net.run4me.user.MainActivity;

public final class SupportChatLoader extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Set by the constructor that was used (0, 1 or 2) and never changed; create and invokeSuspend
     * both switch on it.
     */
    public final int label;
    /**
     * Not final because create stores the coroutine scope here for label 0. For labels 1 and 2 it
     * keeps the link string or the Session.
     */
    public Object subject;
    /**
     * Roles by label. For 0: first and second are DataSources, third the list, fourth the action,
     * last the holder. For 1: first the Session, second the chat state, third the order state,
     * fourth the tab, last the orders. For 2: first the dashboard, second the loading flag, third
     * the services, fourth the orders, last the conversation.
     */
    public final Object firstValue;
    public final MutableState lastState;
    public final Object thirdValue;
    public final MutableState fourthValue;
    public final Object secondValue;

    /**
     * Label 1: the link goes in subject; a null or blank link turns the body into a no-op.
     */
    public SupportChatLoader(String link, Session session, MutableState chat, MutableAction tab, MutableState order, MutableState orders, Continuation continuation) {
        super(2, continuation);
        this.secondValue = chat;
        this.firstValue = session;
        this.fourthValue = tab;
        this.thirdValue = order;
        this.lastState = orders;
        this.subject = link;
        this.label = 1;
    }

    /**
     * Label 0: subject stays null here, and only the copy made by create receives the scope.
     */
    public SupportChatLoader(DataSource source, List list, MutableAction mutableAction, MutableHolder holder, DataSource secondSource, Continuation continuation) {
        super(2, continuation);
        this.firstValue = source;
        this.thirdValue = list;
        this.fourthValue = mutableAction;
        this.lastState = holder;
        this.secondValue = secondSource;
        this.label = 0;
    }

    public SupportChatLoader(Session session, MutableState dashboard, MutableState loading, MutableState services, MutableState orders, MutableState conversation, Continuation continuation) {
        super(2, continuation);
        this.subject = session;
        this.firstValue = dashboard;
        this.secondValue = loading;
        this.thirdValue = services;
        this.fourthValue = orders;
        this.lastState = conversation;
        this.label = 2;
    }

    /**
     * Passes the fields back in constructor order to build the same variant for a new
     * continuation. Only label 0 uses value, storing it in subject; labels 1 and 2 carry their own
     * subject over.
     */
    @Override
    public final Continuation create(Object value, Continuation continuation) {
        int i = this.label;
        MutableState state = this.fourthValue;
        Object third = this.thirdValue;
        Object second = this.secondValue;
        Object first = this.firstValue;
        switch (i) {
            case 0:
                SupportChatLoader supportChatLoader = new SupportChatLoader((DataSource) first, (List) third, (MutableAction) state, (MutableHolder) this.lastState, (DataSource) second, continuation);
                supportChatLoader.subject = value;
                return supportChatLoader;
            case 1:
                return new SupportChatLoader((String) this.subject, (Session) first, (MutableState) second, (MutableAction) state, (MutableState) third, this.lastState, continuation);
            default:
                return new SupportChatLoader((Session) this.subject, (MutableState) first, (MutableState) second, (MutableState) third, state, this.lastState, continuation);
        }
    }

    /**
     * The result of invokeSuspend is discarded and Unit returned, so even label 0's null result
     * reaches the caller as Unit.
     */
    @Override
    public final Object invoke(Object scope, Object completion) {
        int i = this.label;
        Unit unitResult = Unit.INSTANCE;
        CoroutineScope coroutineScope = (CoroutineScope) scope;
        Continuation continuation = (Continuation) completion;
        switch (i) {
            case 0:
                ((SupportChatLoader) create(coroutineScope, continuation)).invokeSuspend(unitResult);
                return unitResult;
            case 1:
                ((SupportChatLoader) create(coroutineScope, continuation)).invokeSuspend(unitResult);
                return unitResult;
            default:
                ((SupportChatLoader) create(coroutineScope, continuation)).invokeSuspend(unitResult);
                return unitResult;
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        int i = this.label;
        MutableState last = this.lastState;
        MutableState fourth = this.fourthValue;
        Object third = this.thirdValue;
        Object first = this.firstValue;
        Object second = this.secondValue;
        Unit unitResult = Unit.INSTANCE;
        switch (i) {
            case 0:
                ResultKt.throwOnFailure(result);
                // subject is set only on the copy made by create, so label 0 must run through
                // invoke and not on the constructor-built instance.
                CoroutineScope coroutineScope = (CoroutineScope) this.subject;
                DataSource source = (DataSource) first;
                List list = (List) third;
                MutableAction mutableAction = (MutableAction) fourth;
                MutableHolder holder = (MutableHolder) last;
                DataSource secondSource = (DataSource) second;
                // The two loaders launch only when the scope's context has no ContextKeys.KEY
                // element. Otherwise ErrorHandler.unreachable() runs and null is returned.
                if (coroutineScope.getCoroutineContext().get(ContextKeys.KEY) == null) {
                    // The first task gets the list, action and holder; the second gets only the
                    // second data source.
                    CoroutineLauncher.launch(coroutineScope, null, new LoadTask(source, list, mutableAction, holder, null), 3);
                    CoroutineLauncher.launch(coroutineScope, null, new SuspendBlock(secondSource, null, 6), 3);
                    return unitResult;
                }
                ErrorHandler.unreachable();
                return null;
            case 1:
                ResultKt.throwOnFailure(result);
                MutableState mutableState = (MutableState) third;
                String link = (String) this.subject;
                // A null or blank link skips the try block entirely, so the finally that clears
                // pendingLink does not run in that case.
                if (link != null && !StringsKt.isBlank(link)) {
                    try {
                        // a link points at a chat or an order; its last path segment is the id
                        Uri uri = Uri.parse(link);
                        String path = uri.getPath();
                        if (path == null) {
                            path = "";
                        }
                        String host = uri.getHost();
                        String hostName = host != null ? host : "";
                        // Both checks are case-sensitive and also scan the host and the whole link
                        // text. Chat is tested first, so a link matching both opens the chat. For
                        // a path of /orders/42, isOrderLink is true, isChatLink is false and the
                        // id is 42.
                        boolean isChatLink = StringsKt.contains(path, "chats", false) || StringsKt.contains(hostName, "chats", false) || StringsKt.contains(uri.toString(), "chats/", false);
                        boolean isOrderLink = StringsKt.contains(path, "orders", false) || StringsKt.contains(hostName, "orders", false) || StringsKt.contains(uri.toString(), "orders/", false);
                        String lastPathSegment = uri.getLastPathSegment();
                        // Without a non-blank last segment nothing is selected, though pendingLink
                        // is still cleared below.
                        if (lastPathSegment != null && !StringsKt.isBlank(lastPathSegment)) {
                            // A chat link sets a placeholder summary whose id is the segment, with
                            // zero unread and the current time, switches the tab to 2 and clears
                            // any selected order.
                            if (isChatLink) {
                                ((MutableState) second).setValue(new ConversationSummary(lastPathSegment, "Taskbee support", "Errand", "", 0, System.currentTimeMillis()));
                                ((MutableAction) fourth).setIntValue(2);
                                mutableState.setValue(null);
                            } else if (isOrderLink) {
                                // Linear scan for the first order whose id equals the segment;
                                // with no match, match ends up null.
                                Iterator it = ((List) last.getValue()).iterator();
                                Object match;
                                while (true) {
                                    if (it.hasNext()) {
                                        Object next = it.next();
                                        if (Intrinsics.areEqual(((Order) next).id, lastPathSegment)) {
                                            match = next;
                                            break;
                                        }
                                    } else {
                                        match = null;
                                        break;
                                    }
                                }
                                Order order = (Order) match;
                                // An unknown id still selects an order: a placeholder with the
                                // segment as its id, the session user's id and the current time in
                                // its three time fields.
                                if (order != null) {
                                    mutableState.setValue(order);
                                } else {
                                    mutableState.setValue(new Order(lastPathSegment, System.currentTimeMillis(), ((Session) first).user.id, System.currentTimeMillis(), System.currentTimeMillis()));
                                }
                            }
                        }
                    } catch (Exception e) {
                        // Any exception from parsing or the casts is printed and swallowed, so the
                        // coroutine still completes normally.
                        e.printStackTrace();
                    } finally {
                        // Runs after success or failure alike, so every non-blank link resets the
                        // shared pending link to null.
                        MainActivity.pendingLink.setValue(null);
                    }
                }
                return unitResult;
            default:
                ResultKt.throwOnFailure(result);
                MutableState dashboard = (MutableState) first;
                MutableState loading = (MutableState) second;
                MutableState services = (MutableState) third;
                // A debug session gets fixed sample data and never reads the services, orders or
                // conversation state.
                if (((Session) this.subject).mode.equals("debug")) {
                    dashboard.setValue(new DashboardData(CollectionsKt.listOf(new String[]{"Food delivery - In progress", "Package delivery - Quoted"}), CollectionsKt.listOf(new ConversationSummary("debug-chat", "Taskbee support", "Food delivery", "Payment request", 2, System.currentTimeMillis())), 1));
                    loading.setValue(Boolean.FALSE);
                    return unitResult;
                }
                // Each service becomes a ChatConfig whose last value splits the code on dashes,
                // passes each part through IndexedLambda(27) and joins the results with no
                // separator; code a-b gives the parts a and b.
                Iterable iterable = (List) services.getValue();
                ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable, 10));
                Iterator it2 = iterable.iterator();
                while (it2.hasNext()) {
                    Service service = (Service) it2.next();
                    String code = service.code;
                    arrayList.add(new ChatConfig(service.id, code, service.title, service.description, ListUtils.joinToString(StringsKt.split(code, new String[]{"-"}, false, 0), "", null, null, new IndexedLambda(27), 30)));
                }
                List list1 = arrayList;
                if (arrayList.isEmpty()) {
                    list1 = CollectionsKt.emptyList();
                }
                // One label per order, in list order: the title of the first service whose id
                // matches serviceId, or Errand when none does, then the status text. The services
                // list is read from state again for each order.
                Iterable<Order> iterable2 = (List) fourth.getValue();
                ArrayList arrayList2 = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable2, 10));
                for (Order order2 : iterable2) {
                    Iterator it3 = ((List) services.getValue()).iterator();
                    Object match;
                    while (true) {
                        if (it3.hasNext()) {
                            Object next2 = it3.next();
                            if (Intrinsics.areEqual(((Service) next2).id, order2.serviceId)) {
                                match = next2;
                                break;
                            }
                        } else {
                            match = null;
                            break;
                        }
                    }
                    Service service2 = (Service) match;
                    String serviceTitle = service2 != null ? service2.title : null;
                    if (serviceTitle == null) {
                        serviceTitle = "Errand";
                    }
                    // Underscores become spaces and only the first character is upper-cased with
                    // Locale.ROOT: in_progress gives In progress, so an order for a service titled
                    // Food delivery reads Food delivery - In progress. An empty status gives a
                    // label that ends in a dash and a space.
                    String statusText = order2.status.replace("_", " ");
                    if (statusText.length() > 0) {
                        String valueOf = String.valueOf(statusText.charAt(0));
                        Locale locale = Locale.ROOT;
                        String upperCase = valueOf.toUpperCase(locale);
                        statusText = upperCase + statusText.substring(1);
                    }
                    arrayList2.add(serviceTitle + " - " + statusText);
                }
                Conversation conversation = (Conversation) last.getValue();
                List list3;
                // At most one summary is built. Unlike the order labels, a missing service leaves
                // the title null, a null unread count counts as 0, and a null updatedAt falls back
                // to createdAt.
                if (conversation != null) {
                    Iterator it4 = ((List) services.getValue()).iterator();
                    Object match;
                    while (true) {
                        if (it4.hasNext()) {
                            Object next3 = it4.next();
                            if (Intrinsics.areEqual(((Service) next3).id, conversation.serviceId)) {
                                match = next3;
                                break;
                            }
                        } else {
                            match = null;
                            break;
                        }
                    }
                    Service service3 = (Service) match;
                    Integer unread = conversation.unreadCount;
                    Long updatedAt = conversation.updatedAt;
                    list3 = CollectionsKt.listOf(new ConversationSummary(conversation.id, "Taskbee support", service3 != null ? service3.title : null, conversation.lastMessage, unread != null ? unread.intValue() : 0, updatedAt != null ? updatedAt.longValue() : conversation.createdAt));
                } else {
                    list3 = CollectionsKt.emptyList();
                }
                Iterator it5 = list3.iterator();
                // list3 has zero or one entries, so the total is that conversation's unread count
                // or 0.
                int unreadTotal = 0;
                while (it5.hasNext()) {
                    unreadTotal += ((ConversationSummary) it5.next()).unreadCount;
                }
                // Loading is cleared only after the dashboard value is set, in both the debug and
                // the normal path.
                dashboard.setValue(new DashboardData(list1, arrayList2, list3, unreadTotal));
                loading.setValue(Boolean.FALSE);
                return unitResult;
        }
    }
}
