/*
 * Composable content lambdas for a chat and media UI, with one of four behaviours fixed by the
 * constructor used: a play or pause icon driven by a playing state, an authentication screen host,
 * the body of a chat message, and a pass-through to a SuspendWork renderer. The fields source,
 * param and flag carry that constructor's arguments, and invoke casts them back to the types the
 * chosen kind expects. Every composable branch first asks the composer whether to execute and
 * otherwise skips to the group end. Each conditional branch opens its own replaceable group with a
 * distinct key, so the composer can tell the branches apart across recompositions.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class IconContentLambda implements Function2 {

    /**
     * Set only by the constructors: 0 for the icon, 1 for the auth host, 2 for a chat message, 3
     * for the SuspendWork delegate. invoke treats any value other than 0 to 2 as the delegate
     * case.
     */
    public final int kind;
    public final Object source;
    public final Object param;
    /**
     * Passed through to every kind. In the icon and message kinds it selects colors from the given
     * MessageColors instead of the theme.
     */
    public final boolean flag;

    public IconContentLambda(MutableState source, ApiClient param, boolean flag) {
        this.kind = 1;
        this.source = source;
        this.param = param;
        this.flag = flag;
    }

    public IconContentLambda(boolean flag, MessageColors param, MutableState source) {
        this.kind = 0;
        this.flag = flag;
        this.param = param;
        this.source = source;
    }

    public IconContentLambda(ChatMessage source, boolean flag, MessageColors param) {
        this.kind = 2;
        this.source = source;
        this.flag = flag;
        this.param = param;
    }

    public IconContentLambda(SuspendWork param, boolean flag, Function2 source, int extra) {
        this.kind = 3;
        this.param = param;
        this.flag = flag;
        this.source = source;
    }

    @Override
    public Object invoke(Object a, Object b) {
        int kind = this.kind;
        boolean flag = this.flag;
        Unit R = Unit.INSTANCE;
        Object param = this.param;
        Object source = this.source;

        switch (kind) {
            case 0: {
                MessageColors colors = (MessageColors) param;
                MutableState isPlayingState = ((MutableState) source);
                Composer composer = (Composer) a;
                int flags = (Integer) b;
                // The branch runs unless the low two bits of flags equal 2; e.g. flags 2 skips via
                // skipToGroupEnd, while flags 3 renders.
                if (composer.shouldExecute(flags & 1, (flags & 3) != 2)) {
                    ImageVector icon = null;
                    // While playing, a pause glyph is rebuilt on every call: two bars at x 6 to 10
                    // and x 14 to 18, spanning y 5 to 19 on a 24-unit viewport.
                    if ((Boolean) isPlayingState.getValue()) {
                        ImageVectorBuilder builder = new ImageVectorBuilder("Pause", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, false, 224);
                        SolidColor fill = new SolidColor(Colors.DEFAULT_FILL);
                        int iconTint = IconDefaults.TINT;
                        ArrayList nodes = new ArrayList<>(32);
                        nodes.add(new MoveTo(6.0F, 19.0F));
                        nodes.add(new LineTo(10.0F, 19.0F));
                        nodes.add(new LineTo(10.0F, 5.0F));
                        nodes.add(new LineTo(6.0F, 5.0F));
                        PathEnd end = PathEnd.INSTANCE;
                        nodes.add(end);
                        nodes.add(new MoveTo(14.0F, 5.0F));
                        nodes.add(new LineTo(14.0F, 19.0F));
                        nodes.add(new LineTo(18.0F, 19.0F));
                        nodes.add(new LineTo(18.0F, 5.0F));
                        nodes.add(end);
                        ImageVectorBuilder.addPath(builder, nodes, fill, 0.0F, 0, 4.0F);
                        icon = builder.build();
                    } else {
                        // The play arrow is built once and kept in IconCache.cachedPlay, so later
                        // calls reuse it. Its path starts at (8,5), goes down 14 to (8,19), then
                        // moves by (11,-7) to (19,12), and closes into a triangle.
                        icon = IconCache.cachedPlay;
                        if (icon == null) {
                            ImageVectorBuilder builder = new ImageVectorBuilder("Filled.PlayArrow", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, false, 96);
                            int iconTint = IconDefaults.TINT;
                            SolidColor fill = new SolidColor(Colors.DEFAULT_FILL);
                            ArrayList nodes = new ArrayList<>(32);
                            nodes.add(new MoveTo(8.0F, 5.0F));
                            nodes.add(new RelativeLineTo(0.0F, 14.0F));
                            nodes.add(new RelativeLineTo(11.0F, -7.0F));
                            nodes.add(PathEnd.INSTANCE);
                            ImageVectorBuilder.addPath(builder, nodes, fill, 1.0F, 2, 1.0F);
                            icon = builder.build();
                            IconCache.cachedPlay = icon;
                        }
                    }
                    String description = ((Boolean) isPlayingState.getValue()) ? "Pause" : "Play";
                    long tint;
                    // With flag, the secondary color from MessageColors tints the icon; without
                    // it, the theme's accent color is read from the composition local.
                    if (flag) {
                        composer.startReplaceableGroup(-2087039264);
                        composer.endGroup(false);
                        tint = colors.secondary;
                    }
                    else {
                        composer.startReplaceableGroup(-2087037923);
                        tint = ((ThemeValues) composer.consume(ThemeLocals.LOCAL_THEME)).colors.accent;
                        composer.endGroup(false);
                    }
                    IconKt.Icon(icon, description, null, tint, composer, 0, 4);
                } else {
                    composer.skipToGroupEnd();
                }
                return R;
            }
            case 1: {
                MutableState screenState = (MutableState) source;
                ApiClient api = (ApiClient) param;
                Composer composer = (Composer) a;
                int flags = (Integer) b;
                // The screen controller is read from screenState on every pass, while the callback
                // given as the third argument is remembered once per slot via the EMPTY sentinel.
                if (composer.shouldExecute(flags & 1, (flags & 3) != 2 ? true : false)) {
                    ScreenController screenController = (ScreenController) screenState.getValue();
                    Object noop = composer.rememberedValue();
                    if (noop == Markers.EMPTY) {
                        noop = new CallbackLambda(24);
                        composer.updateRememberedValue(noop);
                    }
                    Function1 onSeek = (Function1) noop;
                    // Hosts the screen under the "auth" name with AuthContent as its composable
                    // body, which receives the same screen state, API client and flag.
                    CoroutineContextUtils.hostScreen(
                        screenController,
                        null,
                        onSeek,
                        null,
                        "auth",
                        null,
                        IoUtils.composableLambda(-208367048, new AuthContent(screenState, api, flag), composer),
                        composer,
                        1597824
                    );
                } else {
                    composer.skipToGroupEnd();
                }
                return R;
            }
            case 2: {
                ChatMessage message = (ChatMessage) source;
                String messageType = message.type;
                MessageColors colors = (MessageColors) param;
                long textColor = colors.primary;
                long dimmedColor = colors.secondary;
                Composer composer = (Composer) a;
                int flags = (Integer) b;
                // The body is a top-arranged, start-aligned column with padding 18 and 12. Its
                // node is created or reused in the same way as any other layout node.
                if (composer.shouldExecute(flags & 1, (flags & 3) != 2)) {
                    Modifier modifier = Modifiers.padding(EmptyModifier.INSTANCE, 18.0F, 12.0F);
                    MeasurePolicy measurePolicy = ColumnLayout.measurePolicy(Arrangements.TOP, Alignments.START, composer, 0);
                    Integer compositeKeyHash = Long.hashCode(composer.compoundKeyHash);
                    CompositionLocals locals = composer.currentCompositionLocals();
                    Modifier modifiedChatMessage = Modifiers.materialize(composer, modifier);
                    NodeConstructor applier = NodeSetters.CONSTRUCTOR;
                    composer.startNode();
                    if (composer.inserting) {
                        composer.createNode(applier);
                    } else {
                        composer.useNode();
                    }
                    Updaters.set(NodeSetters.SET_MEASURE_POLICY, composer, measurePolicy);
                    Updaters.set(NodeSetters.SET_LOCALS, composer, locals);
                    Updaters.set(NodeSetters.SET_KEY_HASH, composer, compositeKeyHash);
                    Updaters.reconcile(composer, NodeSetters.APPLY_KEY);
                    Updaters.set(NodeSetters.SET_MODIFIER, composer, modifiedChatMessage);

                    Long deletedAt = message.deletedAt;
                    PaymentRequest paymentRequest = message.paymentRequest;
                    List attachments = message.attachments;
                    // Cases are tried in order and the first match wins: deleted, payment request,
                    // image, file, voice note or audio, then plain text, then a title made from
                    // the type. A type that needs an attachment but has an empty list falls
                    // through to the text cases.
                    if (deletedAt != null) {
                        composer.startReplaceableGroup(-1118833387);
                        long messageTextColor;
                        // A deleted message is drawn dimmed: with flag, the secondary color at 72
                        // percent alpha; otherwise, the theme's secondary text color.
                        if (flag) {
                            composer.startReplaceableGroup(-1118829893);
                            composer.endGroup(false);
                            messageTextColor = Colors.withAlpha(dimmedColor, 0.72F);
                        }
                        else {
                            composer.startReplaceableGroup(-1118828264);
                            messageTextColor = ((ThemeValues) composer.consume(ThemeLocals.LOCAL_THEME)).colors.secondaryText;
                            composer.endGroup(false);
                        }
                        TextKt.Text("Message deleted", null, messageTextColor, 0L, null, 0L, 0L, 0, false, 0, 0, null, composer, 6, 0, 262138);
                        composer.endGroup(false);
                    }
                    else if (Intrinsics.areEqual(messageType, "payment_request") && paymentRequest != null) {
                        composer.startReplaceableGroup(-1118824277);
                        UploadHelpers.paymentRequestView(paymentRequest, composer, 0);
                        composer.endGroup(false);
                    }
                    else if (Intrinsics.areEqual(messageType, "image") && !attachments.isEmpty()) {
                        composer.startReplaceableGroup(-1118820460);
                        // Only the first attachment is passed on for the image, file and voice
                        // kinds.
                        UploadHelpers.imageView((Attachment) CollectionsKt.first(attachments), composer, 0);
                        composer.endGroup(false);
                    }
                    else if (Intrinsics.areEqual(messageType, "file") && !attachments.isEmpty()) {
                        composer.startReplaceableGroup(-1118816389);
                        UploadHelpers.fileView((Attachment) CollectionsKt.first(attachments), flag, composer, 0);
                        composer.endGroup(false);
                    }
                    else if ((Intrinsics.areEqual(messageType, "voice_note") || Intrinsics.areEqual(messageType, "audio")) && !attachments.isEmpty()) {
                        composer.startReplaceableGroup(-1118810976);
                        UploadHelpers.voiceNoteView((Attachment) CollectionsKt.first(attachments), flag, composer, 0);
                        composer.endGroup(false);
                    }
                    else {
                        if (message.text != null) {
                            composer.startReplaceableGroup(-1118807571);
                            // Plain text uses the theme's body style, and flag picks the dimmed
                            // color instead of the primary one.
                            TextKt.Text(message.text, null, flag ? dimmedColor : textColor, 0L, null, 0L, 0L, 0, false, 0, 0, ((ThemeValues) composer.consume(ThemeLocals.LOCAL_THEME)).typography.bodyStyle, composer, 0, 0, 131066);
                            composer.endGroup(false);
                        }
                        else {
                            composer.startReplaceableGroup(-1118799331);
                            // Without text, the type becomes a title: underscores turn into spaces
                            // and the first character is upper-cased with Locale.ROOT. For
                            // example, "voice_note" with no attachments and no text becomes "Voice
                            // note". An empty type skips the capitalisation and shows an empty
                            // text.
                            String titleText = messageType.replace("_", " ");
                            if (titleText.length() > 0) {
                                String first = String.valueOf(titleText.charAt(0));
                                first.getClass();
                                String firstUpper = first.toUpperCase(Locale.ROOT);
                                firstUpper.getClass();
                                titleText = firstUpper + titleText.substring(1);
                            }
                            TextKt.Text(titleText, null, flag ? dimmedColor : textColor, 0L, null, 0L, 0L, 0, false, 0, 0, null, composer, 0, 0, 262138);
                            composer.endGroup(false);
                        }
                    }
                    // Closes the column node opened by startNode above.
                    composer.endGroup(true);
                } else {
                    composer.skipToGroupEnd();
                }
                return R;
            }
            default: {
                SuspendWork work = (SuspendWork) param;
                Function2 action = (Function2) source;
                Composer composer = (Composer) a;
                ((Integer) b).getClass();
                work.render(flag, action, composer, Updaters.changedFlags(3073));
                return R;
            }
        }
    }
}
