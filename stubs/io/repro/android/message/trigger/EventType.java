/*
 * Stand-in for the Repro SDK's io.repro.android.message.trigger.EventType (SDK not served): the kinds
 * of event, each stored in a recovery file by its value (here its place in this list).
 */
package io.repro.android.message.trigger;

public enum EventType {
    EventTypeCustom, EventTypeUnknown,
    EventTypeStandardViewContent, EventTypeStandardSearch, EventTypeStandardAddToCart, EventTypeStandardAddToWishList,
    EventTypeStandardInitiateCheckout, EventTypeStandardAddPaymentInfo, EventTypeStandardPurchase, EventTypeStandardShare,
    EventTypeStandardLead, EventTypeStandardCompleteRegistration,
    EventTypeInternalSessionStart, EventTypeInternalSessionEnd, EventTypeInternalFirstLaunch, EventTypeInternalUpdateUserProfile,
    EventTypeInternalRemoteConfigActivated, EventTypeInternalInAppMsgPresented, EventTypeInternalInAppMsgDismissed,
    EventTypeInternalOpenedPushNotification, EventTypeInternalLinkLineId, EventTypeInternalUnlinkLineId,
    EventTypeFakeShowInAppMsgAfterConfigure;

    public int getValue() {
        return ordinal();
    }

    /** The type of a stored value, or null for a value no type has. */
    public static EventType createFromValue(int value) {
        EventType[] types = values();
        return value >= 0 && value < types.length ? types[value] : null;
    }
}
