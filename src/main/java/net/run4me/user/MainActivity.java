/*
 * Runs the whole app in one activity. onCreate builds the API client and the screen controller,
 * then composes the UI into a vertical LinearLayout inside a ScrollView. Later activity events go
 * to the controller: new links, picked files and back presses. The links go into a static state
 * shared by every instance. The Composer made in onCreate must be disposed in onDestroy.
 */
package net.run4me.user;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import unnamed.ApiClient;
import unnamed.AndroidLocals;
import unnamed.ChatScreen;
import unnamed.Composer;
import unnamed.CompositionLocals;
import unnamed.DensityKt;
import unnamed.IconContentLambda;
import unnamed.Locals;
import unnamed.MutableState;
import unnamed.ScreenController;
import unnamed.StateFactory;
import unnamed.SuspendWork;
import unnamed.Widgets;
import unnamed.WindowAttributesApplier;

/**
 * The start: composes the root (IconContentLambda kind 1 hosting AuthContent at "auth", in the
 * theme of IconContentLambda kind 3) into a scrolling column. A chat or order link in the launch or a new intent becomes the pending link.
 */
public class MainActivity extends Activity {
    /**
     * Static, so it outlives any one activity instance. It holds the data string of the latest
     * intent, or null when that intent carried none.
     */
    public static final MutableState pendingLink = StateFactory.stateOf(null);

    public MutableState screenState;
    public Composer composer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window attributes are applied before setContentView runs.
        new WindowAttributesApplier().applyAttributes(getWindow());
        pendingLink.setValue(getIntent().getDataString());
        ApiClient api = new ApiClient(this);
        // Composed code reaches the controller through this state. The controller starts with
        // whatever session api.loadSession() returns.
        screenState = StateFactory.stateOf(new ScreenController(api, (Run4MeUserApp) getApplication(), api.loadSession()));
        ScrollView scroll = new ScrollView(this);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(root);
        setContentView(scroll);
        CompositionLocals locals = new CompositionLocals();
        locals.put(AndroidLocals.LOCAL_VIEW, root);
        // Density combines the display scale with the user's font scale, for example density 2.0
        // with font scale 1.15.
        locals.put(Locals.LOCAL_DENSITY, DensityKt.Density(getResources().getDisplayMetrics().density, getResources().getConfiguration().fontScale));
        // Dark mode is decided once here, from whether the configuration's night bits equal
        // UI_MODE_NIGHT_YES.
        boolean dark = (getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
        IconContentLambda app = new IconContentLambda(screenState, api, getResources().getBoolean(R.bool.debug_mode));
        composer = new Composer(root, new IconContentLambda(new SuspendWork(), dark, app, 0), locals);
        composer.compose();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this intent instead of the launching one.
        setIntent(intent);
        pendingLink.setValue(intent.getDataString());
    }

    /** A file picked for the open chat is uploaded to it. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Ignores other request codes, cancelled picks and results that carry no URI.
        if (requestCode != ChatScreen.PICK_FILE || resultCode != RESULT_OK || data == null || data.getData() == null) return;
        ScreenController s = (ScreenController) screenState.getValue();
        s.attachment.setValue(data.getData());
        // The URI is stored on the controller first, so the work launched with kind 16 can find it
        // there.
        Widgets.launch(composer, s, 16);
    }

    @Override
    public void onBackPressed() {
        // When the controller's back() returns false, the activity's default back handling runs.
        if (!((ScreenController) screenState.getValue()).back()) super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Disposing before super cancels the composition's effects and scope and removes its views
        // while the activity is still intact.
        composer.dispose();
        super.onDestroy();
    }
}
