/*
 * Reads a notification's trigger spec once, in the constructor, and derives a trigger, an
 * occurrence count and the first firing date from it. The constructor's order matters: triggerSpec
 * must be set before the count, buildTrigger and getBaseDate read it, and the trigger must exist
 * before nextDate is computed from the base date.
 */
package notify;

import app.bridge.TypedHolder;

import de.appplant.cordova.plugin.notification.trigger.DateTrigger;
import de.appplant.cordova.plugin.notification.trigger.IntervalTrigger;
import de.appplant.cordova.plugin.notification.trigger.MatchTrigger;

import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

import org.json.JSONObject;

/**
 * A schedule request for a notification (cordova-plugin-local-notification's Request): the trigger
 * of the options' "trigger" spec, its next date from the base date, and how often it occurs.
 */
public final class ScheduleRequest {
    public final TypedHolder options;
    public final JSONObject triggerSpec;
    public final int maxOccurrence;
    public final DateTrigger dateTrigger;
    public Date nextDate;

    public ScheduleRequest(TypedHolder options) {
        this.options = options;
        this.triggerSpec = ((JSONObject) options.primary).optJSONObject("trigger");
        // A missing or zero count reads as 0 and is raised to 1, while count 3 stays 3.
        this.maxOccurrence = Math.max(triggerSpec.optInt("count"), 1);
        this.dateTrigger = buildTrigger();
        this.nextDate = dateTrigger.getNextTriggerDate(getBaseDate());
    }

    private DateTrigger buildTrigger() {
        Object every = triggerSpec.opt("every");
        // An every object selects calendar matching, and any field it lacks casts to null.
        if (every instanceof JSONObject) {
            JSONObject cmp = (JSONObject) every;
            return new MatchTrigger(
                    Arrays.asList((Integer) cmp.opt("minute"), (Integer) cmp.opt("hour"), (Integer) cmp.opt("day"),
                            (Integer) cmp.opt("month"), (Integer) cmp.opt("year")),
                    Arrays.asList((Integer) cmp.opt("weekday"), (Integer) cmp.opt("weekdayOrdinal"),
                            (Integer) cmp.opt("weekOfMonth"), (Integer) cmp.opt("quarter")));
        }
        String unit = "SECOND";
        // An explicit unit wins over a string every. For example, {every: "day"} gives unit DAY
        // and ticks 1, while {every: 2, unit: "minute"} gives 2 MINUTE.
        if (triggerSpec.has("unit")) {
            unit = triggerSpec.optString("unit", "second");
        } else if (every instanceof String) {
            unit = triggerSpec.optString("every", "second");
        }
        int ticks = 0;
        // An at spec gets 0 ticks. Otherwise the count comes from in, then from a string every
        // (1), then from a numeric every.
        if (triggerSpec.has("at")) {
            ticks = 0;
        } else if (triggerSpec.has("in")) {
            ticks = triggerSpec.optInt("in", 0);
        } else if (every instanceof String) {
            ticks = 1;
        } else {
            ticks = triggerSpec.optInt("every", 0);
        }
        // An unknown unit name makes valueOf throw IllegalArgumentException.
        return new IntervalTrigger(ticks, IntervalTrigger.Unit.valueOf(unit.toUpperCase(Locale.ROOT)));
    }

    private Date getBaseDate() {
        // The base date is read from at, then firstAt, then after, each as epoch milliseconds;
        // with none of them, it is the current time.
        if (triggerSpec.has("at")) {
            return new Date(triggerSpec.optLong("at", 0));
        } else if (triggerSpec.has("firstAt")) {
            return new Date(triggerSpec.optLong("firstAt", 0));
        } else if (triggerSpec.has("after")) {
            return new Date(triggerSpec.optLong("after", 0));
        }
        return new Date();
    }
}
