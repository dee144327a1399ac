// Stand-in for the LeanCloud SDK class AVUser, written for this app.
package com.avos.avoscloud;

import java.util.HashMap;
import java.util.Map;

/**
 * An account kept in this process: rows of the class "_User", with the passwords held apart from
 * the fields. No mail is ever sent.
 */
public class AVUser extends AVObject {

    private static final String CLASS_NAME = "_User";
    private static final Map<String, String> PASSWORDS = new HashMap<>();

    private String password;
    private String sessionToken;

    public AVUser() {
        super(CLASS_NAME);
    }

    public void setUsername(String username) {
        put("username", username);
    }

    public void setEmail(String email) {
        put("email", email);
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getUsername() {
        return getString("username");
    }

    public String getEmail() {
        return getString("email");
    }

    public String getSessionToken() {
        return sessionToken;
    }

    /** Stores the new account, unless its username is empty or already taken. */
    public void signUpInBackground(final SignUpCallback callback) {
        String username = getUsername();
        final AVException error;
        if (username == null || username.isEmpty()) {
            error = new AVException("Username is missing or empty.");
        } else if (findId("username", username) != null) {
            error = new AVException("Username has already been taken.");
        } else {
            store();
            PASSWORDS.put(getObjectId(), password);
            error = null;
        }
        post(new Runnable() {
            @Override
            public void run() {
                callback.done(error);
            }
        });
    }

    /** Gives the stored user with a new session token, or an error for a bad name or password. */
    public static void logInInBackground(String username, String password,
                                         final LogInCallback<AVUser> callback) {
        String id = findId("username", username);
        final AVUser user;
        final AVException error;
        if (id == null) {
            user = null;
            error = new AVException("Could not find user.");
        } else if (password == null || !password.equals(PASSWORDS.get(id))) {
            user = null;
            error = new AVException("The username and password mismatch.");
        } else {
            user = new AVUser();
            user.load(id, table(CLASS_NAME).get(id));
            user.sessionToken = newId();
            error = null;
        }
        post(new Runnable() {
            @Override
            public void run() {
                callback.done(user, error);
            }
        });
    }

    /** Accepts a reset mail request for an address that some user has; no mail is sent. */
    public static void requestPasswordResetInBackground(String email,
                                                        final RequestPasswordResetCallback callback) {
        final AVException error;
        if (findId("email", email) == null) {
            error = new AVException("Could not find user with this email.");
        } else {
            error = null;
        }
        post(new Runnable() {
            @Override
            public void run() {
                callback.done(error);
            }
        });
    }

    /** Nothing to forget: the app keeps the signed-in user's profile itself. */
    public static void logOut() {
    }

    private static String findId(String key, String value) {
        if (value == null) {
            return null;
        }
        for (Map.Entry<String, Map<String, Object>> row : table(CLASS_NAME).entrySet()) {
            if (value.equals(row.getValue().get(key))) {
                return row.getKey();
            }
        }
        return null;
    }
}
