package card;

/**
 * Base of the card-access SDK's exceptions; errorMessage is the message it was made with.
 */
public class CardException extends Exception {
    public String errorMessage;

    public CardException(String message) {
        super(message);
        this.errorMessage = message;
    }
}
