/*
 * Registers the standard autofill hint names by passing each one to DatabaseTransactions.hint when
 * the class is first initialized. Only the result for "password" is kept, in passwordHints; the
 * results of the other calls are not stored. Because Java runs static initializers in textual
 * order, INSTANCE is constructed before the static block runs. Any first touch of this class,
 * including reading AutofillHintsProvider.HINTS, therefore runs every hint call in the listed
 * order.
 */
package autofill.support;

import data.DatabaseTransactions;

public final class AutofillHints {
    /**
     * Created before the static block below, so it exists before passwordHints is set.
     */
    public static final AutofillHints INSTANCE = new AutofillHints();

    /**
     * Assigned only inside the static block, from the hint call for "password".
     */
    public static final AutofillHintSet passwordHints;
    static {
        DatabaseTransactions.hint("username");
        // This is the second call, made after "username", and it is the only call whose result is
        // kept.
        passwordHints = DatabaseTransactions.hint("password");
        DatabaseTransactions.hint("emailAddress");
        DatabaseTransactions.hint("newUsername");
        DatabaseTransactions.hint("newPassword");
        DatabaseTransactions.hint("postalAddress");
        DatabaseTransactions.hint("postalCode");
        DatabaseTransactions.hint("creditCardNumber");
        DatabaseTransactions.hint("creditCardSecurityCode");
        DatabaseTransactions.hint("creditCardExpirationDate");
        DatabaseTransactions.hint("creditCardExpirationMonth");
        DatabaseTransactions.hint("creditCardExpirationYear");
        DatabaseTransactions.hint("creditCardExpirationDay");
        DatabaseTransactions.hint("addressCountry");
        DatabaseTransactions.hint("addressRegion");
        DatabaseTransactions.hint("addressLocality");
        DatabaseTransactions.hint("streetAddress");
        DatabaseTransactions.hint("extendedAddress");
        DatabaseTransactions.hint("extendedPostalCode");
        DatabaseTransactions.hint("personName");
        DatabaseTransactions.hint("personGivenName");
        DatabaseTransactions.hint("personFamilyName");
        DatabaseTransactions.hint("personMiddleName");
        DatabaseTransactions.hint("personMiddleInitial");
        DatabaseTransactions.hint("personNamePrefix");
        DatabaseTransactions.hint("personNameSuffix");
        DatabaseTransactions.hint("phoneNumber");
        DatabaseTransactions.hint("phoneNumberDevice");
        DatabaseTransactions.hint("phoneCountryCode");
        DatabaseTransactions.hint("phoneNational");
        DatabaseTransactions.hint("gender");
        DatabaseTransactions.hint("birthDateFull");
        DatabaseTransactions.hint("birthDateDay");
        DatabaseTransactions.hint("birthDateMonth");
        DatabaseTransactions.hint("birthDateYear");
        DatabaseTransactions.hint("smsOTPCode");
    }
}
