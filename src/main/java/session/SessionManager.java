package session;

import app.session.UserSessionStore;

/** The signed-in user's values of this process; clear() forgets them at logout. */
public class SessionManager {
    private static final SessionManager INSTANCE = new SessionManager();

    public static SessionManager getInstance() {
        return INSTANCE;
    }

    public void clear() {
        UserSessionStore.setUserName(null);
        UserSessionStore.setToken(null);
        UserSessionStore.setUserId(null);
    }
}
