// Stand-in for the AWS Mobile SDK (Cognito user pool / S3), not the service.
package com.amazonaws.mobileconnectors.cognitoidentityprovider;

import android.content.Context;
import com.amazonaws.util.StandInFolder;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import org.json.JSONObject;

/**
 * The user pool kept in <stand-in folder>/userpool.json on this machine (users with salted
 * password hashes, attributes, pending confirmation and reset codes, the signed-in user and its
 * session). confirmationCode and resetCode let a test or the start read the code that the service
 * would have mailed.
 */
public final class UserPoolStore {
    private static final Object LOCK = new Object();
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final long SESSION_SECONDS = 3600;

    private final File file;

    private UserPoolStore(File file) {
        this.file = file;
    }

    public static UserPoolStore of(Context context) {
        return new UserPoolStore(new File(StandInFolder.root(context), "userpool.json"));
    }

    /** The pending sign-up confirmation code of the user, or null when none is pending. */
    public String confirmationCode(String userId) {
        synchronized (LOCK) {
            JSONObject user = users(load()).optJSONObject(userId);
            return user == null ? null : user.optString("code", null);
        }
    }

    /** The pending password reset code of the user, or null when none is pending. */
    public String resetCode(String userId) {
        synchronized (LOCK) {
            JSONObject user = users(load()).optJSONObject(userId);
            return user == null ? null : user.optString("resetCode", null);
        }
    }

    /** The user id of the signed-in user, or null. */
    public String currentUser() {
        synchronized (LOCK) {
            return load().optString("current", null);
        }
    }

    String signUp(String userId, String password, Map<String, String> attributes) throws Exception {
        synchronized (LOCK) {
            JSONObject root = load();
            if (userId == null || userId.isEmpty() || password == null || password.isEmpty()) {
                throw error("InvalidParameterException", "Username and password must not be empty.");
            }
            if (users(root).has(userId)) {
                throw error("UsernameExistsException", "User already exists");
            }
            String sub = UUID.randomUUID().toString();
            JSONObject attrs = new JSONObject();
            if (userId.contains("@")) {
                attrs.put("email", userId);
            }
            if (attributes != null) {
                for (Map.Entry<String, String> entry : attributes.entrySet()) {
                    attrs.put(entry.getKey(), entry.getValue());
                }
            }
            attrs.put("sub", sub);
            JSONObject user = new JSONObject();
            user.put("attributes", attrs);
            user.put("confirmed", false);
            user.put("code", newCode());
            setPassword(user, password);
            users(root).put(userId, user);
            save(root);
            return sub;
        }
    }

    void confirmSignUp(String userId, String code) throws Exception {
        synchronized (LOCK) {
            JSONObject root = load();
            JSONObject user = existing(root, userId);
            if (user.getBoolean("confirmed")) {
                throw error("NotAuthorizedException", "User cannot be confirmed. Current status is CONFIRMED");
            }
            if (!user.optString("code").equals(code)) {
                throw error("CodeMismatchException", "Invalid verification code provided, please try again.");
            }
            user.put("confirmed", true);
            user.remove("code");
            user.getJSONObject("attributes").put("email_verified", "true");
            save(root);
        }
    }

    /** Issues a new confirmation code and answers where it went. */
    String resendConfirmationCode(String userId) throws Exception {
        synchronized (LOCK) {
            JSONObject root = load();
            JSONObject user = existing(root, userId);
            if (user.getBoolean("confirmed")) {
                throw error("InvalidParameterException", "User is already confirmed.");
            }
            user.put("code", newCode());
            save(root);
            return destination(userId, user);
        }
    }

