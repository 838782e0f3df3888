package security;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import androidx.security.crypto.EncryptedSharedPreferences;
import androidx.security.crypto.MasterKeys;

/**
 * Opens the encrypted credentials store, keyed by the device key store. Returns null where the
 * store can't be opened; callers check.
 */
public final class EncryptedPreferencesProvider {
    public SharedPreferences getPreferences(Context context) {
        try {
            String masterKeyAlias = MasterKeys.getOrCreate(MasterKeys.AES256_GCM_SPEC);
            return EncryptedSharedPreferences.create("colibri_secure_pref", masterKeyAlias, context,
                    EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                    EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM);
        } catch (Exception e) {
            Log.e("EncryptedPreferences", "can't open the encrypted store", e);
            return null;
        }
    }
}
