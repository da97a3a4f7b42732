/*
 * Stores the logged-in account as one JSON string in XmlUtils under ACCOUNT_KEY. Every getter
 * parses it again with fastjson, so a save is seen at once by later reads. Login state is just
 * whether a parsed account exists.
 */
package com.drabetro.cloud.base;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.cmstopcloud.librarys.utils.XmlUtils;
import com.drabetro.cloud.entities.AccountEntity;

/** The logged-in cloud account, kept as JSON under "account_info"; blank when logged out. */
public class AccountUtils {

    public static final String ACCOUNT_KEY = "account_info";

    public static AccountEntity getAccountEntity(Context context) {
        String json = XmlUtils.getInstance(context).getKeyStringValue(ACCOUNT_KEY, "");
        // An empty or missing value gives null, which isLogin, getMemberId and getNickName all
        // treat as no login.
        return TextUtils.isEmpty(json) ? null : JSON.parseObject(json, AccountEntity.class);
    }

    public static boolean isLogin(Context context) {
        return getAccountEntity(context) != null;
    }

    public static String getMemberId(Context context) {
        AccountEntity account = getAccountEntity(context);
        return account == null ? null : account.memberid;
    }

    public static String getNickName(Context context) {
        AccountEntity account = getAccountEntity(context);
        return account == null ? null : account.getNickname();
    }

    public static void saveAccount(Context context, AccountEntity account) {
        XmlUtils.getInstance(context).saveKey(ACCOUNT_KEY, JSON.toJSONString(account));
    }

    public static void clearAccount(Context context) {
        // Writes an empty string rather than removing the key; getAccountEntity reads that as
        // logged out.
        XmlUtils.getInstance(context).saveKey(ACCOUNT_KEY, "");
    }
}
