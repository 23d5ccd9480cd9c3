/*
 * Adds "sig_hash", the hexDigest string of the first signing certificate's bytes, to the header.
 * Every path returns true, including a failed lookup, missing signatures or a null digest; those
 * cases only leave the key out.
 */
package com.bytedance.bdinstall.loader;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import com.bytedance.bdinstall.DrLog;
import com.bytedance.bdinstall.util.DigestUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class SigHashLoader extends BaseLoader {

    public final Context context;

    public SigHashLoader(Context context) {
        super(true, false);
        this.context = context;
    }

    @Override
    public boolean load(JSONObject header) throws JSONException {
        PackageInfo packageInfo = null;
        PackageManager packageManager = context.getPackageManager();
        try {
            // GET_SIGNATURES is what makes packageInfo.signatures get filled; without this flag
            // the array is left empty.
            packageInfo =
                    packageManager.getPackageInfo(context.getPackageName(),
                            PackageManager.GET_SIGNATURES);
            if (packageInfo == null) {
                return true;
            }
        } catch (Exception tr) {
            DrLog.logException(tr);
            return true;
        }

        Signature[] sigs = packageInfo.signatures;
        if (sigs != null && sigs.length > 0) {
            // Only the first entry is hashed, so extra signers of a multi-signed package do not
            // change the value.
            Signature signature = sigs[0];
            if (null != signature) {
                String sigHash = DigestUtils.hexDigest(signature.toByteArray());
                if (sigHash != null) {
                    header.put("sig_hash", sigHash);
                }
            }
        }
        return true;
    }
}
