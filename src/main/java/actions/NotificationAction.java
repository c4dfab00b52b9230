package actions;

import android.content.Context;

import de.appplant.cordova.plugin.notification.action.ActionGroup;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;

/**
 * An action group of local notifications (cordova-plugin-local-notification's ActionGroup, whose
 * registry the app build inlined as "cache"): the cache registers and unregisters the group with
 * ActionGroup, where the notification builder looks it up.
 */
public final class NotificationAction {

    public static final Map<String, NotificationAction> cache = new HashMap<String, NotificationAction>() {
        @Override
        public NotificationAction put(String id, NotificationAction action) {
            ActionGroup.register(action.group);
            return super.put(id, action);
        }

        @Override
        public NotificationAction remove(Object id) {
            ActionGroup.unregister((String) id);
            return super.remove(id);
        }
    };

    public final String id;
    public final ActionGroup group;

    private NotificationAction(String id, ActionGroup group) {
        this.id = id;
        this.group = group;
    }

    // Parses the group's actions from the page's list.
    public static NotificationAction create(Context context, String id, JSONArray list) {
        return new NotificationAction(id, ActionGroup.parse(context, id, list));
    }
}
