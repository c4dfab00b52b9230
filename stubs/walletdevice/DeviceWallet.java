package walletdevice;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tapandpay.issuer.PushTokenizeRequest;
import com.google.android.gms.tapandpay.issuer.TokenStatus;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.List;

/**
 * Stands for Google Pay on the device, which the Tap and Pay SDK talks to (Robolectric has no Play
 * services): the Play services package (see playservices.ShadowGoogleApiAvailability), the Google Wallet app (installed, with its launcher activity) and an in-memory wallet.
 * There is no wallet and no token until the first card is added. pushTokenize and
 * requestSelectToken open Google Pay's screen (an activity started for the app's result); the card
 * holder answers at once with userAccepts: accepted, a pushed card becomes an active token (the
 * wallet's default card if it is the first) and comes back to the app with its issuer token id; a
 * selected token becomes the default card. Refused, the screen comes back canceled. The status
 * codes are Tap and Pay's: 15002 no active wallet, 15003 token not found.
 */
public final class DeviceWallet {

    public static final String WALLET_PACKAGE = "com.google.android.apps.walletnfcrel";
    public static final String ACTION_PUSH_TOKENIZE = "com.google.android.gms.tapandpay.PUSH_TOKENIZE";
    public static final String ACTION_SELECT_TOKEN = "com.google.android.gms.tapandpay.SELECT_TOKEN";

    /** The wallet of the device the app runs on. */
    public static DeviceWallet onDevice = new DeviceWallet();

    /** The card holder's answer on Google Pay's screens. */
    public boolean userAccepts = true;

    private String walletId;
    private final List<Token> tokens = new ArrayList<>();

    private static final class Token {
        final int tokenServiceProvider;
        final String issuerTokenId;
        final int state;
        boolean selected;

        Token(int tokenServiceProvider, String issuerTokenId, int state, boolean selected) {
            this.tokenServiceProvider = tokenServiceProvider;
            this.issuerTokenId = issuerTokenId;
            this.state = state;
            this.selected = selected;
        }
    }

    /** Installs Play services and the Google Wallet app on the Robolectric device, with an empty wallet. */
    public static void install() {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo services = new PackageInfo();
        services.packageName = "com.google.android.gms";
        Shadows.shadowOf(app.getPackageManager()).installPackage(services);
        PackageInfo info = new PackageInfo();
        info.packageName = WALLET_PACKAGE;
        Shadows.shadowOf(app.getPackageManager()).installPackage(info);
        ComponentName launcher = new ComponentName(WALLET_PACKAGE, WALLET_PACKAGE + ".MainActivity");
        Shadows.shadowOf(app.getPackageManager()).addActivityIfNotPresent(launcher);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        Shadows.shadowOf(app.getPackageManager()).addIntentFilterForActivity(launcher, filter);
        onDevice = new DeviceWallet();
    }

    public synchronized Task<String> activeWalletId() {
        if (walletId == null) {
            return Tasks.forException(new ApiException(new Status(15002)));
        }
        return Tasks.forResult(walletId);
    }

    public synchronized Task<TokenStatus> tokenStatus(int tokenServiceProvider, String issuerTokenId) {
        if (walletId == null) {
            return Tasks.forException(new ApiException(new Status(15002)));
        }
        Token token = find(tokenServiceProvider, issuerTokenId);
        if (token == null) {
            return Tasks.forException(new ApiException(new Status(15003)));
        }
        return Tasks.forResult(new TokenStatus(token.state, token.selected));
    }

    public void pushTokenize(Activity activity, PushTokenizeRequest request, int requestCode) {
        Intent screen = new Intent(ACTION_PUSH_TOKENIZE)
                .putExtra("display_name", request.displayName)
                .putExtra("last_digits", request.lastDigits);
        open(activity, screen, requestCode, () -> {
            synchronized (this) {
                if (!userAccepts) {
                    return null;
                }
                if (walletId == null) {
                    walletId = "wallet1";
                }
                Token token = new Token(request.tokenServiceProvider, "token" + (tokens.size() + 1), 5, tokens.isEmpty());
                tokens.add(token);
                return new Intent().putExtra("extra_issuer_token_id", token.issuerTokenId);
            }
        });
    }

    public void requestSelectToken(Activity activity, String issuerTokenId, int tokenServiceProvider, int requestCode) {
        Intent screen = new Intent(ACTION_SELECT_TOKEN).putExtra("issuer_token_id", issuerTokenId);
        open(activity, screen, requestCode, () -> {
            synchronized (this) {
                Token token = find(tokenServiceProvider, issuerTokenId);
                if (!userAccepts || token == null || token.state != 5) {
                    return null;
                }
                for (Token other : tokens) {
                    other.selected = other == token;
                }
                return new Intent();
            }
        });
    }

    private Token find(int tokenServiceProvider, String issuerTokenId) {
        for (Token token : tokens) {
            if (token.tokenServiceProvider == tokenServiceProvider && token.issuerTokenId.equals(issuerTokenId)) {
                return token;
            }
        }
        return null;
    }

    private interface Answer {
        /** The result data of the screen, or null when the card holder cancels. */
        Intent answer();
    }

    /** Starts Google Pay's screen for the app's result, then gives the card holder's answer back to the activity. */
    private static void open(Activity activity, Intent screen, int requestCode, Answer holder) {
        Handler main = new Handler(Looper.getMainLooper());
        main.post(() -> {
            activity.startActivityForResult(screen, requestCode);
            main.post(() -> {
                Intent data = holder.answer();
                Shadows.shadowOf(activity).receiveResult(screen, data != null ? Activity.RESULT_OK : Activity.RESULT_CANCELED, data);
            });
        });
    }
}
