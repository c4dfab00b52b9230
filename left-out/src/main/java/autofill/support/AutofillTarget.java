/*
 * Binds an owner view to its autofill session, host, responder and key, and captures the view's
 * AutofillId at construction time.
 */
package autofill.support;

import android.graphics.Rect;
import android.support.v4.media.session.l_2;
import android.view.autofill.AutofillId;

import collection.PendingRequests;
import app.core.OaepSpecs;
import host.AutofillHost;
import response.AutofillResponder;
import ui.OwnerView;

public final class AutofillTarget extends AutofillTargetBase {

    public final l_2 session;
    public final AutofillHost host;
    public final OwnerView view;
    public final AutofillResponder responder;
    public final String key;
    public final Rect bounds;
    public final AutofillId autofillId;
    public final PendingRequests pendingRequests;
    public boolean pendingCommit;

    public AutofillTarget(l_2 session, AutofillHost host, OwnerView view, AutofillResponder responder, String key) {
        this.session = session;
        this.host = host;
        this.view = view;
        this.responder = responder;
        this.key = key;

        // Starts empty; nothing in the constructor fills it.
        this.bounds = new Rect();
        // Marks the view as important for autofill before its id is read, so the view takes part
        // in autofill.
        view.setImportantForAutofill(1);
        AutofillId autofillId = view.getAutofillId();
        // The id is required. A view that has no AutofillId makes construction fail with the
        // exception that OaepSpecs.requireNonNull builds.
        if (autofillId == null) {
            throw OaepSpecs.requireNonNull("Required value was null.");
        }
        this.autofillId = autofillId;
        // Each target gets its own, initially empty, PendingRequests.
        this.pendingRequests = new PendingRequests();
    }
}
