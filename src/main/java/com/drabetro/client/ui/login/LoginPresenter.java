/*
 * Builds the JSON for each login request from key and value pairs, and routes success or failure
 * to the screen's callbacks. A successful login stores the token for the client's later requests
 * and saves the user before the screen is told.
 */
package com.drabetro.client.ui.login;

import com.alibaba.fastjson.JSONObject;
import com.drabetro.client.data.CmsSubscriber;
import com.drabetro.client.data.model.UserInfo;
import com.drabetro.client.utils.AccountUtils;
import com.drabetro.ctmediacloud.CloudBlobRequest;

/** The login screens' requests; each answer goes back to the screen's callback. */
public class LoginPresenter {

    private final LoginModuleActivity<?> view;

    public LoginPresenter(LoginModuleActivity<?> view) {
        this.view = view;
    }

    /** Has the server send a code of the type (6: SMS login) to the number. */
    public void sendSMSCode(int type, String phoneNum) {
        // type is sent as a number, and mobile as the text given.
        post("/login/sms/send", String.class, new CmsSubscriber<String>(view) {
            @Override
            public void onSuccess(String data) {
                view.sendSMSCode(true, data);
            }

            @Override
            public void onFailure(String message) {
                view.sendSMSCode(false, message);
            }
        }, "type", type, "mobile", phoneNum);
    }

    public void loginByCode(String phoneNum, String code) {
        login("/login/sms", "mobile", phoneNum, "code", code);
    }

    public void loginByPassword(String phoneNum, String password) {
        login("/login/password", "mobile", phoneNum, "password", password);
    }

    /** A logged-in user is saved and its token used for the client's requests. */
    private void login(String path, Object... body) {
        post(path, UserInfo.class, new CmsSubscriber<UserInfo>(view) {
            @Override
            public void onSuccess(UserInfo userInfo) {
                // The order matters: the token and the saved user come before phoneLogin, which
                // reads the saved id for its result.
                CloudBlobRequest.getInstance().setToken(userInfo.token);
                AccountUtils.saveUserInfo(view, userInfo);
                view.phoneLogin(true, null);
            }

            @Override
            public void onFailure(String message) {
                view.phoneLogin(false, message);
            }
        }, body);
    }

    private static <T> void post(String path, Class<T> cls, CmsSubscriber<T> subscriber, Object... body) {
        JSONObject json = new JSONObject();
        // Pairs are read two at a time, and a trailing odd item is dropped: (type, 6, mobile)
        // gives only type 6.
        for (int i = 0; i + 1 < body.length; i += 2) {
            // Every even-position item must be a String key, or the cast throws.
            json.put((String) body[i], body[i + 1]);
        }
        CloudBlobRequest.getInstance().postJsonData(path, json.toJSONString(), cls, subscriber);
    }
}
