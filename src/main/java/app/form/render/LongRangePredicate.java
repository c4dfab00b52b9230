package app.form.render;

import app.widgets.LongFilter;

/**
 * Accepts values inside an optional inclusive range; a null bound is open.
 */
public final class LongRangePredicate implements LongFilter {
    public final Long min;
    public final Long max;

    public LongRangePredicate(Long min, Long max) {
        this.min = min;
        this.max = max;
    }

    /**
     * Both bounds are inclusive. With min 3 and max 5, the values 3 and 5 pass and 2 and 6 fail.
     * With both bounds null, every value passes.
     */
    @Override // app.widgets.LongFilter
    public final boolean accepts(long value) {
        Long min = this.min;
        boolean aboveMin = min == null || value >= min.longValue();
        Long max = this.max;
        return aboveMin && (max == null || value <= max.longValue());
    }
}