    /** Checks the password and opens a session: {access, id, exp}. */
    JSONObject signIn(String userId, String password, String clientId) throws Exception {
        synchronized (LOCK) {
            JSONObject root = load();
            JSONObject user = existing(root, userId);
            if (!hash(user.getString("salt"), password == null ? "" : password).equals(user.getString("hash"))) {
                throw error("NotAuthorizedException", "Incorrect username or password.");
            }
            if (!user.getBoolean("confirmed")) {
                throw error("UserNotConfirmedException", "User is not confirmed.");
            }
            long now = System.currentTimeMillis() / 1000;
            JSONObject attrs = user.getJSONObject("attributes");
            String sub = attrs.getString("sub");
            JSONObject access = new JSONObject()
                    .put("sub", sub).put("identity", sub).put("username", userId)
                    .put("email", attrs.optString("email", userId)).put("client_id", clientId)
                    .put("token_use", "access").put("iat", now).put("exp", now + SESSION_SECONDS);
            JSONObject id = new JSONObject()
                    .put("sub", sub).put("identity", sub).put("cognito:username", userId)
                    .put("email", attrs.optString("email", userId)).put("name", attrs.optString("name", ""))
                    .put("aud", clientId).put("token_use", "id").put("iat", now).put("exp", now + SESSION_SECONDS);
            String secret = root.getString("secret");
            // The session holds only the access and id tokens and their end time, unlike Cognito,
            // which also issues a refresh token that the SDK uses to renew a session. Here, once
            // exp passes, validSession gives null and signedIn throws until signIn runs again.
            JSONObject session = new JSONObject()
                    .put("access", jwt(secret, access)).put("id", jwt(secret, id)).put("exp", now + SESSION_SECONDS);
            user.put("session", session);
            root.put("current", userId);
            save(root);
            return session;
        }
    }

    /** The user's session when the user is the signed-in one and the session has not expired, else null. */
    JSONObject validSession(String userId) {
        synchronized (LOCK) {
            JSONObject root = load();
            JSONObject user = users(root).optJSONObject(userId);
            if (user == null || !userId.equals(root.optString("current", null))) {
                return null;
            }
            JSONObject session = user.optJSONObject("session");
            return session != null && session.optLong("exp") > System.currentTimeMillis() / 1000 ? session : null;
        }
    }

    void signOut(String userId) {
        synchronized (LOCK) {
            JSONObject root = load();
            JSONObject user = users(root).optJSONObject(userId);
            if (user != null) {
                user.remove("session");
            }
            if (userId.equals(root.optString("current", null))) {
                root.remove("current");
            }
            save(root);
        }
    }

    /** Issues a reset code and answers where it went. */
    String forgotPassword(String userId) throws Exception {
        synchronized (LOCK) {
            JSONObject root = load();
            JSONObject user = users(root).optJSONObject(userId);
            if (user == null) {
                throw error("UserNotFoundException", "Username/client id combination not found.");
            }
            user.put("resetCode", newCode());
            save(root);
            return destination(userId, user);
        }
    }

    void confirmForgotPassword(String userId, String code, String newPassword) throws Exception {
        synchronized (LOCK) {
            JSONObject root = load();
            JSONObject user = existing(root, userId);
            if (code == null || !code.equals(user.optString("resetCode", null))) {
                throw error("CodeMismatchException", "Invalid verification code provided, please try again.");
            }
            if (newPassword == null || newPassword.isEmpty()) {
                throw error("InvalidParameterException", "Password must not be empty.");
            }
            setPassword(user, newPassword);
            user.remove("resetCode");
            save(root);
        }
    }

    Map<String, String> attributes(String userId) throws Exception {
        synchronized (LOCK) {
            JSONObject attrs = signedIn(load(), userId).getJSONObject("attributes");
            Map<String, String> result = new HashMap<>();
            for (Iterator<String> keys = attrs.keys(); keys.hasNext(); ) {
                String key = keys.next();
                result.put(key, attrs.getString(key));
            }
            return result;
        }
    }

    void updateAttributes(String userId, Map<String, String> attributes) throws Exception {
        synchronized (LOCK) {
            JSONObject root = load();
            JSONObject attrs = signedIn(root, userId).getJSONObject("attributes");
            for (Map.Entry<String, String> entry : attributes.entrySet()) {
                if (entry.getKey().equals("sub")) {
                    throw error("InvalidParameterException", "Cannot modify an immutable attribute: sub");
                }
                attrs.put(entry.getKey(), entry.getValue());
            }
            save(root);
        }
    }

    void changePassword(String userId, String oldPassword, String newPassword) throws Exception {
        synchronized (LOCK) {
            JSONObject root = load();
            JSONObject user = signedIn(root, userId);
            if (!hash(user.getString("salt"), oldPassword == null ? "" : oldPassword).equals(user.getString("hash"))) {
                throw error("NotAuthorizedException", "Incorrect username or password.");
            }
            if (newPassword == null || newPassword.isEmpty()) {
                throw error("InvalidParameterException", "Password must not be empty.");
            }
            setPassword(user, newPassword);
            save(root);
        }
    }

