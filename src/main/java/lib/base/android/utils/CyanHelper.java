/*
 * Signs the stored cloud account in to the Cyan comment SDK by its member id. With no stored
 * account it reports an error through the same callback instead of calling the SDK, so the caller
 * handles both cases in one place.
 */
package lib.base.android.utils;

import android.content.Context;

import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.entities.AccountEntity;
import com.sohu.cyan.android.sdk.api.CallBack;
import com.sohu.cyan.android.sdk.api.CyanSdk;
import com.sohu.cyan.android.sdk.exception.CyanException;

/** Signs the logged-in cloud account in to the Changyan comment service. */
public class CyanHelper {

    public static void login(Context context, CallBack callBack) {
        AccountEntity account = AccountUtils.getAccountEntity(context);
        if (account == null) {
            callBack.error(new CyanException("not logged in"));
            return;
        }
        CyanSdk.getInstance(context).login(account.memberid, callBack);
    }
}
