package b.c.b.a.a.a.c;

import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.a_2;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.Status;

import java.util.HashSet;

/**
 * Stand-in for Google Play services' reader of the sign-in screen's answer.
 */
public class f {

    /** An answer with an "account" is the account signed in, with the granted "scopes"; else it failed. */
    public static com.google.android.gms.auth.api.signin.f a(Intent intent) {
        if (intent == null || intent.getStringExtra("account") == null) {
            return new com.google.android.gms.auth.api.signin.f(null, new Status(intent == null ? null : intent.getStringExtra("status")));
        }
        HashSet<Scope> scopes = new HashSet<>();
        for (String scope : intent.getStringArrayExtra("scopes")) {
            scopes.add(new Scope(scope));
        }
        a_2.account = new GoogleSignInAccount(scopes);
        return new com.google.android.gms.auth.api.signin.f(a_2.account, new Status(null));
    }
}