    void deleteUser(String userId) throws Exception {
        synchronized (LOCK) {
            JSONObject root = load();
            signedIn(root, userId);
            users(root).remove(userId);
            root.remove("current");
            save(root);
        }
    }

    // -- helpers (called with LOCK held) ----------------------------------------------------------

    private JSONObject existing(JSONObject root, String userId) throws Exception {
        JSONObject user = users(root).optJSONObject(userId);
        if (user == null) {
            throw error("UserNotFoundException", "User does not exist.");
        }
        return user;
    }

    /** The user, when it is the signed-in one with an unexpired session. */
    private JSONObject signedIn(JSONObject root, String userId) throws Exception {
        JSONObject user = existing(root, userId);
        JSONObject session = user.optJSONObject("session");
        if (!userId.equals(root.optString("current", null)) || session == null) {
            throw error("NotAuthorizedException", "User is not authenticated");
        }
        if (session.optLong("exp") <= System.currentTimeMillis() / 1000) {
            throw error("NotAuthorizedException", "Access Token has expired");
        }
        return user;
    }

    private static JSONObject users(JSONObject root) {
        return root.optJSONObject("users");
    }

    private JSONObject load() {
        try {
            if (file.isFile()) {
                return new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
            }
            byte[] secret = new byte[32];
            RANDOM.nextBytes(secret);
            return new JSONObject()
                    .put("secret", Base64.getEncoder().encodeToString(secret))
                    .put("users", new JSONObject());
        } catch (Exception e) {
            throw new IllegalStateException("Unreadable user pool " + file, e);
        }
    }

    private void save(JSONObject root) {
        try {
            File tmp = new File(file.getPath() + ".tmp");
            Files.write(tmp.toPath(), root.toString(2).getBytes(StandardCharsets.UTF_8));
            Files.move(tmp.toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (Exception e) {
            throw new IllegalStateException("Cannot write user pool " + file, e);
        }
    }

    private static void setPassword(JSONObject user, String password) throws Exception {
        byte[] salt = new byte[16];
        RANDOM.nextBytes(salt);
        String saltText = Base64.getEncoder().encodeToString(salt);
        user.put("salt", saltText);
        user.put("hash", hash(saltText, password));
    }

    private static String hash(String salt, String password) throws Exception {
        MessageDigest digest = MessageDigest.getInstance("SHA-256");
        return Base64.getEncoder().encodeToString(
                digest.digest((salt + password).getBytes(StandardCharsets.UTF_8)));
    }

    private static String newCode() {
        return String.format(java.util.Locale.ROOT, "%06d", RANDOM.nextInt(1_000_000));
    }

    /** The e-mail the code went to, masked as "a***@example.com". */
    private static String destination(String userId, JSONObject user) throws Exception {
        String email = user.getJSONObject("attributes").optString("email", userId);
        int at = email.indexOf('@');
        return at > 0 ? email.charAt(0) + "***" + email.substring(at) : email;
    }

    /** header.payload.signature, URL-safe Base64 without padding, HMAC-SHA256 with the pool's secret. */
    private static String jwt(String secret, JSONObject claims) throws Exception {
        Base64.Encoder encoder = Base64.getUrlEncoder().withoutPadding();
        // Tokens are signed with HS256 and the pool's own random secret, unlike Cognito, which
        // signs user pool tokens with RS256 so that clients can check them against the pool's
        // published public keys. These tokens can be checked only with the secret kept in the pool
        // file.
        String header = encoder.encodeToString("{\"alg\":\"HS256\",\"typ\":\"JWT\"}".getBytes(StandardCharsets.UTF_8));
        String payload = encoder.encodeToString(claims.toString().getBytes(StandardCharsets.UTF_8));
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(Base64.getDecoder().decode(secret), "HmacSHA256"));
        String signature = encoder.encodeToString(
                mac.doFinal((header + "." + payload).getBytes(StandardCharsets.UTF_8)));
        return header + "." + payload + "." + signature;
    }

    /**
     * Failures built here are plain Exceptions with the error code folded into the message, unlike
     * the SDK, which throws typed service exceptions such as UsernameExistsException or
     * NotAuthorizedException that carry the code in getErrorCode. Callers of this pool can only
     * tell errors apart by the message text.
     */
    static Exception error(String code, String message) {
        return new Exception(message + " (Service: user pool stand-in; Error Code: " + code + ")");
    }
}
